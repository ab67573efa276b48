// Stand-in for AndroidX's notification builder (androidx.core.app.h.e): each call is handed to
// the framework's Notification.Builder on the given channel.
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

public class h {
    public static class e {
        private final Notification.Builder builder;

        /**
         * This stub builds on the framework's two-argument Notification.Builder constructor, which
         * exists only from API 26, unlike the AndroidX builder, which also runs on older API
         * levels.
         */
        public e(Context context, String channelId) {
            this.builder = new Notification.Builder(context, channelId);
        }

        /** Defaults (sound, vibration, lights). */
        public e l(int defaults) {
            this.builder.setDefaults(defaults);
            return this;
        }

        /** Priority. */
        public e s(int priority) {
            this.builder.setPriority(priority);
            return this;
        }

        /** Auto-cancel. */
        public e f(boolean autoCancel) {
            this.builder.setAutoCancel(autoCancel);
            return this;
        }

        /** Small icon. */
        public e u(int icon) {
            this.builder.setSmallIcon(icon);
            return this;
        }

        /** When. */
        public e A(long when) {
            this.builder.setWhen(when);
            return this;
        }

        /** Visibility. */
        public e z(int visibility) {
            this.builder.setVisibility(visibility);
            return this;
        }

        /** Content text. */
        public e k(CharSequence text) {
            this.builder.setContentText(text);
            return this;
        }

        /** Content title. */
        public e j(CharSequence title) {
            this.builder.setContentTitle(title);
            return this;
        }

        /** Content intent. */
        public e i(PendingIntent intent) {
            this.builder.setContentIntent(intent);
            return this;
        }

        public Notification b() {
            return this.builder.build();
        }
    }
}
