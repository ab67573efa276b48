package b.a.a.c.i;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/**
 * The executors that listeners run on.
 */
final class k {
    /**
     * Posts each command to the main thread.
     */
    static final Executor MAIN_THREAD = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    /**
     * Runs each command at once on the calling thread.
     */
    static final Executor IMMEDIATE = new Executor() {
        @Override
        public void execute(Runnable command) {
            command.run();
        }
    };
}
