/*
 * Tests k0 directly under Robolectric. Listeners on IMMEDIATE write into heard at the moment the
 * task completes, so the order of outcomes can be asserted right after each r(), q() or s().
 * Main-thread and activity-bound listeners only run once the main looper is idled. The
 * continuation tests cover value passing, how a thrown g is unwrapped, and chains that follow an
 * inner task's success, failure or cancellation.
 */
package b.a.a.c.i;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {
    /**
     * Shared by every listener in a test and cleared between phases. A stale entry would fail the
     * next equality check.
     */
    private final List<Object> heard = new ArrayList<>();

    /**
     * Registers success, failure and cancel listeners on IMMEDIATE. Each writes a distinct entry,
     * so an assertion on heard shows which one fired and that the others did not.
     */
    private k0<String> listened() {
        k0<String> task = new k0<>();
        task.f(k.IMMEDIATE, result -> heard.add("success " + result));
        task.e(k.IMMEDIATE, failure -> heard.add(failure));
        task.a(k.IMMEDIATE, () -> heard.add("cancel"));
        return task;
    }

    @Test
    public void outcomesReachTheirListeners() throws Exception {
        k0<String> task = listened();
        try {
            task.j();
            fail();
        } catch (IllegalStateException expected) {
        }
        task.r("ok");
        // The second completion is ignored, so heard holds only the success and j() still returns
        // "ok".
        task.q(new IOException("late"));
        assertEquals(List.of("success ok"), heard);
        assertTrue(task.n());
        assertEquals("ok", task.j());

        heard.clear();
        IOException failure = new IOException("down");
        task = listened();
        task.q(failure);
        // The failure listener receives the exception object itself, not a g wrapper.
        assertEquals(List.of(failure), heard);
        assertFalse(task.n());
        assertSame(failure, task.i());
        try {
            task.j();
            fail();
        } catch (g wrapped) {
            assertSame(failure, wrapped.getCause());
        }
        try {
            // A matching type is rethrown unwrapped, as the same instance.
            task.k(IOException.class);
            fail();
        } catch (IOException thrown) {
            assertSame(failure, thrown);
        }
        try {
            // A type that does not match falls through to j(), which wraps the failure in g.
            task.k(IllegalArgumentException.class);
            fail();
        } catch (g wrapped) {
            assertSame(failure, wrapped.getCause());
        }

        heard.clear();
        task = listened();
        task.s();
        // Only the cancel entry appears: a cancelled task is neither a success nor passed to the
        // failure listener.
        assertEquals(List.of("cancel"), heard);
        assertTrue(task.l());
        try {
            task.j();
            fail();
        } catch (CancellationException expected) {
        }

        // A listener added after completion hears at once.
        heard.clear();
        task.a(k.IMMEDIATE, () -> heard.add("late cancel"));
        assertEquals(List.of("late cancel"), heard);
    }

    @Test
    public void activityListenerIsNotCalledAfterStop() {
        // Two activities are set up so that stopping one proves its own listener is dropped, while
        // the other's listener is kept.
        ActivityController<Activity> stopped = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> running = Robolectric.buildActivity(Activity.class).setup();
        k0<String> task = new k0<>();
        task.b(stopped.get(), done -> heard.add("stopped " + done.j()));
        task.b(running.get(), done -> heard.add("running " + done.j()));
        task.c(done -> heard.add("main " + done.j()));

        // The stop comes before completion, so the stopped activity's holder is already cleared
        // when r() hands the task to it.
        stopped.pause().stop();
        task.r("ok");
        // Nothing is recorded yet, because both surviving listeners were posted to the main looper
        // rather than run at once.
        assertEquals(List.of(), heard);
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the looper runs the posts in the order the listeners were registered.
        assertEquals(List.of("running ok", "main ok"), heard);
    }

    @Test
    public void continuationsPassValuesAndFailChains() {
        k0<Integer> start = new k0<>();
        // The value passes through: start.r(1) gives plain the result 1 + 1 = 2.
        i<Integer> plain = start.g(k.IMMEDIATE, done -> done.j() + 1);
        i<Integer> thrown = start.g(k.IMMEDIATE, done -> {
            throw new IOException("broken");
        });
        k0<Integer> inner = new k0<>();
        i<Integer> chained = start.h(k.IMMEDIATE, done -> inner);
        // Returning null instead of a task fails none with a NullPointerException.
        i<Integer> none = start.h(k.IMMEDIATE, done -> null);
        start.r(1);
        assertEquals(2, (int) plain.j());
        assertEquals("broken", thrown.i().getMessage());
        assertTrue(none.i() instanceof NullPointerException);
        // chained stays incomplete until inner completes, then takes inner's 5.
        assertFalse(chained.n());
        inner.r(5);
        assertEquals(5, (int) chained.j());

        // A g thrown by j() on a failed task fails the chain with its cause, in both kinds.
        IOException failure = new IOException("down");
        k0<Integer> failed = new k0<>();
        // done.j() throws g wrapping failure. The chain is failed with the cause itself, so
        // mapped.i() is the same IOException, and h behaves the same way for flat.
        i<Integer> mapped = failed.g(k.IMMEDIATE, done -> done.j() + 1);
        i<Integer> flat = failed.h(k.IMMEDIATE, done -> {
            done.j();
            return inner;
        });
        failed.q(failure);
        assertSame(failure, mapped.i());
        assertSame(failure, flat.i());

        // The continuation's task, cancelled or failed, settles the chain the same way.
        k0<Integer> cancelled = new k0<>();
        k0<Integer> broken = new k0<>();
        i<Integer> followsCancel = start.h(k.IMMEDIATE, done -> cancelled);
        i<Integer> followsFailure = start.h(k.IMMEDIATE, done -> broken);
        cancelled.s();
        broken.q(failure);
        assertTrue(followsCancel.l());
        assertSame(failure, followsFailure.i());
    }
}
