/*
 * Hosts a web app in a WebView. onCreate appends a random number to the start URL, locks portrait
 * and, from Android M, obtains location permission before initWebView loads the page. Same-origin
 * links stay in the view, geolocation is granted only to that origin, and LocationBridge lets page
 * script start location updates and read the coordinates that locationListener stores.
 */
package com.belmevex.app.thcar008;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.belmevex.app.thcar116.R;

public class Kao007MainActivity extends Activity {

    /**
     * Compared with each new fix in locationListener; only startLocationUpdates assigns them.
     */
    private double lastLatitude;
    private double lastLongitude;

    /**
     * onCreate appends a number from 1 to 99 after the trailing '?'; isHomeOrigin uses its scheme,
     * host and port.
     */
    private String homeUrl = "https://fleet.example/login.html?";

    private WebView webView = null;
    private int permissionRequestCode = 1;

    /**
     * Read by LocationBridge; both stay 0 until locationListener accepts a fix.
     */
    private double latitude = 0, longitude = 0;
    Location lastLocation;

    /**
     * Exposed to page script as the object Android; its annotated methods run on a WebView
     * background thread, not the UI thread.
     */
    private class LocationBridge {
        @JavascriptInterface
        public double getLat() {
            return latitude;
        }

        @JavascriptInterface
        public double getLnt() {
            return longitude;
        }

        /**
         * Returns false, after opening location settings, when either provider is off or fine
         * location is not granted.
         */
        @JavascriptInterface
        public boolean getcheckEnableGPS() {
            return startLocationUpdates();
        }
    }

    WebChromeClient chromeClient = new WebChromeClient() {
        // grant geolocation to the app's own pages instantly, without prompting the user
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // Any origin other than the start URL's is denied, and false keeps the answer from
            // being retained.
            callback.invoke(origin, isHomeOrigin(origin), false);
        }
    };

    WebViewClient webViewClient = new WebViewClient(){
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
                return true;
            } else if (isHomeOrigin(url)) {
                view.loadUrl(url);
                return true;
            } else {
                // With no app to handle the link the exception is swallowed and the click does
                // nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {

                }
                return true;
            }
        }
    };

    /**
     * True only when scheme and host match the start URL ignoring case and ports are equal; an
     * explicit :443 gives port 443 against -1 for a URL without a port, so that link counts as
     * foreign. A null url is false.
     */
    private boolean isHomeOrigin(String url) {
        if (url == null) {
            return false;
        }
        Uri home = Uri.parse(homeUrl);
        Uri target = Uri.parse(url);
        return home.getScheme() != null && home.getScheme().equalsIgnoreCase(target.getScheme())
                && home.getHost() != null && home.getHost().equalsIgnoreCase(target.getHost())
                && home.getPort() == target.getPort();
    }

    /**
     * Used by both dialog buttons; only the positive one ends the process, the negative one just
     * lets the dialog close.
     */
    DialogInterface.OnClickListener exitDialogListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                System.exit(0);
            }

        }
    };

    /**
     * onRequestPermissionsResult matches the answer by permissionRequestCode.
     */
    private void requestLocationPermission() {
        androidx.core.app.a_2.m(this, new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, permissionRequestCode
        );
    }

    /**
     * Subscribes only when both the GPS and network providers are enabled and fine location is
     * granted; otherwise it opens location settings and shows a toast.
     */
    private boolean startLocationUpdates() {
        boolean updatesStarted = false;
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                && a.d.e.a_2.a(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            updatesStarted = true;
            // Both providers feed one listener at least 15000 ms apart with no minimum distance.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 15000, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 15000, 0, locationListener);
            // Any exception here is swallowed, so the method still returns true.
            try {
                if (locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER) != null
                        || locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER) != null) {
                    lastLatitude = lastLocation.getLatitude();
                    lastLongitude = lastLocation.getLongitude();
                }
            } catch (Exception e) {

            }
        } else {
            startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            Toast.makeText(this, R.string.networkstatus, Toast.LENGTH_SHORT).show();
        }

        return updatesStarted;
    }

    /**
     * Runs from onCreate or after permission is granted; it finishes the activity when no network
     * is available.
     */
    private void initWebView() {
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(chromeClient);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setInitialScale(1);
        webView.addJavascriptInterface(new LocationBridge(), "Android");
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);

        // Before KitKat the database path is set explicitly under the app's data directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setDatabasePath("/data/data/" + webView.getContext().getPackageName() + "/databases/");
        }

        webSettings.setTextZoom(100);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setJavaScriptEnabled(true); // enable java script
        webSettings.setGeolocationEnabled(true); // enable Geolocation
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // Page debugging is on only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }

        if(isNetworkAvailable()){
            webView.loadUrl(homeUrl);
        }else{
            this.finish();
        }

    }

    /**
     * Any non-null active network counts; with none it opens system settings and shows a toast
     * before returning false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (cm.getActiveNetworkInfo() != null) {
            return true;
        } else {
            startActivity(new Intent(Settings.ACTION_SETTINGS));
            Toast.makeText(this, R.string.networkstatus, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Math.random is in [0, 1), so the value is 1 to 99; e.g. 0.5 gives 50.5, cast to 50, and
        // the URL ends with ?50.
        int randomNumber = (int) (99*Math.random() + 1);
        homeUrl = homeUrl + randomNumber;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            initWebView();
            return;
        }

        if (checkSelfPermission(
                Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED) {
            initWebView();
        } else if (!shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {

            // Reached on a first request or after the user chose not to be asked again; OK still
            // sends the request.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Kao007MainActivity.this);
            alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_alert);
            alertDialogBuilder.setMessage("GPS permission allows us to access location data. Please allow in App Settings for additional functionality.");
            alertDialogBuilder.setPositiveButton("OK",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            requestLocationPermission();
                        }
                    });

            alertDialogBuilder.show();
        } else {
            requestLocationPermission();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).removeUpdates(locationListener);
            if (webView != null) {
                webView.clearCache(true);
                webView.removeAllViews();
                webView.destroy();
            }
            super.onDestroy();
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never goes back in WebView history; it asks whether to leave and returns
        // false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.leave_app);
            builder.setPositiveButton(R.string.confirm, exitDialogListener);
            builder.setNegativeButton(R.string.cancel, exitDialogListener);
            builder.show();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // Only the first result, fine location, decides; an empty array, as from a cancelled
            // request, counts as denial and finishes the activity.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initWebView();
            } else {
                Toast.makeText(this, "Application was denied permission!", Toast.LENGTH_SHORT).show();
                this.finish();
            }
        }
    }

    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double newLat = location.getLatitude();
            double newLng = location.getLongitude();
            // A fix is taken only if it differs from the last pair and neither coordinate is
            // exactly 0; e.g. (0, 12.5) is dropped.
            if (lastLatitude != newLat || lastLongitude != newLng) {
                if (newLat != 0 && newLng != 0) {
                    longitude = newLng;
                    latitude = newLat;
                }
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };
}
