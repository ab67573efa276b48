/*
 * Runnable scheduled by w that, under w's lock, calls the held listener's a() unless c() has
 * cleared it.
 */
package b.a.a.c.i;

final class v implements Runnable {
    final w holder;

    v(w holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        synchronized(w.b(this.holder)) {
            if (w.a(this.holder) != null) {
                w.a(this.holder).a();
            }

        }
    }
}
