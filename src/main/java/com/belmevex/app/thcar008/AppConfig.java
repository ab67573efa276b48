/*
 * Holds process-wide static state shared by MainActivity and the JavaScript bridge: a sign-in
 * flag, the device's Android ID, the messaging token, a notification id and the bridge instance.
 * MainActivity fills these through loadDeviceId, setGcmToken, setNotificationId and
 * attachJsBridge, and JsBridge reads the device ID and token back for page scripts.
 */
package com.belmevex.app.thcar008;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;
import android.webkit.WebView;

import com.belmevex.app.thcar116.R;

public class AppConfig {

    public static boolean signInEnabled;
    private static String notificationId = "";
    static String deviceId;
    static String gcmToken;
    private static JsBridge jsBridge;

    /**
     * Called at the start of onCreate, clearing a flag that may remain from an earlier activity in
     * the same process.
     */
    public static void reset() {
        signInEnabled = false;
    }

    public static String getGcmToken() { return gcmToken; }

    /**
     * Falls back to the fixed home address if the resource lookup throws; both the initial page
     * load and isAppUrl's host check use this value.
     */
    public static String getAppUrl(Context context) {
        try {
            return context.getResources().getString(R.string.appUrl);
        } catch (Exception e) {
            e.printStackTrace();
            return "https://www.app-home.example";
        }
    }

    public static void loadDeviceId(Context context) {
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void attachJsBridge(Activity activity, WebView webView) {
        jsBridge = new JsBridge(activity);
        webView.addJavascriptInterface(jsBridge, "Android");
    }

    public static void setNotificationId(String id) { notificationId = id; }

    public static void setGcmToken(String token) {
        gcmToken = token;
        Log.d("app", gcmToken);
    }
}
