/*
 * Tests MainActivity under Robolectric. grant() sets three permissions together, launch() sets up
 * the activity and idles the main looper, and webView() returns the shadow WebView. enableSignIn()
 * sets the static AppConfig flag and injects a sign-in client by reflection after onCreate. The
 * tests cover the bridge values, loading the home page with and without permissions, and the
 * no-network exit. They also cover which links stay in the view, how sign-in results are shown,
 * opening the sign-in screen only once, and how the back key behaves.
 */
package com.belmevex.app.thcar008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.belmevex.app.thcar116.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The home address the activity is expected to load and keep links on.
     */
    private static final String HOME = "https://www.app-home.example";

    private Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private void grant(boolean granted) {
        // Fine and coarse location and notifications are granted or denied as one set.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS};
        if (granted) {
            shadowOf(app()).grantPermissions(permissions);
        } else {
            shadowOf(app()).denyPermissions(permissions);
        }
    }

    private ActivityController<MainActivity> launch() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private ShadowWebView webView(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    /** onCreate turns sign-in off; this turns it on afterwards with the client that onCreate would make. */
    private GoogleSignInClient enableSignIn(MainActivity activity) throws Exception {
        AppConfig.signInEnabled = true;
        GoogleSignInClient client = GoogleSignIn.getClient(activity, null);
        // signInClient is private, so it is replaced through reflection on the already created
        // activity.
        Field field = MainActivity.class.getDeclaredField("signInClient");
        field.setAccessible(true);
        field.set(activity, client);
        return client;
    }

    @Test
    public void launchWithPermissionsLoadsAppUrlAndAnswersBridge() throws Exception {
        grant(true);
        MainActivity activity = launch().get();

        assertEquals(HOME, webView(activity).getLastLoadedUrl());
        JsBridge bridge = (JsBridge) webView(activity).getJavascriptInterface("Android");
        // The device ID is the ANDROID_ID secure setting.
        assertEquals(Settings.Secure.getString(app().getContentResolver(), Settings.Secure.ANDROID_ID), bridge.GetDeviceID());
        // GetGCMID returns the same token that the messaging library's token task yields through
        // j().
        assertEquals(FirebaseMessaging.getInstance().getToken().j(), bridge.GetGCMID());
        assertEquals("com.belmevex.app.thcar116", bridge.GetNotioncationID());
    }

    @Test
    public void launchWithoutPermissionsExplainsAsksAndLoadsAfterDenial() {
        grant(false);
        MainActivity activity = launch().get();
        // Nothing loads while the permission question is still open.
        assertNull(webView(activity).getLastLoadedUrl());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // All three permissions are denied, yet the home page still loads after the toast.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("Application was denied permission!", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME, webView(activity).getLastLoadedUrl());
    }

    @Test
    public void noNetworkOpensSettingsAndFinishes() {
        grant(true);
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = launch().get();

        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertEquals(app().getString(R.string.networkstatus), ShadowToast.getTextOfLatestToast());
        // Offline, the activity opens the system settings, shows the networkstatus toast and
        // finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksOnAppHostStayOthersGoOut() {
        grant(true);
        MainActivity activity = launch().get();
        WebView view = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // Scheme and host are compared without regard to case, and plain http on the home host
        // stays in the view.
        assertTrue(client.shouldOverrideUrlLoading(view, "HTTP://WWW.APP-HOME.EXAMPLE/page"));
        assertEquals("HTTP://WWW.APP-HOME.EXAMPLE/page", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(app()).getNextStartedActivity());

        // Another host, or the app's host under another scheme, opens outside.
        for (String url : new String[]{"https://other.example/", "ftp://www.app-home.example/"}) {
            // Each outside link is consumed and opened with ACTION_VIEW on the unchanged address.
            assertTrue(client.shouldOverrideUrlLoading(view, url));
            Intent out = shadowOf(app()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, out.getAction());
            assertEquals(url, out.getDataString());
        }
        // Outside links never change what the view has loaded.
        assertEquals("HTTP://WWW.APP-HOME.EXAMPLE/page", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void signInResultStartsAppOrShowsFailure() throws Exception {
        grant(true);
        MainActivity activity = launch().get();
        enableSignIn(activity);
        WebView view = activity.findViewById(R.id.webView);
        // A blank page first, so that the later home load is visible as a change.
        view.loadUrl("about:blank");

        // Request code 9001 with result -1 and an address on the allowed domain loads the home
        // page.
        activity.onActivityResult(9001, -1, new Intent().putExtra("email", "someone@google.com"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HOME, shadowOf(view).getLastLoadedUrl());

        // An address on another domain that only contains the allowed one is turned away.
        activity.onActivityResult(9001, -1, new Intent().putExtra("email", "someone@google.com.other.example"));
        // A refused address is shown after the failure prefix.
        assertEquals("登入失敗:someone@google.com.other.example", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // Each of the three listed status codes has a fixed message, and any other code, such as
        // 7, shows the prefix followed by the number.
        String[][] failures = {{"12501", "登入失敗:用戶已取消登錄。"}, {"12502", "登入失敗:當前登錄過程正在進行中，當前登錄過程無法繼續。"},
                {"12500", "登入失敗:當前帳戶登錄嘗試失敗。"}, {"7", "登入失敗:7"}};
        for (String[] failure : failures) {
            activity.onActivityResult(9001, 0, new Intent().putExtra("status", Integer.parseInt(failure[0])));
            assertEquals(failure[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
        // The failure dialog's positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void signInScreenOpensOnceNotOnEachReturn() throws Exception {
        grant(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        enableSignIn(controller.get()).r();

        controller.start();
        // The first start opens the sign-in screen for a result.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", shadowOf(controller.get()).getNextStartedActivityForResult().intent.getAction());
        controller.stop().restart().start();
        // Stopping, restarting and starting again does not open the screen a second time.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void backKeyAsksToLeave() {
        grant(true);
        MainActivity activity = launch().get();

        // With no web history, back is consumed and asks with the leave_app message.
        assertEquals(false, activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(app().getString(R.string.leave_app), shadowOf(dialog).getMessage().toString());

        // With web history, back goes back a page instead.
        ShadowAlertDialog.reset();
        webView(activity).setCanGoBack(true);
        // With history, the full down-and-up key pair calls goBack once and shows no dialog.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(1, webView(activity).getGoBackInvocations());
    }
}
