/*
 * Runnable that applies the listener's continuation to a task and chains the task it returns back
 * into the same listener, so the outer completion source follows the inner task.
 */
package b.a.a.c.i;

import java.util.concurrent.Executor;

final class t implements Runnable {
    final u listener;
    final i task;

    t(u listener, i task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        i then;
        try {
            then = (i) u.f(this.listener).a(this.task);
        } catch (g e) {
            if (e.getCause() instanceof Exception) {
                u.g(this.listener).q((Exception) e.getCause());
            } else {
                u.g(this.listener).q(e);
            }
            return;
        } catch (Exception e) {
            u.g(this.listener).q(e);
            return;
        }

        // A null result fails the completion source through the listener's b instead of being
        // chained.
        if (then == null) {
            this.listener.b(new NullPointerException("Continuation returned null"));
            return;
        }

        // The listener is registered on the returned task through f, e and a, each on k.IMMEDIATE.
        Executor executor = k.IMMEDIATE;
        then.f(executor, this.listener);
        then.e(executor, this.listener);
        then.a(executor, this.listener);
    }
}
