package b.a.a.c.i;

/**
 * Called with the failure of a task that failed.
 */
public interface e {
    void b(Exception exception);
}
