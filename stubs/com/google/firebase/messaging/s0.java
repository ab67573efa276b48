// Stand-in for Firebase Cloud Messaging's received message (s0), built from the extras that were
// delivered: gcm.notification.title and gcm.notification.body make its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public class s0 {
    private final Bundle a;

    public s0(Bundle data) {
        this.a = data == null ? new Bundle() : data;
    }

    /** The notification part, or null for a data-only message. */
    public b j() {
        String title = this.a.getString("gcm.notification.title");
        String body = this.a.getString("gcm.notification.body");
        return title == null && body == null ? null : new b(title, body);
    }

    public static class b {
        private final String a;
        private final String b;

        b(String title, String body) {
            this.a = title;
            this.b = body;
        }

        /** Title. */
        public String a() {
            return this.a;
        }

        /** Body. */
        public String c() {
            return this.b;
        }
    }
}
