/*
 * Turns incoming messages into notifications and records refreshed tokens. q acts only when the
 * message's j() is non-null: it takes the title and body from it, builds an intent for
 * MainActivity that clears any existing task, reads the small icon id from the app's meta-data,
 * creates a high-importance channel with default sound and vibration on Android O and later, then
 * posts the notification under a time-derived id. s lets the superclass handle a new token before
 * passing it to AppConfig.setGcmToken.
 */
package com.belmevex.app.thcar008;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.h;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.s0;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FirbaseMessageReceiveService extends FirebaseMessagingService {
    
    @Override
    public void q(s0 remoteMessage) {
        if (remoteMessage.j() != null) {
            String title = remoteMessage.j().a();
            String text = remoteMessage.j().c();
            Intent intent;
            TaskStackBuilder stackBuilder;
            try {
                intent = new Intent(this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                // If the app has no meta-data the bundle is null, getInt throws, and the catch
                // below logs it, so no notification is posted; a missing key gives icon id 0.
                ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                Bundle bundle = app.metaData;
                String CHANNEL_ID = "channel-85";
                int small_icon_res_id = bundle.getInt("notificationIcon", 0);

                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

                // Channels exist only from Android O; this runs on every message, and re-creating
                // a channel with the same id does not duplicate it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    String channelName = "Channel Name"; // The user-visible name of the channel.
                    int importance = NotificationManager.IMPORTANCE_HIGH;
                    NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                    Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

                    AudioAttributes audioAttributes = new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                            .setUsage(AudioAttributes.USAGE_NOTIFICATION).build();
                    mChannel.setSound(sound, audioAttributes);
                    mChannel.enableVibration(true);

                    nm.createNotificationChannel(mChannel);
                }
                
                h.e mBuilder = new h.e(this, CHANNEL_ID);
                mBuilder.l(Notification.DEFAULT_ALL);
                mBuilder.s(4);
                mBuilder.f(true);
                mBuilder.u(small_icon_res_id);
                mBuilder.A(System.currentTimeMillis());
                mBuilder.z(Notification.VISIBILITY_PUBLIC);
                mBuilder.k(text);
                mBuilder.j(title);

                stackBuilder = TaskStackBuilder.create(this);
                stackBuilder.addNextIntent(intent);

                PendingIntent resultPendingIntent;

                // FLAG_IMMUTABLE is available only from Android M. Request code 0 with
                // FLAG_UPDATE_CURRENT makes every notification share one PendingIntent, updated to
                // the latest intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    resultPendingIntent = stackBuilder.getPendingIntent(0,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else {
                    resultPendingIntent = stackBuilder.getPendingIntent( 0,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }

                mBuilder.i(resultPendingIntent);
                // Posting under an id already shown replaces that notification.
                nm.notify(generateNotificationId(), mBuilder.b());
            } catch (Exception e) {
                Log.d("FCMRECIEVED", e.toString());
            }
        }


    }

    @Override
    public void s(String token) {
        super.s(token);

        Log.d("NEW_TOKEN", "token refreshed");
        AppConfig.setGcmToken(token);
    }

    /**
     * Formats the current day of month, hour, minute and second as digits, e.g. the 7th at
     * 14:05:09 gives "07140509" and id 7140509; the largest value, 31235959, fits in an int. Two
     * messages in the same second get the same id.
     */
    int generateNotificationId() {

        return Integer.parseInt(new SimpleDateFormat("ddHHmmss", Locale.US).format(new Date()));

    }
}
