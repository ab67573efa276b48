package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Listener holder that forwards every completed task, whatever its outcome. The listener can be
 * cleared through c().
 */
final class y<TResult> implements f0<TResult> {
    private final Object b = new Object();
    private final Executor a;
    @Nullable
    @GuardedBy("mLock")
    private d_2<TResult> c;

    public y(Executor executor, d_2<TResult> listener) {
        this.a = executor;
        this.c = listener;
    }

    static d_2 a(y holder) {
        return holder.c;
    }

    static Object b(y holder) {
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
        // Skips queuing work when the listener is already cleared. x still re-checks, since
        // clearing can happen after this point.
        synchronized(this.b) {
            if (this.c == null) {
                return;
            }
        }

        // The completed task is passed to the listener on the executor.
        this.a.execute(new x(this, task));
    }
}
