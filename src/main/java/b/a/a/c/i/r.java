package b.a.a.c.i;

final class r implements Runnable {
    final s listener;
    final i task;

    r(s listener, i task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        Object result;
        try {
            // The continuation's value becomes the result of the next task.
            result = s.a(this.listener).a(this.task);
        } catch (g e) {
            // As in t: a g's Exception cause fails the chain, any other cause the g itself.
            if (e.getCause() instanceof Exception) {
                s.b(this.listener).q((Exception) e.getCause());
            } else {
                s.b(this.listener).q(e);
            }
            return;
        } catch (Exception e) {
            s.b(this.listener).q(e);
            return;
        }

        s.b(this.listener).r(result);
    }
}
