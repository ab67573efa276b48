package b.a.a.c.i;

final class c0 implements Runnable {
    final b0 k;
    final i j;

    c0(b0 holder, i task) {
        this.k = holder;
        this.j = task;
    }

    @Override
    public final void run() {
        // Checked under the holder's lock so a cleared listener is not called.
        synchronized(b0.b(this.k)) {
            if (b0.a(this.k) != null) {
                b0.a(this.k).e(this.j.j());
            }

        }
    }
}
