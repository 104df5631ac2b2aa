package component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import component.net.callback.NetWorkCallback;
import component.net.exception.NetWorkException;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetSocketAddress;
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

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetHelperTest {

    public static class Envelope {
        public int code;
        public String data;
    }

    private HttpServer server;
    private String base;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // echoes method, query, body and Authorization in the envelope; /fail answers 500
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            boolean fail = exchange.getRequestURI().getPath().equals("/fail");
            String data = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawQuery() + " "
                    + body + " " + exchange.getRequestHeaders().getFirst("Authorization");
            byte[] answer = ("{\"code\":0,\"data\":\"" + data + "\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(fail ? 500 : 200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static Map<String, String> params() {
        Map<String, String> params = new HashMap<>();
        params.put("uid", "7");
        return params;
    }

    private static Object await(AtomicReference<Object> ref) throws InterruptedException {
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ref.get();
    }

    @Test
    public void getParsesEnvelopeAndDeliversOnMainThread() throws Exception {
        final AtomicReference<Object> result = new AtomicReference<>();
        final AtomicReference<Thread> thread = new AtomicReference<>();
        NetHelper.getInstance().doGet().url(base + "/api").params(params()).addHeader("Authorization", "Bearer t")
                .buildEvent().backOnMain(true).enqueue(new NetWorkCallback<Envelope>() {
                    @Override
                    public void onSuccess(Envelope envelope) {
                        thread.set(Thread.currentThread());
                        result.set(envelope);
                    }
                });
        Envelope envelope = (Envelope) await(result);
        assertEquals("GET uid=7  Bearer t", envelope.data);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void postSendsFormAndExecuteReturnsParsedBody() throws Exception {
        Envelope envelope = NetHelper.getInstance().doPost().url(base + "/api").params(params())
                .buildEvent().execute(Envelope.class);
        assertEquals("POST null uid=7 null", envelope.data);
    }

    @Test
    public void serverErrorCodeAndRefusedConnectionReachOnFail() throws Exception {
        final AtomicReference<Object> error = new AtomicReference<>();
        NetWorkCallback<String> callback = new NetWorkCallback<String>() {
            @Override
            public void onFail(Exception e) {
                error.set(e);
            }
        };
        NetHelper.getInstance().doPost().url(base + "/fail").buildEvent().enqueue(callback);
        assertEquals(500, ((NetWorkException) await(error)).getCode());

        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        error.set(null);
        NetHelper.getInstance().doGet().url("http://127.0.0.1:" + closedPort + "/api").buildEvent().enqueue(callback);
        assertTrue(await(error) instanceof ConnectException);
    }
}
