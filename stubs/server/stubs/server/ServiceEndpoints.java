package stubs.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The remote config service: its current config (key, update and hotfix settings) from data/service.json, or one a
 * test puts in state ("service.config").
 */
public class ServiceEndpoints {

    public static final String CONFIG = "/legoo/";

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("service");
        server.host("https://app.example/legoo/", CONFIG);
        server.on(CONFIG + "xpage/config/version", r -> server.state.getOrDefault("service.config", data.getJSONObject("config")));
    }
}
