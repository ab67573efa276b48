// Stand-in for Firebase Cloud Messaging's service: there is no push server here. A message that
// is delivered to it (an Intent with action com.google.firebase.MESSAGING_EVENT, its data as
// extras) is handed to q().
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.MESSAGING_EVENT".equals(intent.getAction())) {
            q(new s0(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    /** A message came in. */
    public void q(s0 message) {
    }

    /** A new registration token. */
    public void s(String token) {
    }
}
