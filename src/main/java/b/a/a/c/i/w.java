/*
 * Holds a listener that d fires, through a v on the executor, only for a task whose l() is true. c
 * clears the listener under the lock, so a cleared holder schedules nothing and an already queued
 * v skips the call.
 */
package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class w<TResult> implements f0<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private c_2 listener;

    public w(Executor executor, c_2 listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static c_2 a(w holder) {
        return holder.listener;
    }

    static Object b(w holder) {
        return holder.lock;
    }

    @Override
    public final void c() {
        synchronized(this.lock) {
            this.listener = null;
        }
    }

    @Override
    public final void d(i<TResult> task) {
        if (task.l()) {
            synchronized(this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // The lock is released before scheduling, and v checks the listener again, covering a
            // c() that lands in between.
            this.executor.execute(new v(this));
        }

    }
}
