package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Listener holder that forwards only successful tasks. The listener can be cleared through c().
 */
final class b0<TResult> implements f0<TResult> {
    private final Object lock = new Object();
    private final Executor executor;
    @Nullable
    @GuardedBy("lock")
    private f<TResult> listener;

    public b0(Executor executor, f<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static f a(b0 holder) {
        return holder.listener;
    }

    static Object b(b0 holder) {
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
        if (task.n()) {
            synchronized(this.lock) {
                // c0 checks for null again under the same lock.
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new c0(this, task));
        }
    }
}
