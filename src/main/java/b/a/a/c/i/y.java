/*
 * Holds a listener that d notifies for a task whenever one is still held, by scheduling an x on
 * the executor. c nulls the listener under the same lock that x takes.
 */
package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class y<TResult> implements f0<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private d_2<TResult> listener;

    public y(Executor executor, d_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static d_2 a(y holder) {
        return holder.listener;
    }

    static Object b(y holder) {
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
        synchronized(this.lock) {
            if (this.listener == null) {
                return;
            }
        }

        // Executed outside the lock; x rechecks the listener, so a c() after this point still
        // prevents the call.
        this.executor.execute(new x(this, task));
    }
}
