/*
 * Runs a small use case through the shared UseCaseHandler and checks that both its success and its
 * error reach the caller's callback. DoubleUseCase reports through getUseCaseCallback, which the
 * handler links to the callback passed to execute. run starts the thread manager, clears the last
 * outcome, starts the use case, then polls while idling the main looper until the callback has
 * stored something.
 */
package component.struct;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;
import component.thread.ThreadManager;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UseCaseHandlerTest {

    static class Request implements UseCase.RequestValues {
        final int value;

        Request(int value) {
            this.value = value;
        }
    }

    static class Response implements UseCase.ResponseValue {
        final int doubled;

        Response(int doubled) {
            this.doubled = doubled;
        }
    }

    /** Doubles a non-negative value; a negative one is an error. */
    static class DoubleUseCase extends UseCase<Request, Response> {
        @Override
        protected void executeUseCase(Request request) {
            if (request.value < 0) {
                getUseCaseCallback().onError(new IllegalArgumentException("negative"));
            } else {
                getUseCaseCallback().onSuccess(new Response(request.value * 2));
            }
        }
    }

    /**
     * Holds the Response or Exception from the latest callback; null means nothing has arrived
     * yet.
     */
    private final AtomicReference<Object> outcome = new AtomicReference<>();

    private void run(int value) throws InterruptedException {
        ThreadManager.init(RuntimeEnvironment.getApplication());
        // Cleared before each run so the second run cannot pass on the first run's leftover
        // result.
        outcome.set(null);
        UseCaseHandler.getInstance().execute(new DoubleUseCase(), new Request(value),
                new UseCase.UseCaseCallback<Response>() {
                    @Override
                    public void onSuccess(Response response) {
                        outcome.set(response);
                    }

                    @Override
                    public void onError(Exception e) {
                        outcome.set(e);
                    }
                });
        // Waits up to 500 rounds of 10 ms, about 5 seconds. The main looper is idled each round so
        // a callback posted to the main thread can run.
        for (int i = 0; i < 500 && outcome.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successAndErrorReachTheCallback() throws Exception {
        // 21 is doubled to 42; -1 takes the error branch, whose exception message is "negative".
        run(21);
        assertEquals(42, ((Response) outcome.get()).doubled);
        run(-1);
        assertEquals("negative", ((Exception) outcome.get()).getMessage());
    }
}
