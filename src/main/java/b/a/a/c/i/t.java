package b.a.a.c.i;

import java.util.concurrent.Executor;

final class t implements Runnable {
    final u k_2;
    final i j;

    t(u listener, i task) {
        this.k_2 = listener;
        this.j = task;
    }

    @Override
    public final void run() {
        i then;
        try {
            // Calls the continuation, which must return another task whose outcome becomes the
            // outcome of this chain.
            then = (i) u.f(this.k_2).a(this.j);
        } catch (g e) {
            // A g wrapper is unwrapped so that its Exception cause fails the chain. A
            // non-Exception cause fails it with the wrapper itself.
            if (e.getCause() instanceof Exception) {
                u.g(this.k_2).q((Exception) e.getCause());
            } else {
                u.g(this.k_2).q(e);
            }
            return;
        } catch (Exception e) {
            u.g(this.k_2).q(e);
            return;
        }

        // A null task cannot be followed, so the chain fails instead.
        if (then == null) {
            this.k_2.b(new NullPointerException("Continuation returned null"));
            return;
        }

        // Registers the listener for success, failure and cancellation of the returned task, so
        // the completion source settles exactly as that task does.
        Executor executor = k.b;
        then.f(executor, this.k_2);
        then.e(executor, this.k_2);
        then.a(executor, this.k_2);
    }
}
