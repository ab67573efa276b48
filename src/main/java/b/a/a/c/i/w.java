package b.a.a.c.i;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

/**
 * Listener holder that forwards only cancellation. The wrapped listener can be cleared through
 * c().
 */
final class w<TResult> implements f0<TResult> {
    private final Object b = new Object();
    private final Executor a;
    @Nullable
    @GuardedBy("mLock")
    private c_2 c;

    public w(Executor executor, c_2 listener) {
        this.a = executor;
        this.c = listener;
    }

    static c_2 a(w holder) {
        return holder.c;
    }

    static Object b(w holder) {
        return holder.b;
    }

    @Override
    public final void c() {
        // Clearing under the lock stops any later or queued dispatch from calling the listener.
        synchronized(this.b) {
            this.c = null;
        }
    }

    @Override
    public final void d(i<TResult> task) {
        // Only cancelled tasks are forwarded. Other outcomes are ignored.
        if (task.l()) {
            synchronized(this.b) {
                // The lock is released before executing, so v checks for null again under the same
                // lock.
                if (this.c == null) {
                    return;
                }
            }
            // The listener call happens on the executor, not on the completing thread.
            this.a.execute(new v(this));
        }

    }
}
