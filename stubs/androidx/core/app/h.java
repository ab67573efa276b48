// Stand-in for AndroidX's notification builder (androidx.core.app.h.e): each call is handed to
// the framework's Notification.Builder on the given channel.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class h {
    public static class e {
        private final Notification.Builder a;

        public e(Context context, String channelId) {
            this.a = new Notification.Builder(context, channelId);
        }

        /** Defaults (sound, vibration, lights). */
        public e l(int defaults) {
            this.a.setDefaults(defaults);
            return this;
        }

        /** Priority. */
        public e s(int priority) {
            this.a.setPriority(priority);
            return this;
        }

        /** Auto-cancel. */
        public e f(boolean autoCancel) {
            this.a.setAutoCancel(autoCancel);
            return this;
        }

        /** Small icon. */
        public e u(int icon) {
            this.a.setSmallIcon(icon);
            return this;
        }

        /** When. */
        public e A(long when) {
            this.a.setWhen(when);
            return this;
        }

        /** Visibility. */
        public e z(int visibility) {
            this.a.setVisibility(visibility);
            return this;
        }

        /** Content text. */
        public e k(CharSequence text) {
            this.a.setContentText(text);
            return this;
        }

        /** Content title. */
        public e j(CharSequence title) {
            this.a.setContentTitle(title);
            return this;
        }

        /** Content intent. */
        public e i(PendingIntent intent) {
            this.a.setContentIntent(intent);
            return this;
        }

        public Notification b() {
            return this.a.build();
        }
    }
}
