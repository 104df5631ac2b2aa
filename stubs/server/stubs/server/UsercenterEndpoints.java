/*
 * Stand-in for the user center's backend: the signed-in user's student with memberships, the unread-message state,
 * the message center (categories, messages, mark read), notification switches and the image upload. Membership is a
 * purchase: no VIP, drill or express membership is granted unless a test's own call sets it (grantVip).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UsercenterEndpoints {
    private static final String STATE = "usercenter";
    private final JSONObject seed = LocalServer.data("usercenter");
    private final JSONArray messages = seed.getJSONArray("messages");
    private final JSONArray switches = seed.getJSONArray("switches");
    private final Map<String, JSONObject> vip = new ConcurrentHashMap<>();

    public static void register(LocalServer server) {
        UsercenterEndpoints u = new UsercenterEndpoints();
        server.state.put(STATE, u);
        String api = LocalServer.API;
        server.on(api + "userve/student/list", r -> {
            signedIn(r);
            JSONObject student = u.seed.getJSONObject("student");
            JSONObject data = new JSONObject(true);
            data.put("current", student);
            data.put("vipinfo", u.vip.getOrDefault(student.getString("no"), noVip(student)));
            return data;
        });
        server.on(api + "vipuser/vipuser/info", r -> {
            signedIn(r);
            return u.vip.getOrDefault(r.require("student_no"), noVip(u.seed.getJSONObject("student")));
        });
        server.on(api + "message/mobile/unread", r -> {
            signedIn(r);
            JSONObject data = new JSONObject();
            data.put("isHasUnreadMsg", u.unread(null) > 0);
            return data;
        });
        server.on(api + "message/mobile/type", r -> {
            signedIn(r);
            JSONArray types = new JSONArray();
            for (Object o : u.seed.getJSONArray("categories")) {
                JSONObject type = (JSONObject) ((JSONObject) o).clone();
                type.put("unreadCount", u.unread(type.getInteger("type")));
                types.add(type);
            }
            return page(r, types, "msg_types").fluentPut("all_unread", u.unread(null));
        });
        server.on(api + "message/mobile/read", r -> {
            signedIn(r);
            u.messages.forEach(m -> ((JSONObject) m).put("read", true));
            return new JSONObject();
        });
        server.on(api + "message/mobile/index", r -> {
            signedIn(r);
            int type = Integer.parseInt(r.require("type"));
            JSONArray list = new JSONArray();
            for (Object o : u.messages) {
                JSONObject m = (JSONObject) o;
                if (m.getIntValue("type") == type) {
                    list.add(m);
                    m.put("read", true);
                }
            }
            return page(r, list, "message_list");
        });
        server.on(api + "message/mobile/set", r -> {
            signedIn(r);
            return new JSONObject().fluentPut("subSwitchs", u.switches);
        });
        server.on(api + "message/mobile/changeset", r -> {
            signedIn(r);
            int type = Integer.parseInt(r.require("type"));
            int status = Integer.parseInt(r.require("status"));
            for (Object o : u.switches) {
                if (((JSONObject) o).getIntValue("type") == type) {
                    ((JSONObject) o).put("status", status);
                    return new JSONObject().fluentPut("id", type).fluentPut("status", status);
                }
            }
            throw new LocalServer.Failure(400, "unknown type");
        });
        server.on(api + "thirdparty/qiniu/batchupload", r -> {
            JSONArray images = new JSONArray();
            for (Matcher part = Pattern.compile("name=\"file\\d*\"").matcher(r.body); part.find(); ) {
                images.add(new JSONObject().fluentPut("url", server.url("/img/" + images.size() + "-" + r.body.length() + ".png")));
            }
            if (images.isEmpty()) {
                throw new LocalServer.Failure(400, "missing file");
            }
            return new JSONObject().fluentPut("img_list", images);
        });
    }

    /** A test's own call: the student gets a VIP membership (status 3: active, days left) from now on. */
    public static void grantVip(LocalServer server, String studentNo, String days) {
        UsercenterEndpoints u = (UsercenterEndpoints) server.state.get(STATE);
        JSONObject info = noVip(u.seed.getJSONObject("student"));
        info.put("vip_status", 3);
        info.put("vip_exp_time", days);
        u.vip.put(studentNo, info);
    }

    private int unread(Integer type) {
        int count = 0;
        for (Object o : messages) {
            JSONObject m = (JSONObject) o;
            if (!m.getBooleanValue("read") && (type == null || m.getIntValue("type") == type)) {
                count++;
            }
        }
        return count;
    }

    private static JSONObject noVip(JSONObject student) {
        JSONObject info = new JSONObject(true);
        info.put("vip_status", 1);
        info.put("vip_exp_time", "");
        info.put("grade", student.getString("grade"));
        info.put("grade_id", student.getIntValue("grade_id"));
        info.put("is_receivefreevip", 0);
        return info;
    }

    private static JSONObject page(LocalServer.Request r, JSONArray all, String key) {
        int page = Math.max(1, Integer.parseInt(r.params.getOrDefault("page", "1")));
        int size = Integer.parseInt(r.params.getOrDefault("page_size", "10"));
        JSONObject data = new JSONObject(true);
        data.put("current_page", page);
        data.put("total", all.size());
        data.put(key, new JSONArray(all.subList(Math.min(all.size(), (page - 1) * size), Math.min(all.size(), page * size))));
        return data;
    }

    private static void signedIn(LocalServer.Request request) {
        if (request.token().isEmpty()) {
            throw new LocalServer.Failure(401, "请先登录");
        }
    }
}
