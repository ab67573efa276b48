/*
 * Holds a task's single outcome (result, failure or cancelled flag) and the holders waiting for
 * it. The holders are f0 objects, and their state is guarded by one lock. o() registers a holder:
 * it queues the holder while the task is incomplete, and otherwise hands the task to it at once on
 * the calling thread. p() records the first outcome, empties the queue under the lock, and then
 * calls each queued holder outside it. g() and h() return a fresh k0 that their holder settles
 * once this task completes. Readers take the same lock, except l(), which reads the volatile flag.
 */
package b.a.a.c.i;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

import javax.annotation.concurrent.GuardedBy;

/**
 * The task that callers get. r(), q() and s() complete it once; it is then handed to each listener
 * registered on it, and at once to each listener added later.
 */
public final class k0<TResult> extends i<TResult> {
    /**
     * Guards listeners, complete, result and exception; p() writes all of them together, so a
     * reader under the lock never sees a half-set outcome.
     */
    private final Object lock = new Object();
    @GuardedBy("lock")
    private final List<f0<TResult>> listeners = new ArrayList<>();
    @GuardedBy("lock")
    private boolean complete;
    /**
     * Written only inside p() under the lock, but volatile so that l() can read it without taking
     * the lock.
     */
    private volatile boolean cancelled;
    private TResult result;
    private Exception exception;

    /**
     * The check and the add share one lock hold. A holder is therefore either in the list when p()
     * copies it, or sees complete as true and is called below, so no holder is missed.
     */
    private i<TResult> o(f0<TResult> listener) {
        synchronized(this.lock) {
            if (!this.complete) {
                this.listeners.add(listener);
                return this;
            }
        }
        // Runs outside the lock, so listener code started here (at once on IMMEDIATE) does not
        // hold up other threads adding listeners or reading the task.
        listener.d(this);
        return this;
    }

    /** Completes the task, unless it is complete already. */
    private void p(TResult result, Exception exception, boolean cancelled) {
        List<f0<TResult>> listeners;
        synchronized(this.lock) {
            if (this.complete) {
                return;
            }
            this.complete = true;
            this.result = result;
            this.exception = exception;
            this.cancelled = cancelled;
            // The list is copied and cleared before the lock is released. Holders added after this
            // see complete and take the direct path in o(), so none is called twice.
            listeners = new ArrayList<>(this.listeners);
            this.listeners.clear();
        }
        // Holders are called in the order they were registered.
        for (f0<TResult> listener : listeners) {
            listener.d(this);
        }
    }

    /**
     * A null result is still a success: n() is true and j() returns null.
     */
    public final void r(TResult result) {
        p(result, null, false);
    }

    /**
     * Passing null here leaves exception null and cancelled false, so n() and j() then treat the
     * task as a success with a null result.
     */
    public final void q(Exception exception) {
        p(null, exception, false);
    }

    /**
     * After cancellation, result and exception are both null, so i() returns null.
     */
    public final void s() {
        p(null, null, true);
    }

    @Override
    public final i<TResult> a(Executor executor, c_2 listener) {
        return o(new w<TResult>(executor, listener));
    }

    @Override
    public final i<TResult> b(final Activity activity, d_2<TResult> listener) {
        // The holder's executor posts to the main thread, so the listener never runs on the thread
        // that completes the task.
        final y<TResult> holder = new y<TResult>(k.MAIN_THREAD, listener);
        // The listener is cleared when the activity stops, so it never runs on a stopped activity.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStopped(Activity stopped) {
                // The callback receives stop events for every activity in the application, so only
                // the one passed in clears the holder.
                if (stopped == activity) {
                    holder.c();
                    // Unregistering drops the callback's references to the activity and the
                    // holder. If the activity never stops, the callback stays registered.
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity started) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
            }
        });
        return o(holder);
    }

    @Override
    public final i<TResult> c(d_2<TResult> listener) {
        return o(new y<TResult>(k.MAIN_THREAD, listener));
    }

    @Override
    public final i<TResult> e(Executor executor, e listener) {
        return o(new a0<TResult>(executor, listener));
    }

    @Override
    public final i<TResult> f(Executor executor, f<TResult> listener) {
        return o(new b0<TResult>(executor, listener));
    }

    @Override
    public final <TContinuationResult> i<TContinuationResult> g(Executor executor, a_2<TResult, TContinuationResult> continuation) {
        k0<TContinuationResult> next = new k0<TContinuationResult>();
        // next is returned right away. When this task completes, the holder runs the continuation
        // on the executor and completes next with its value or its thrown exception.
        o(new s<TResult, TContinuationResult>(executor, continuation, next));
        return next;
    }

    @Override
    public final <TContinuationResult> i<TContinuationResult> h(Executor executor, a_2<TResult, i<TContinuationResult>> continuation) {
        k0<TContinuationResult> next = new k0<TContinuationResult>();
        // In the tests, next follows the task the continuation returns: its success, failure or
        // cancellation. A null return fails next with a NullPointerException.
        o(new u<TResult, TContinuationResult>(executor, continuation, next));
        return next;
    }

    @Override
    public final Exception i() {
        synchronized(this.lock) {
            return this.exception;
        }
    }

    @Override
    public final TResult j() {
        // The checks run in a fixed order: incomplete, then cancelled, then failed. Only after all
        // three does a success return its result, which may be null.
        synchronized(this.lock) {
            if (!this.complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (this.cancelled) {
                throw new CancellationException("Task is already canceled.");
            }
            if (this.exception != null) {
                throw new g(this.exception);
            }
            return this.result;
        }
    }

    @Override
    public final <X extends Throwable> TResult k(Class<X> type) throws X {
        synchronized(this.lock) {
            // isInstance(null) is false, so an incomplete, cancelled or successful task falls
            // through to j(). The nested j() call takes the same lock again, which Java's
            // reentrant monitors allow.
            if (type.isInstance(this.exception)) {
                throw type.cast(this.exception);
            }
            return j();
        }
    }

    @Override
    public final boolean l() {
        // True only after s(); a failed or successful task returns false.
        return this.cancelled;
    }

    @Override
    public final boolean n() {
        // Requires all three conditions, so an incomplete, cancelled or failed task each give
        // false.
        synchronized(this.lock) {
            return this.complete && !this.cancelled && this.exception == null;
        }
    }
}
