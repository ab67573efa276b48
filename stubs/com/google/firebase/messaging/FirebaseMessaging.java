// Stand-in for Firebase Cloud Messaging: with no push server here, this install's registration
// token is made once, at random, and is the same on each call.
package com.google.firebase.messaging;

import b.a.a.c.i.i;
import b.a.a.c.i.k0;

import java.util.UUID;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;
    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    /** A completed task with the token. */
    public i<String> getToken() {
        k0<String> task = new k0<String>();
        task.r(this.token);
        return task;
    }
}
