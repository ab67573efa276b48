package b.a.a.c.i;

/**
 * Unchecked wrapper of a task's failure, thrown by j().
 */
public final class g extends RuntimeException {
    public g(Throwable cause) {
        super(cause);
    }
}
