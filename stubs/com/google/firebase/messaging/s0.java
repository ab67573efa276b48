// Stand-in for Firebase Cloud Messaging's received message (s0), built from the extras that were
// delivered: gcm.notification.title and gcm.notification.body make its notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

public class s0 {
    private final Bundle data;

    public s0(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    /** The notification part, or null for a data-only message. */
    public b j() {
        String title = this.data.getString("gcm.notification.title");
        String body = this.data.getString("gcm.notification.body");
        return title == null && body == null ? null : new b(title, body);
    }

    public static class b {
        private final String title;
        private final String body;

        b(String title, String body) {
            this.title = title;
            this.body = body;
        }

        /** Title. */
        public String a() {
            return this.title;
        }

        /** Body. */
        public String c() {
            return this.body;
        }
    }
}
