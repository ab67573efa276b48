/*
 * Tests Kao007MainActivity under Robolectric. launch() sets the fine-location grant, sets up the
 * activity and idles the main looper, and the shadow WebView then exposes the loaded address, its
 * clients and the "Android" JavaScript object. The tests cover the portrait login load and the
 * permission dialog with its denial and rationale paths. They also cover how links are routed, the
 * geolocation prompt answer, and the bridge's GPS values as providers and positions change,
 * through to listener removal on destroy.
 */
package com.belmevex.app.thcar008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevex.app.thcar116.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class Kao007MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in a field so the GPS test can destroy the same activity it launched.
     */
    private ActivityController<Kao007MainActivity> controller;

    private Kao007MainActivity launch(boolean granted) {
        if (granted) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        controller = Robolectric.buildActivity(Kao007MainActivity.class).setup();
        // Idling runs whatever the activity posted during setup before anything is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private WebView webView(Kao007MainActivity activity) {
        return activity.findViewById(R.id.webView);
    }

    /**
     * Looks up a no-argument public method by name on the object registered as "Android" and
     * invokes it. setAccessible lets the call go through even when that object's class is not
     * public.
     */
    private Object bridge(Kao007MainActivity activity, String method) throws Exception {
        Object bridge = shadowOf(webView(activity)).getJavascriptInterface("Android");
        Method call = bridge.getClass().getMethod(method);
        call.setAccessible(true);
        return call.invoke(bridge);
    }

    @Test
    public void launchWithPermissionLoadsLoginInPortrait() {
        Kao007MainActivity activity = launch(true);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        String url = shadowOf(webView(activity)).getLastLoadedUrl();
        // The query must be one or two digits with no leading zero: "?7" and "?42" match, "?0" and
        // "?100" do not.
        assertTrue(url, url.matches("https://fleet\\.example/login\\.html\\?[1-9][0-9]?"));
    }

    @Test
    public void launchWithoutPermissionAsksAndFinishesOnDenial() {
        Kao007MainActivity activity = launch(false);
        // Pressing the explanation dialog's positive button triggers the permission request read
        // below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // The first result is denied and the second granted, yet the activity shows the denial
        // toast and finishes. Together with the grant below, this shows that only the first entry
        // decides.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals("Application was denied permission!", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // After a denial the web view never loads a page.
        assertNull(webView(activity).getUrl());

        // Once a rationale is due, the permission is asked for again with no dialog; a grant loads.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        // Resetting lets the null check below prove that this launch showed no dialog.
        ShadowAlertDialog.reset();
        activity = launch(false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertTrue(shadowOf(webView(activity)).getLastLoadedUrl().startsWith("https://fleet.example/login.html?"));
    }

    @Test
    public void linksDialStayHomeOrGoOut() {
        Kao007MainActivity activity = launch(true);
        WebView view = webView(activity);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A tel: link is consumed and turned into an ACTION_DIAL intent with the same data.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:0212345678"));
        Intent dial = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0212345678", dial.getDataString());

        // The scheme and host are matched without regard to case, so the upper-case home address
        // loads in the view and no activity starts.
        assertTrue(client.shouldOverrideUrlLoading(view, "HTTPS://Fleet.Example/map.html"));
        assertEquals("HTTPS://Fleet.Example/map.html", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Another host, scheme or port is not the home origin.
        for (String url : new String[]{"https://other.example/", "http://fleet.example/", "https://fleet.example:8443/"}) {
            // Each of these is consumed and opened with ACTION_VIEW on the unchanged address.
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            Intent out = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(url, out.getDataString());
        }
    }

    @Test
    public void geolocationGrantedToHomeOriginOnly() {
        Kao007MainActivity activity = launch(true);
        // The anonymous callback writes its arguments into this final array so the test can read
        // them afterwards.
        final Object[] answer = new Object[3];
        GeolocationPermissions.Callback callback = new GeolocationPermissions.Callback() {
            @Override
            public void invoke(String origin, boolean allow, boolean retain) {
                answer[0] = origin;
                answer[1] = allow;
                answer[2] = retain;
            }
        };

        shadowOf(webView(activity)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://fleet.example", callback);
        assertEquals("https://fleet.example", answer[0]);
        assertEquals(true, answer[1]);
        // The home origin is allowed but not retained, so the prompt is answered each time.
        assertEquals(false, answer[2]);

        shadowOf(webView(activity)).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://other.example", callback);
        // Any other origin is refused.
        assertEquals(false, answer[1]);
    }

    /**
     * Idles after simulating so that any location callback queued on the main looper has run
     * before the bridge is read.
     */
    private void locate(LocationManager locationManager, String provider, double latitude, double longitude) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(location);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gpsBridgeFollowsProvidersAndLocation() throws Exception {
        Kao007MainActivity activity = launch(true);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);

        // With both providers on, the bridge reports location as enabled.
        assertEquals(true, bridge(activity, "getcheckEnableGPS"));
        locate(locationManager, LocationManager.GPS_PROVIDER, 25.03, 121.56);
        assertEquals(25.03, (double) bridge(activity, "getLat"), 0);
        assertEquals(121.56, (double) bridge(activity, "getLnt"), 0);

        // A position with a coordinate of exactly 0 is not taken.
        locate(locationManager, LocationManager.NETWORK_PROVIDER, 0, 120.0);
        // The longitude keeps its earlier value because the new position has a latitude of exactly
        // 0.
        assertEquals(121.56, (double) bridge(activity, "getLnt"), 0);

        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // With GPS still on, turning the network provider off is enough to give false. The same
        // call opens the location settings and shows the networkstatus toast.
        assertEquals(false, bridge(activity, "getcheckEnableGPS"));
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(app.getString(R.string.networkstatus), ShadowToast.getTextOfLatestToast());

        controller.destroy();
        // Destroying the activity removes every location listener it registered.
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }
}
