/*
 * Tests FirbaseMessageReceiveService under Robolectric. deliver() starts the service with an
 * intent whose extras stand for a message, and the assertions read the shadow notification
 * manager. One test checks that only a message with notification title and body posts anything,
 * and what that notification carries. The other checks that a token given to the service is
 * readable from a new JsBridge.
 */
package com.belmevex.app.thcar008;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.belmevex.app.thcar116.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirbaseMessageReceiveServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    private void deliver(Intent message) {
        message.setAction("com.google.firebase.MESSAGING_EVENT");
        Robolectric.buildService(FirbaseMessageReceiveService.class, message).create().startCommand(0, 1);
    }

    @Test
    public void notificationMessagePostsItDataOnlyPostsNothing() {
        // Extras without the notification keys are data only and post nothing.
        deliver(new Intent().putExtra("score", "3"));
        assertEquals(0, shadowOf(nm).size());

        deliver(new Intent().putExtra("gcm.notification.title", "Trip").putExtra("gcm.notification.body", "Car 8 is here"));
        Notification notification = shadowOf(nm).getAllNotifications().get(0);
        // The notification goes to channel-85, and the test expects that channel to be created.
        assertEquals("channel-85", notification.getChannelId());
        assertEquals("Trip", shadowOf(notification).getContentTitle());
        assertEquals("Car 8 is here", shadowOf(notification).getContentText());
        assertEquals(R.drawable.icon, notification.getSmallIcon().getResId());
        // Auto-cancel is set, and the content intent opens MainActivity.
        assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("channel-85", shadowOf(nm).getNotificationChannels().get(0).getId());
    }

    @Test
    public void newTokenReachesBridge() {
        Robolectric.buildService(FirbaseMessageReceiveService.class).create().get().s("token-42");
        // The test expects a JsBridge built with null to return the token passed to s, so the
        // value is held beyond any one bridge instance.
        assertEquals("token-42", new JsBridge(null).GetGCMID());
    }
}
