/*
 * Runnable that, under a0's lock and only while a0 still holds a listener, reads the task's i(),
 * passes it to p.j and then hands it to the listener's b.
 */
package b.a.a.c.i;

final class z implements Runnable {
    final a0 holder;
    final i task;

    z(a0 holder, i task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(a0.b(this.holder)) {
            if (a0.a(this.holder) != null) {
                e listener = a0.a(this.holder);
                Exception exception = this.task.i();
                com.google.android.gms.common.internal.p.j(exception);
                listener.b(exception);
            }

        }
    }
}
