package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Listener holder that forwards only successful tasks. The listener can be cleared through c().
 */
final class b0<TResult> implements f0<TResult> {
    private final Object b = new Object();
    private final Executor a;
    @Nullable
    @GuardedBy("mLock")
    private f<TResult> c;

    public b0(Executor executor, f<TResult> listener) {
        this.a = executor;
        this.c = listener;
    }

    static f a(b0 holder) {
        return holder.c;
    }

    static Object b(b0 holder) {
        return holder.b;
    }

    @Override
    public final void c() {
        synchronized(this.b) {
            this.c = null;
        }
    }

    @Override
    public final void d(i<TResult> task) {
        if (task.n()) {
            synchronized(this.b) {
                // c0 checks for null again under the same lock.
                if (this.c == null) {
                    return;
                }
            }
            this.a.execute(new c0(this, task));
        }
    }
}
