package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Listener holder that forwards only failed tasks, not cancelled ones. The listener can be cleared
 * through c().
 */
final class a0<TResult> implements f0<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private e listener;

    public a0(Executor executor, e listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static e a(a0 holder) {
        return holder.listener;
    }

    static Object b(a0 holder) {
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
        if (!task.n() && !task.l()) {
            synchronized(this.lock) {
                // z checks for null again under the same lock.
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new z(this, task));
        }
    }
}
