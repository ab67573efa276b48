package b.a.a.c.i;

import java.util.concurrent.Executor;

/**
 * Listener that runs a plain continuation on the given executor. The executor runs each completion
 * through r, which receives this listener and the task.
 */
final class s<TResult, TContinuationResult> implements f0<TResult> {
    private final Executor a;
    private final a_2<TResult, TContinuationResult> b;
    private final k0<TContinuationResult> c;

    public s(Executor executor, a_2<TResult, TContinuationResult> continuation, k0<TContinuationResult> completionSource) {
        this.a = executor;
        this.b = continuation;
        this.c = completionSource;
    }

    /**
     * Static accessors let r reach the private continuation and completion source.
     */
    static a_2 a(s listener) {
        return listener.b;
    }

    static k0 b(s listener) {
        return listener.c;
    }

    @Override
    public final void c() {
        // Cancellation is not supported for this listener kind.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void d(i<TResult> task) {
        // Hands the completed task to the executor rather than running it on the caller's thread.
        this.a.execute(new r(this, task));
    }
}
