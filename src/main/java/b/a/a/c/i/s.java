/*
 * Holds an executor, a continuation and a completion source, and when d receives a task it hands
 * that task together with this listener to a new r run on the executor. c is not supported and
 * always throws.
 */
package b.a.a.c.i;

import java.util.concurrent.Executor;

final class s<TResult, TContinuationResult> implements f0<TResult> {
    private final Executor executor;
    private final a_2<TResult, TContinuationResult> continuation;
    private final k0<TContinuationResult> completionSource;

    public s(Executor executor, a_2<TResult, TContinuationResult> continuation, k0<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Static accessors a and b expose the two private fields to other classes of the package.
     */
    static a_2 a(s listener) {
        return listener.continuation;
    }

    static k0 b(s listener) {
        return listener.completionSource;
    }

    @Override
    public final void c() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(i<TResult> task) {
        this.executor.execute(new r(this, task));
    }
}
