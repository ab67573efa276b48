package b.a.a.c.i;

final class z implements Runnable {
    final a0 k;
    final i j;

    z(a0 holder, i task) {
        this.k = holder;
        this.j = task;
    }

    @Override
    public final void run() {
        // Checked under the holder's lock so a cleared listener is not called.
        synchronized(a0.b(this.k)) {
            if (a0.a(this.k) != null) {
                e listener = a0.a(this.k);
                // The task's exception is read and handed to the failure listener.
                Exception exception = this.j.i();
                com.google.android.gms.common.internal.p.j(exception);
                listener.b(exception);
            }

        }
    }
}
