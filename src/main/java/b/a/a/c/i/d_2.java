package b.a.a.c.i;

/**
 * Called when a task completes, whatever its outcome.
 */
public interface d_2<TResult> {
    void a(i<TResult> task);
}
