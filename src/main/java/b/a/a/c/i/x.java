package b.a.a.c.i;

final class x implements Runnable {
    final y k;
    final i j;

    x(y holder, i task) {
        this.k = holder;
        this.j = task;
    }

    @Override
    public final void run() {
        // Re-checked under the lock because c() may have cleared the listener after dispatch was
        // queued.
        synchronized(y.b(this.k)) {
            if (y.a(this.k) != null) {
                y.a(this.k).a(this.j);
            }

        }
    }
}
