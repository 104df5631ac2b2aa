package stubs.server;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The core library's request check: echoes what a request carried (method, parameters, token); a "code"
 * parameter asks for that error code in the envelope.
 */
public class ComponentEndpoints {

    public static void register(LocalServer server) {
        server.on(LocalServer.API + "component/echo", request -> {
            String code = request.param("code");
            if (code != null) {
                throw new LocalServer.Failure(Integer.parseInt(code), "error " + code);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("method", request.method);
            data.put("params", request.params);
            data.put("token", request.token());
            return data;
        });
    }
}
