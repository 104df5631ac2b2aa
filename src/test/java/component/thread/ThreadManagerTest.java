/*
 * Checks a two-step chain on ThreadManager: the first step is placed on the IO side with onIO, the
 * second on the main thread with onMainThread, and execute starts the chain. The first step's
 * return value becomes the second step's input. ThreadManager.init is called with the application
 * before getInstance is used.
 */
package component.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import component.thread.callback.ResultCallback;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThreadManagerTest {

    @Test
    public void chainRunsOffMainThreadAndDeliversResultOnMainThread() throws Exception {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        final AtomicReference<Thread> worker = new AtomicReference<>();
        final AtomicReference<Thread> delivered = new AtomicReference<>();
        final AtomicReference<String> result = new AtomicReference<>();

        // Records its own thread so the test can show it was not the main thread, and returns the
        // value the next step must receive.
        ThreadManager.getInstance().submit(new ResultCallback<Object, String>() {
            @Override
            public String run(Object input) {
                worker.set(Thread.currentThread());
                return "done";
            }
        }).onIO().next(new ResultCallback<String, Object>() {
            @Override
            public Object run(String input) {
                delivered.set(Thread.currentThread());
                result.set(input);
                return null;
            }
        }).onMainThread().execute();

        // Waits up to about 5 seconds, idling the main looper each round so the main-thread step
        // can run.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("done", result.get());
        assertNotSame(Looper.getMainLooper().getThread(), worker.get());
        assertSame(Looper.getMainLooper().getThread(), delivered.get());
    }
}
