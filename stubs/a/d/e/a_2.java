// Stand-in for AndroidX's context permission check (a.d.e.a_2): asks the framework for this
// process.
package a.d.e;

import android.content.Context;
import android.os.Process;

public class a_2 {
    /** PERMISSION_GRANTED or PERMISSION_DENIED for this process. */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
