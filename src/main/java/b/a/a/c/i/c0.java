/*
 * Runs on b0's executor to hand a successful task's result to b0's listener.
 */
package b.a.a.c.i;

final class c0 implements Runnable {
    final b0 holder;
    final i task;

    c0(b0 holder, i task) {
        this.holder = holder;
        this.task = task;
    }

    @Override
    public final void run() {
        // The lock keeps c() from clearing the listener between check and call.
        synchronized(b0.b(this.holder)) {
            if (b0.a(this.holder) != null) {
                b0.a(this.holder).e(this.task.j());
            }

        }
    }
}
