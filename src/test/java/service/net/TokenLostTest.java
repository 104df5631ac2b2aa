/*
 * Runs real GET requests through NetHelper against a LocalServer route that fails with whatever
 * code the request carries, and checks how two callback styles split the failures. Codes 401 and
 * 403 must reach listeners of event 18 on the shared EventDispatcher without either callback's
 * error method running. Any other code must reach the callback as a ZgxtException carrying the
 * server's code and message. Setup registers the listener before each test and teardown
 * unregisters it and stops the server, so the singleton dispatcher keeps no listener from an
 * earlier test.
 */
package service.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;
import component.net.NetHelper;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import service.net.callback.ModelCallback;
import service.net.callback.ZgxtCallback;
import service.net.exception.ZgxtException;
import service.net.model.BaseModel;
import stubs.server.LocalServer;

/** The envelope's token-lost codes (401, 403) become event 18, the app's log-in-again path; other codes reach the caller. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokenLostTest {

    private LocalServer server;
    /**
     * Holds the type of the last event-18 message. Null means none arrived, which is what await
     * polls on and what the second test asserts.
     */
    private final AtomicReference<Object> loginLost = new AtomicReference<>();
    private final EventListener listener = new EventListener() {
        @Override
        public void onEvent(EventMessage message) {
            loginLost.set(message.getType());
        }
    };

    @Before
    public void setUp() {
        server = LocalServer.start();
        server.on(LocalServer.API + "fail", request -> {
            // Every request fails with its own code param and the message "error " plus that code,
            // e.g. code=10001 gives 10001 and "error 10001".
            throw new LocalServer.Failure(Integer.parseInt(request.param("code")), "error " + request.param("code"));
        });
        EventDispatcher.getInstance().register(18, listener);
    }

    @After
    public void tearDown() {
        EventDispatcher.getInstance().unregister(18, listener);
        server.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s). Each round drains the main looper because
     * backOnMain(true) delivers results there. Returns null if nothing arrived in time.
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    private void request(int code, Object callback) {
        // The callback is cast to the NetWorkCallback type that enqueue takes, so ZgxtCallback and
        // ModelCallback subclasses both go through the same request path.
        NetHelper.getInstance().doGet().url(server.url(LocalServer.API + "fail"))
                .params(Collections.singletonMap("code", String.valueOf(code))).buildEvent().backOnMain(true)
                .enqueue((component.net.callback.NetWorkCallback) callback);
    }

    @Test
    public void tokenLostCodesPublishLoginLost() throws Exception {
        final AtomicReference<Object> error = new AtomicReference<>();
        request(403, new ZgxtCallback<BaseModel>() {
            @Override
            public void handleException(Exception e) {
                error.set(e);
            }

            @Override
            public void handleSuccess(BaseModel<BaseModel> model) {
            }
        });
        assertEquals(18, await(loginLost));
        assertNull(error.get());

        // Cleared so the second await only sees the 401 event, not the one left over from 403.
        loginLost.set(null);
        request(401, new ModelCallback<BaseModel>() {
            @Override
            public void onModelSuccess(BaseModel<BaseModel> entity) {
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
            }
        });
        assertEquals(18, await(loginLost));
        assertNull(error.get());
    }

    @Test
    public void otherCodesReachTheCallerWithTheServersTips() throws Exception {
        final AtomicReference<Object> error = new AtomicReference<>();
        request(10001, new ZgxtCallback<BaseModel>() {
            @Override
            public void handleException(Exception e) {
                error.set(e);
            }

            @Override
            public void handleSuccess(BaseModel<BaseModel> model) {
            }
        });
        // The cast holds only if the caller received a ZgxtException rather than some other error.
        ZgxtException e = (ZgxtException) await(error);
        assertEquals(10001, e.getCode());
        assertEquals("error 10001", e.getMessage());
        assertNull(loginLost.get());
    }
}
