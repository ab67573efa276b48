/*
 * Listener for continuations that return another task: d schedules a t on the executor, t runs the
 * continuation and registers this object on the returned task, and e, b and a then forward a
 * result, an exception or the a() signal to the completion source's r, q and s. c always throws.
 */
package b.a.a.c.i;

import java.util.concurrent.Executor;

final class u<TResult, TContinuationResult> implements f<TContinuationResult>, e, c_2, f0 {
    private final Executor executor;
    /**
     * Unlike s, the continuation's output is itself an i, which t waits on rather than using
     * directly.
     */
    private final a_2<TResult, i<TContinuationResult>> continuation;
    private final k0<TContinuationResult> completionSource;

    public u(Executor executor, a_2<TResult, i<TContinuationResult>> continuation, k0<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    static a_2 f(u listener) {
        return listener.continuation;
    }

    static k0 g(u listener) {
        return listener.completionSource;
    }

    @Override
    public final void a() {
        this.completionSource.s();
    }

    @Override
    public final void b(Exception exception) {
        this.completionSource.q(exception);
    }

    @Override
    public final void c() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(i task) {
        this.executor.execute(new t(this, task));
    }

    @Override
    public final void e(TContinuationResult result) {
        this.completionSource.r(result);
    }
}
