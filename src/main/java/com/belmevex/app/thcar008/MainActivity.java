/*
 * Hosts the web app in a full-screen WebView, with optional Google sign-in, location and
 * notification permission checks, and a Remote Config fetch before the page loads. onCreate
 * requests the messaging token into AppConfig, then either builds a sign-in client when
 * signInEnabled is set or calls startApp directly. In the sign-in case, onStart checks the last
 * account once. startApp reaches setupWebView directly below API 23, from the Remote Config
 * callback when permissions are held, or from onRequestPermissionsResult after a request.
 * setupWebView attaches the JS bridge and loads the home URL only when a network is active, and
 * otherwise finishes the activity.
 */
package com.belmevex.app.thcar008;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.GeolocationPermissions;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import b.a.a.c.i.d_2;
import b.a.a.c.i.i;

import com.belmevex.app.thcar116.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Locale;

@SuppressLint("NewApi")
public class MainActivity extends Activity {

    /**
     * Stays null until setupWebView runs, which can happen only after a permission or Remote
     * Config callback; onKeyDown and onDestroy check for null.
     */
    private WebView webView = null;
    /**
     * Shared by both permission request variants and matched in onRequestPermissionsResult.
     */
    private int permissionRequestCode = 1;
    private GoogleSignInClient signInClient;
    /**
     * An account is accepted if its email ends with this suffix or equals testAccountEmail
     * exactly; both comparisons are case-sensitive.
     */
    private String allowedEmailSuffix = "@google.com";
    private String testAccountEmail = "test-account@example.com";
    /**
     * onStart runs again each time the activity returns to the foreground, so this limits the
     * account check to once per activity instance.
     */
    private boolean signInChecked = false;

    private void requestLocationPermissions() {

        // On API 33+ the notification permission is requested together with location, matching the
        // extra check in startApp.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS}, permissionRequestCode);
        } else {
            this.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode);
        }
    }

    /**
     * A null account means no one is signed in, so the sign-in UI is launched with request code
     * 9001; its result returns through onActivityResult and handleSignInTask into this method
     * again.
     */
    private void handleAccount(GoogleSignInAccount account) {
        if (account != null) {
            String email = account.k();

            if (email.endsWith(allowedEmailSuffix) || email.equals(testAccountEmail)) {
                // 登入成功且信箱格式正確
                startApp();
            } else {
                // 信箱格式不正確
                signInClient.r();
                // After these two client calls, the alert's OK button finishes the activity, so a
                // rejected account never reaches startApp.
                signInClient.q();
                showAlert("登入失敗:" + email);
            }
        } else {
            // 使用者未登入，啟動登入流程
            startActivityForResult(signInClient.getSignInIntent(), 9001);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {

        // Needs the layout set by setContentView in onCreate, which runs before any path that
        // leads here.
        webView = findViewById(R.id.webView);
        WebSettings webViewSettings = webView.getSettings();

        // Mixed content mode only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(this.chromeClient);
        webView.setPadding(0,0,0,0);
        webView.setInitialScale(1);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webViewSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webViewSettings.setTextZoom(100);
        webViewSettings.setLoadWithOverviewMode(true);
        webViewSettings.setUseWideViewPort(true);
        webViewSettings.setJavaScriptEnabled(true);
        webViewSettings.setGeolocationEnabled(true);
        webViewSettings.setDomStorageEnabled(true);
        webViewSettings.setDatabaseEnabled(true);

        // Attached before loadUrl so scripts on the first page can reach the bridge as the global
        // object Android.
        AppConfig.attachJsBridge(this, webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when the build has FLAG_DEBUGGABLE set.
            webView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        // When offline, isNetworkAvailable has already opened system Settings and shown a toast,
        // so the else branch only closes the activity.
        if (isNetworkAvailable()) {

            fetchFcmToken();

            webView.loadUrl(AppConfig.getAppUrl(this));

        } else {
                finish();
        }
    }

    /**
     * Only logs the token and does not store it; AppConfig's copy comes from the listener in
     * onCreate. Exceptions thrown while registering the listener are swallowed.
     */
    private void fetchFcmToken() {

        try {
            FirebaseMessaging.getInstance().getToken()
                    .c(new d_2<String>() {
                        @Override
                        public void a(i<String> task) {
                            // If task.n() is false, the value from task.i() is logged and the
                            // callback returns without reading a token.
                            if (!task.n()) {
                                Log.w("Token", "Fetching FCM registration token failed", task.i());
                                return;
                            }

                            // Get new FCM registration token
                            String token = task.j();

                            // Log
                            Log.d("new Token", token);
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Grants geolocation to every origin that asks without prompting the user; the final false
     * passed to invoke means the grant is not retained.
     */
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin,
                                                       GeolocationPermissions.Callback callback) {

            super.onGeolocationPermissionsShowPrompt(origin, callback);
            callback.invoke(origin, true, false);
        }
    };

    WebViewClient webViewClient = new WebViewClient() {

        // Returns true in every case, so the WebView never navigates on its own. URLs on the home
        // host are loaded explicitly, and everything else, such as tel: links or other sites, goes
        // to an ACTION_VIEW intent. If no app handles it, the click is only logged.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            if (isAppUrl(url)) {
                view.loadUrl(url);
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Log.w("WebView", "No activity to open " + url);
                }
            }
            return true;
        }
    };

    private boolean isAppUrl(String url) {
        Uri target = Uri.parse(url);
        Uri home = Uri.parse(AppConfig.getAppUrl(this));
        String scheme = target.getScheme();
        String host = target.getHost();
        return host != null && host.equalsIgnoreCase(home.getHost())
                && ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme));
    }


    private void handleSignInTask(i<GoogleSignInAccount> task) {
        try {
            GoogleSignInAccount account = task.k(ApiException.class);
            handleAccount(account); // 處理登入結果
        } catch (ApiException e) {
            // 登入失敗，您可以在此處處理錯誤情況
            String errorMessage = "登入失敗:";
            // The three listed status codes get fixed messages; any other code is appended as a
            // number, so a code of 7 gives "登入失敗:7". Every branch ends in showAlert, which closes
            // the activity.
            if (e.getStatusCode() == 12501) {
                // 用户已取消登录。
                errorMessage += "用戶已取消登錄。";
            } else if (e.getStatusCode() == 12502) {
                // 当前登录过程正在进行中，当前登录过程无法继续。
                errorMessage += "當前登錄過程正在進行中，當前登錄過程無法繼續。";
            } else if (e.getStatusCode() == 12500) {
                errorMessage += "當前帳戶登錄嘗試失敗。";
            } else {
                errorMessage += e.getStatusCode();
            }
            showAlert(errorMessage);
        }
    }

    /**
     * Any active network counts, whether or not it reaches the internet. If none is active, it
     * opens system Settings and shows a toast before returning false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isAvailable = false;
        if (activeNetworkInfo != null) { // connected to the internet
            isAvailable = true; }
        else { // Settings
            this.startActivity(new Intent(Settings.ACTION_SETTINGS));
            Toast.makeText(this, R.string.networkstatus, Toast.LENGTH_SHORT).show(); }
        return isAvailable;
    }

    /**
     * Builds a Locale from the default language only, dropping the country, and applies it to both
     * the activity's and the application's resources so strings loaded through either context
     * agree.
     */
    public void applyLocale() {
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = new Locale(Locale.getDefault().getLanguage());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        Resources contextResources = this.getApplicationContext().getResources();
        Configuration contextConfiguration = contextResources.getConfiguration();
        contextConfiguration.setLocale(locale);
        contextResources.updateConfiguration(contextConfiguration, contextResources.getDisplayMetrics());
    }

    /**
     * Below API 23 there are no runtime permissions, so the WebView is set up at once and Remote
     * Config is skipped.
     */
    void startApp() {

        AppConfig.loadDeviceId(this.getApplicationContext());
        fetchFcmToken();

        final boolean isGPSPermitted;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setupWebView();
            return;
        }

        isGPSPermitted = this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // On API 23–32 fine location alone decides; the block below replaces this result on API
        // 33+ by also requiring notifications.
        boolean hasPermissions = isGPSPermitted;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (this.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                    this.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                hasPermissions = true;
            } else {
                hasPermissions = false;
            }
        }

        if (hasPermissions) {

            final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

            FirebaseRemoteConfigSettings.Builder configBuilder = new FirebaseRemoteConfigSettings.Builder();
            configBuilder.d(1800);
            // The settings are applied before the fetch on the next statement starts.
            remoteConfig.q(configBuilder.build());

            remoteConfig
                    .c()
                    .b(this, new d_2<Boolean>() {
                        @Override
                        public void a(i<Boolean> task) {
                            if(task.n()) {
                                boolean updated = task.j();
                                // Stripping the package prefix leaves "thcar116", which is used as
                                // the Remote Config key for the notification id.
                                final String appName = "com.belmevex.app.thcar116".replace("com.belmevex.app.", "");
                                AppConfig.setNotificationId(remoteConfig.getString(appName));
                            }
                            // Runs whatever the task outcome, so the page still loads after a
                            // failed config fetch.
                            setupWebView();
                        }
                    });

        } else {

            // When the system advises a rationale, permissions are requested directly; otherwise
            // the user first sees an explanatory dialog whose OK sends the same request. In both
            // cases setupWebView follows from onRequestPermissionsResult.
            if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestLocationPermissions();
                return;
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(android.R.drawable.ic_dialog_alert);
                builder.setMessage("GPS permission allows us to access location data. Please allow in App Settings for additional functionality.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        requestLocationPermissions();

                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Every alert shown from here is terminal: OK finishes the activity.
     */
    void showAlert(String message) {

        int id = getApplication().getApplicationInfo().icon;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(id);
        builder.setMessage(message);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 9001 must match the request code used in handleAccount.
        if (requestCode == 9001) {
            i<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInTask(task); // 處理登入結果
        }
    }

    /**
     * Confirming ends the whole process through System.exit rather than just finishing the
     * activity; cancelling only dismisses the dialog.
     */
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {

        @Override
        public void onClick(DialogInterface dialog, int which) {

            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:

                    System.exit(0);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:

                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        if(webView.canGoBack()) {
            webView.goBack();
            WebBackForwardList mWebBackForwardList = webView.copyBackForwardList();
            // After going back, the activity finishes if the copied history has exactly two
            // entries and the first equals the literal home address.
            if(mWebBackForwardList.getSize()==2){//返回到首頁時結束
                if(mWebBackForwardList.getItemAtIndex(0).getUrl().equals("https://www.app-home.example")) {
                    finish();
                }
            }
        } else {
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the static sign-in flag before it is read below.
        AppConfig.reset();

        Log.d("defaultLanguage", Locale.getDefault().getLanguage());

        // The token arrives asynchronously and is stored in AppConfig only on success; until then,
        // JsBridge's GetGCMID returns whatever the static field already holds.
        FirebaseMessaging.getInstance().getToken()
                .c(new d_2<String>() {
                    @Override
                    public void a(i<String> task) {
                        if (!task.n()) {
                            Log.w("GetToken", "Fetching FCM registration token failed", task.i());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.j();
                        // Log
                        Log.d("NEW_TOKEN", token);

                        AppConfig.setGcmToken(token);

                    }
                });

        // Must come before startApp, which can reach setupWebView synchronously below API 23.
        setContentView(R.layout.activity_main);

        if (AppConfig.signInEnabled) {

            // Configure Google Sign-In
            GoogleSignInOptions.Builder gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.t);
            gso.b();
            signInClient = GoogleSignIn.getClient(this, gso.build());

        } else {
            startApp();
        }

        applyLocale();
    }

    @Override
    public void onStart() {
        super.onStart();

        if (AppConfig.signInEnabled && !signInChecked) {
            signInChecked = true;

            // 在應用程式啟動時檢查登入狀態
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            handleAccount(account);
        }
    }

    @Override
    protected void onDestroy() {

        // Teardown errors are ignored so super.onDestroy always runs.
        try {
            if (webView != null) {
                webView.removeAllViews();
                webView.destroy();
            }
        } catch (Exception e) {

        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // With no page history, or before the WebView exists, Back opens an exit confirmation
        // instead of the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && (webView == null || !webView.canGoBack())) {

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setMessage(R.string.leave_app);
            ad.setPositiveButton(R.string.confirm, exitDialogListener);
            ad.setNegativeButton(R.string.cancel, exitDialogListener);
            ad.show();

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {

            // Only the first result, fine location, decides the toast; setupWebView runs
            // regardless of grants, so the page loads even when permissions are denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {

                Toast.makeText(this,"Application was denied permission!", Toast.LENGTH_SHORT).show();

            }

            setupWebView();
        }
    }
}
