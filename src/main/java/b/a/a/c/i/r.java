package b.a.a.c.i;

final class r implements Runnable {
    final s k;
    final i j;

    r(s listener, i task) {
        this.k = listener;
        this.j = task;
    }

    @Override
    public final void run() {
        Object result;
        try {
            // The continuation's value becomes the result of the next task.
            result = s.a(this.k).a(this.j);
        } catch (g e) {
            // As in t: a g's Exception cause fails the chain, any other cause the g itself.
            if (e.getCause() instanceof Exception) {
                s.b(this.k).q((Exception) e.getCause());
            } else {
                s.b(this.k).q(e);
            }
            return;
        } catch (Exception e) {
            s.b(this.k).q(e);
            return;
        }

        s.b(this.k).r(result);
    }
}
