package b.a.a.c.i;

/**
 * Continuation run on a completed task. Its value, or what it throws, decides the next task.
 */
public interface a_2<TResult, TContinuationResult> {
    TContinuationResult a(i<TResult> task) throws Exception;
}
