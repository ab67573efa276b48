package b.a.a.c.i;

final class v implements Runnable {
    final w j;

    v(w holder) {
        this.j = holder;
    }

    @Override
    public final void run() {
        // Same lock that c() uses, so a listener removed before this runs is never called.
        synchronized(w.b(this.j)) {
            if (w.a(this.j) != null) {
                w.a(this.j).a();
            }

        }
    }
}
