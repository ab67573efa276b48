package b.a.a.c.i;

/**
 * Called when a task is cancelled.
 */
public interface c_2 {
    void a();
}
