// Stand-in for AndroidX's activity permission helper (androidx.core.app.a_2): hands the request
// to the framework's Activity.
package androidx.core.app;

import android.app.Activity;

public class a_2 {
    /** Asks the activity for the permissions with the request code. */
    public static void m(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
