/*
 * The live-class service's endpoints that the live-class SDK calls (auth info of a room for a user, the recorded
 * class of a room, the client configuration with the playback routes): its rooms come from data/live.json; a room's visitors are kept in state "live.visitors".
 * These answers are in the service's own JSON, not in the app's envelope.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LiveEndpoints {
    /** Where the SDK's auth-info URL (com.lanberio.util.Constants.AUTHINFOBASEURL_V4) points in a run here. */
    public static final String AUTHINFO = "/liveclass/api/v4/room/authinfo";
    /** Base of the recorded classes (Constants.PLAYBACK_URL): PLAYBACK/<roomId>/playback.dat. */
    public static final String PLAYBACK = "/liveclass/playback";
    /** The SDK's client configuration (Constants.CLIENT_CONFIG): version.txt, then config-<version>.json. */
    public static final String CLIENT_CONFIG = "/liveclass/clientconf";

    public static void register(LocalServer server) {
        Map<String, JSONObject> rooms = new ConcurrentHashMap<>();
        for (Object o : LocalServer.data("live").getJSONArray("rooms")) {
            JSONObject room = (JSONObject) o;
            rooms.put(room.getString("roomId"), room);
            if (room.getBooleanValue("recorded")) {
                server.on(PLAYBACK + "/" + room.getString("roomId") + "/playback.dat",
                        request -> new LocalServer.Raw(room.toJSONString()));
            }
        }
        JSONObject conf = LocalServer.data("live").getJSONObject("clientconf");
        String version = conf.getString("version");
        server.on(CLIENT_CONFIG + "/version.txt", request -> new LocalServer.Raw(version));
        JSONObject route = new JSONObject();
        route.put("url", server.url(PLAYBACK));
        JSONObject comon = new JSONObject();
        comon.put("PLAYBACK_URL", java.util.Collections.singletonList(route));
        JSONObject config = new JSONObject();
        config.put("comon", comon);
        server.on(CLIENT_CONFIG + "/config-" + version + ".json", request -> new LocalServer.Raw(config));
        Map<String, List<String>> visitors = new ConcurrentHashMap<>();
        server.state.put("live.visitors", visitors);
        server.on(AUTHINFO, request -> {
            JSONObject room = rooms.get(request.require("roomId"));
            if (room == null) {
                return new LocalServer.Raw(404, "no room " + request.param("roomId"));
            }
            String user = request.require("userId");
            visitors.computeIfAbsent(room.getString("roomId"), k -> new CopyOnWriteArrayList<>()).add(user);
            JSONObject info = new JSONObject(true);
            info.put("roomId", room.getString("roomId"));
            info.put("userId", user);
            info.put("nickname", Base64.getEncoder().encodeToString(request.require("nickname").getBytes(StandardCharsets.UTF_8)));
            info.put("userRole", request.param("userRole"));
            JSONObject answer = new JSONObject(true);
            answer.put("courseType", room.getString("courseType"));
            answer.put("vod", "false");
            answer.put("title", room.getString("title"));
            answer.put("authInfo", info);
            return new LocalServer.Raw(answer);
        });
    }
}
