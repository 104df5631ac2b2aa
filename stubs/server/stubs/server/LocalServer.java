/*
 * Stand-in for the app's backend, which can't be had: a small HTTP server on 127.0.0.1 (the JDK's
 * com.sun.net.httpserver) with in-memory state, started by the start run and by tests on a free port.
 * Each part adds the endpoints its jobs call in a class of its own named stubs.server.<Part>Endpoints with
 * `public static void register(LocalServer server)`; the server finds those classes by itself.
 * Answers come in the app's envelope {code, data, err_msg, tips}; code 200 is success.
 */
package stubs.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LocalServer {
    /** Path prefixes of the app's hosts here: the app API, its H5 pages, the passport service. */
    public static final String API = "/naapi/", H5 = "/h5/v2/", PASSPORT = "/passport/";

    public interface Endpoint {
        Object handle(Request request) throws Exception;
    }

    /** An answer with another envelope than the app's usual one, sent as it is. */
    public static class Raw {
        final String body;
        final int status;

        public Raw(Object json) {
            this(200, json);
        }

        /** With an HTTP status: a service that does not speak the app's envelope refuses this way. */
        public Raw(int status, Object json) {
            body = json instanceof String ? (String) json : JSON.toJSONString(json);
            this.status = status;
        }
    }

    /** Thrown by an endpoint: answered as {code, err_msg, tips} with HTTP 200, as the app's server does. */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public static class Request {
        public final String method, path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final Map<String, String> headers = new LinkedHashMap<>();
        public String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String require(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Failure(400, "missing " + name);
            }
            return value;
        }

        /** The Authorization header, less a "Bearer " prefix. */
        public String token() {
            String value = headers.getOrDefault("authorization", "");
            return value.startsWith("Bearer ") ? value.substring(7) : value;
        }
    }

    private final HttpServer http;
    private final Map<String, Endpoint> routes = new ConcurrentHashMap<>();
    private final Map<String, Object> hosts = new LinkedHashMap<>();
    /** In-memory state that the endpoints share, by key. */
    public final Map<String, Object> state = new ConcurrentHashMap<>();
    /** Paths asked for, in order. */
    public final List<String> calls = Collections.synchronizedList(new ArrayList<>());

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        host("https://app.example/naapi/", API);
        host("https://app.example/h5/v2/", H5);
        for (String name : endpointClasses()) {
            try {
                Class.forName("stubs.server." + name, true, LocalServer.class.getClassLoader())
                        .getMethod("register", LocalServer.class).invoke(null, this);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(name, e);
            }
        }
        http.start();
    }

    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    /** The full address of a path here, e.g. url(API) for the app's API base. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + path;
    }

    public void on(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /** A fixed host of the app that this server stands in for, under the given path prefix. */
    public void host(String original, String prefix) {
        hosts.put(original, url(prefix));
    }

    /** The app's fixed hosts mapped to this server, in the form of OkHttpUtil.setProxy. */
    public Map<String, Object> proxyMap() {
        return new LinkedHashMap<>(hosts);
    }

    /** A part's seed data: stubs/server/data/<name>.json. */
    public static JSONObject data(String name) {
        try {
            return JSON.parseObject(new String(Files.readAllBytes(new File(dir(), "data/" + name + ".json").toPath()),
                    StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static File dir() {
        File here = new File(System.getProperty("user.dir"));
        while (!new File(here, "stubs/server").isDirectory() && here.getParentFile() != null) {
            here = here.getParentFile();
        }
        return new File(here, "stubs/server");
    }

    private static List<String> endpointClasses() {
        List<String> names = new ArrayList<>();
        try {
            String[] files = new File(LocalServer.class.getResource("LocalServer.class").toURI()).getParentFile().list();
            for (String file : files) {
                if (file.endsWith("Endpoints.class")) {
                    names.add(file.substring(0, file.length() - ".class".length()));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(names);
        return names;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parse(exchange.getRequestURI().getRawQuery(), request.params);
        request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String type = request.headers.getOrDefault("content-type", "");
        if (type.startsWith("application/x-www-form-urlencoded")) {
            parse(request.body, request.params);
        } else if (type.startsWith("application/json") && request.body.startsWith("{")) {
            JSON.parseObject(request.body).forEach((k, v) -> request.params.put(k, String.valueOf(v)));
        }
        calls.add(request.path);
        Endpoint endpoint = routes.get(request.path);
        String body;
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        if (endpoint == null && request.path.startsWith(H5)) {
            body = "<html><head><title>" + request.path + "</title></head><body>" + request.path + "</body></html>";
            contentType = "text/html; charset=utf-8";
        } else if (endpoint == null) {
            body = envelope(404, null, "no endpoint " + request.path);
        } else {
            try {
                Object data = endpoint.handle(request);
                body = data instanceof Raw ? ((Raw) data).body : envelope(200, data, "");
                status = data instanceof Raw ? ((Raw) data).status : 200;
            } catch (Failure failure) {
                body = envelope(failure.code, null, failure.getMessage());
            } catch (Exception e) {
                body = envelope(500, null, String.valueOf(e));
            }
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String envelope(int code, Object data, String message) {
        JSONObject json = new JSONObject(true);
        json.put("code", code);
        json.put("data", data);
        json.put("err_msg", message);
        json.put("tips", message);
        return json.toJSONString();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
