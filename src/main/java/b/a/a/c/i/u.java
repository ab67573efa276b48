package b.a.a.c.i;

import java.util.concurrent.Executor;

/**
 * Listener for continuations that return a task. It listens to the first task and then acts as the
 * success, failure and cancel listener of the returned task, forwarding each result into the
 * completion source.
 */
final class u<TResult, TContinuationResult> implements f<TContinuationResult>, e, c_2, f0 {
    private final Executor a;
    private final a_2<TResult, i<TContinuationResult>> b;
    private final k0<TContinuationResult> c;

    public u(Executor executor, a_2<TResult, i<TContinuationResult>> continuation, k0<TContinuationResult> completionSource) {
        this.a = executor;
        this.b = continuation;
        this.c = completionSource;
    }

    static a_2 f(u listener) {
        return listener.b;
    }

    static k0 g(u listener) {
        return listener.c;
    }

    @Override
    public final void a() {
        // Cancellation of the returned task cancels the completion source.
        this.c.s();
    }

    @Override
    public final void b(Exception exception) {
        this.c.q(exception);
    }

    @Override
    public final void c() {
        // Removal is not supported for this listener kind.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(i task) {
        // The continuation itself runs on this executor inside t.
        this.a.execute(new t(this, task));
    }

    @Override
    public final void e(TContinuationResult result) {
        this.c.r(result);
    }
}
