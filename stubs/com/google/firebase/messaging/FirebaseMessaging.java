// Stand-in for Firebase Cloud Messaging: with no push server here, this install's registration
// token is made once, at random, and is the same on each call.
package com.google.firebase.messaging;

import b.a.a.c.i.i;
import b.a.a.c.i.k0;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging a;
    private final String b = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (a == null) {
            a = new FirebaseMessaging();
        }
        return a;
    }

    /** A completed task with the token. */
    public i<String> getToken() {
        k0<String> task = new k0<String>();
        task.r(this.b);
        return task;
    }
}
