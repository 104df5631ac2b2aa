/*
 * Exercises the network helper's request builder against a local server whose echo route returns
 * the method, parameters and bearer token it saw. setUp starts a fresh server and registers the
 * route before each test, and tearDown stops it. Asynchronous calls go through enqueue, and their
 * callbacks are collected with await, which also drains the main looper so callbacks posted to the
 * main thread can run. Synchronous calls use execute and return the parsed envelope directly.
 */
package component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import component.net.callback.NetWorkCallback;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.LocalServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetHelperTest {

    /**
     * Mirrors the server's response body: a code, a data map and an error message. The
     * failing-code test shows that the server's message arrives in err_msg.
     */
    public static class Envelope {
        public int code;
        public Map<String, Object> data;
        public String err_msg;
    }

    private LocalServer server;
    private String echo;

    @Before
    public void setUp() {
        server = LocalServer.start();
        // echoes what a request carried; a "code" parameter asks for that error code in the envelope
        server.on(LocalServer.API + "echo", request -> {
            // A code parameter makes the route throw LocalServer.Failure, so the server answers
            // with that code and message instead of data. For example, code=10001 gives code 10001
            // and err_msg "error 10001".
            if (request.param("code") != null) {
                throw new LocalServer.Failure(Integer.parseInt(request.param("code")), "error " + request.param("code"));
            }
            Map<String, Object> data = new HashMap<>();
            data.put("method", request.method);
            data.put("params", request.params);
            data.put("token", request.token());
            return data;
        });
        echo = server.url(LocalServer.API + "echo");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Map<String, String> params(String key, String value) {
        Map<String, String> params = new HashMap<>();
        params.put(key, value);
        return params;
    }

    /**
     * Polls up to 1000 times, 10 ms apart (about 10 seconds), idling the main looper each round so
     * that callbacks posted there get to run. It returns null if nothing arrived in time.
     */
    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    @Test
    public void getSendsQueryAndTokenAndDeliversEnvelopeOnMainThread() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        NetHelper.getInstance().doGet().url(echo).params(params("uid", "7")).addHeader("Authorization", "Bearer t1")
                .buildEvent().backOnMain(true).enqueue(new NetWorkCallback<Envelope>() {
                    @Override
                    public void onSuccess(Envelope envelope) {
                        thread.set(Thread.currentThread());
                        result.set(envelope);
                    }
                });
        Envelope envelope = (Envelope) await(result);
        assertEquals(200, envelope.code);
        assertEquals("GET", envelope.data.get("method"));
        assertEquals("7", ((Map<?, ?>) envelope.data.get("params")).get("uid"));
        assertEquals("t1", envelope.data.get("token"));
        // Because backOnMain(true) was set, onSuccess must have run on the main looper's thread,
        // not on the worker that performed the request.
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void postSendsFormAndServerErrorCodeComesBackInEnvelope() throws Exception {
        Envelope ok = NetHelper.getInstance().doPost().url(echo).params(params("uid", "8")).buildEvent().execute(Envelope.class);
        assertEquals("POST", ok.data.get("method"));
        assertEquals("8", ((Map<?, ?>) ok.data.get("params")).get("uid"));

        // A server error code is not thrown here: execute still returns an envelope, and its code
        // and err_msg carry the failure.
        Envelope failed = NetHelper.getInstance().doPost().url(echo).params(params("code", "10001")).buildEvent().execute(Envelope.class);
        assertEquals(10001, failed.code);
        assertEquals("error 10001", failed.err_msg);
    }

    @Test
    public void refusedConnectionReachesOnFail() throws Exception {
        // Binding port 0 gets a free port from the system; closing the socket straight away leaves
        // nothing listening there, so the connection is refused.
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        final AtomicReference<Object> error = new AtomicReference<>();
        NetHelper.getInstance().doGet().url("http://127.0.0.1:" + closedPort + "/naapi/x").buildEvent()
                .enqueue(new NetWorkCallback<String>() {
                    @Override
                    public void onFail(Exception e) {
                        error.set(e);
                    }
                });
        // The refusal reaches onFail as the ConnectException itself, not wrapped in another
        // exception.
        assertTrue(await(error) instanceof ConnectException);
    }
}
