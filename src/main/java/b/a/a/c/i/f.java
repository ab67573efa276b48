package b.a.a.c.i;

/**
 * Called with the result of a task that succeeded.
 */
public interface f<TResult> {
    void e(TResult result);
}
