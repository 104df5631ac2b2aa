/* Stand-in for the live-class SDK's JsonUtils (not served): JSON to beans with Gson. */
package com.lanberio.util;

import com.google.gson.Gson;
import com.lanberio.configure.Configure;

import org.json.JSONObject;

public class JsonUtils {
    private static final Gson GSON = new Gson();

    public static <T> T GsonToBean(String json, Class<T> cls) {
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }

    /** Takes the client configuration (playback routes, ...) from its JSON. */
    public static void paseurlfromjson(String json) {
        Configure configure = GsonToBean(json, Configure.class);
        if (configure != null) {
            Constants.GlobalConfigure = configure;
        }
    }

    /** The value of key in the JSON object json, or "" when it has none. */
    public static String getJsonObjectValue(String json, String key) {
        try {
            return new JSONObject(json).optString(key);
        } catch (Exception e) {
            return "";
        }
    }
}
