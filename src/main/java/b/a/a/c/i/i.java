package b.a.a.c.i;

import android.app.Activity;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

/**
 * A task: work that completes once, by succeeding with a result, failing with an Exception or
 * being cancelled. Each add-listener call returns the task itself.
 */
public abstract class i<TResult> {
    /** Cancel listener. */
    public abstract i<TResult> a(Executor executor, c_2 listener);

    /** Complete listener on the main thread, cleared when the activity stops. */
    public abstract i<TResult> b(Activity activity, d_2<TResult> listener);

    /** Complete listener on the main thread. */
    public abstract i<TResult> c(d_2<TResult> listener);

    /** Failure listener. */
    public abstract i<TResult> e(Executor executor, e listener);

    /** Success listener. */
    public abstract i<TResult> f(Executor executor, f<TResult> listener);

    /** The task that completes with the continuation's value once this one completes. */
    public abstract <TContinuationResult> i<TContinuationResult> g(Executor executor, a_2<TResult, TContinuationResult> continuation);

    /** The task that completes as the continuation's own task does, once this one completes. */
    public abstract <TContinuationResult> i<TContinuationResult> h(Executor executor, a_2<TResult, i<TContinuationResult>> continuation);

    /** The failure, or null. */
    @Nullable
    public abstract Exception i();

    /**
     * The result. Throws IllegalStateException while not complete, CancellationException when
     * cancelled, and g wrapping the failure when failed.
     */
    public abstract TResult j();

    /** As j(), but throws the failure itself when it is an X. */
    public abstract <X extends Throwable> TResult k(Class<X> type) throws X;

    public abstract boolean l();

    public abstract boolean n();
}
