package com.belmevex.app.thcar008;

import android.app.Activity;
import android.webkit.JavascriptInterface;

public class JsBridge {

    public JsBridge(Activity activity) {
    }

    @JavascriptInterface // For API 17+, to help Android recognize this method.
    public String GetDeviceID() {
        return AppConfig.deviceId;
    }

    @JavascriptInterface // For API 17+, to help Android recognize this method.
    public String GetGCMID() {
        return AppConfig.getGcmToken();
    }

    @JavascriptInterface // For API 17+, to help Android recognize this method.
    public String GetNotioncationID() { return "com.belmevex.app.thcar116"; }
}
