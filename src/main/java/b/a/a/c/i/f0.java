package b.a.a.c.i;

/**
 * What a task hands itself to once it completes. c() clears a listener that must not be called any
 * more.
 */
interface f0<TResult> {
    void c();

    void d(i<TResult> task);
}
