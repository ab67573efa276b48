/*
 * Runnable scheduled by y that, holding y's lock, passes the task to the listener's a unless the
 * listener has been cleared.
 */
package b.a.a.c.i;

final class x implements Runnable {
    final y holder;
    final i task;

    x(y holder, i task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized(y.b(this.holder)) {
            if (y.a(this.holder) != null) {
                y.a(this.holder).a(this.task);
            }

        }
    }
}
