package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Listener holder that forwards only failed tasks, not cancelled ones. The listener can be cleared
 * through c().
 */
final class a0<TResult> implements f0<TResult> {
    private final Object b = new Object();
    private final Executor a;
    @Nullable
    @GuardedBy("mLock")
    private e c;

    public a0(Executor executor, e listener) {
        this.a = executor;
        this.c = listener;
    }

    static e a(a0 holder) {
        return holder.c;
    }

    static Object b(a0 holder) {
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
        if (!task.n() && !task.l()) {
            synchronized(this.b) {
                // z checks for null again under the same lock.
                if (this.c == null) {
                    return;
                }
            }
            this.a.execute(new z(this, task));
        }
    }
}
