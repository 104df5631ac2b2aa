/*
 * Stand-in endpoints of the learning center's detail screens: a term's accumulate and writing course, a lecture's
 * learning materials, a term's writing materials by unit and a book's detail (seed data), and the comments on a book (type 1: book comments, type 2: answers to its thinking question), kept in
 * state ("learncenter2.comments", seeded from the data file) with the praises of each user ("learncenter2.praised.<token>").
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Learncenter2Endpoints {

    @SuppressWarnings("unchecked")
    static List<JSONObject> comments(LocalServer server, JSONObject data) {
        return (List<JSONObject>) server.state.computeIfAbsent("learncenter2.comments", k -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : data.getJSONArray("comments")) {
                JSONObject seed = (JSONObject) o;
                list.add(comment(seed.getString("id"), seed.getString("kid"), seed.getString("type"), seed.getString("content"),
                        seed.getString("name")));
            }
            return list;
        });
    }

    static JSONObject comment(String id, String kid, String type, String content, String name) {
        return new JSONObject().fluentPut("id", id).fluentPut("kid", kid).fluentPut("type", type).fluentPut("content", content)
                .fluentPut("submit_time", "2026-12-01").fluentPut("praise_count", 0).fluentPut("praise_status", 0)
                .fluentPut("student_info", new JSONObject().fluentPut("name", name).fluentPut("pic", ""));
    }

    @SuppressWarnings("unchecked")
    static Set<String> praised(LocalServer server, String token) {
        return (Set<String>) server.state.computeIfAbsent("learncenter2.praised." + token, k -> new HashSet<String>());
    }

    /** The term asked for; "0", as the home tab's products ask, is the current term, here the first. */
    static String term(LocalServer.Request r) {
        return "0".equals(r.require("term")) ? "1" : r.require("term");
    }

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("learncenter2");
        server.on(LocalServer.API + "v2/accumulation/lecture-materials", r -> {
            JSONArray list = data.getJSONObject("materials").getJSONArray(r.require("lecture_id"));
            // each file at this server's address (LearncenterEndpoints serves it)
            JSONArray files = new JSONArray();
            for (Object item : list == null ? new JSONArray() : list) {
                JSONObject file = (JSONObject) ((JSONObject) item).clone();
                files.add(file.fluentPut("file_url", server.url(file.getString("file_url"))));
            }
            return new JSONObject().fluentPut("material_list", new JSONObject().fluentPut("list", files));
        });
        // a term's course of the accumulate tab, and of the express tab (its writing course), with lessons and test papers
        for (String kind : new String[]{"accumulation", "expression"}) {
            server.on(LocalServer.API + "v2/" + kind + "/detail", r -> {
                JSONObject course = data.getJSONObject("courses").getJSONObject(term(r));
                if (course == null) throw new LocalServer.Failure(400, "学期不存在");
                course = JSONObject.parseObject(course.toJSONString());
                if (kind.equals("expression")) {
                    course.getJSONObject("ke_info").put("title", course.getJSONObject("ke_info").getString("title").replace("积累课", "写作课"));
                }
                return course;
            });
        }
        // the app asks with a leading slash, after the API base's own
        server.on(LocalServer.API + "/v2/writing-material/list-by-unit", r -> {
            JSONObject term = data.getJSONObject("writing_materials").getJSONObject(term(r));
            if (term == null) throw new LocalServer.Failure(400, "学期不存在");
            return term;
        });
        server.on(LocalServer.API + "v2/reading/fm-detail", r -> {
            JSONObject book = data.getJSONObject("books").getJSONObject(r.require("kid"));
            if (book == null) throw new LocalServer.Failure(404, "书籍不存在");
            return book;
        });
        // a page of a book's comments of a type, newest first, each with this user's praise
        server.on(LocalServer.API + "v2/reading/fm-comments-list", r -> {
            int page = Integer.parseInt(r.require("page")), size = Integer.parseInt(r.require("pageSize"));
            Set<String> mine = praised(server, r.token());
            JSONArray all = new JSONArray();
            for (JSONObject c : comments(server, data)) {
                if (c.getString("kid").equals(r.require("kid")) && c.getString("type").equals(r.require("type"))) {
                    all.add(0, new JSONObject(c).fluentPut("praise_status", mine.contains(c.getString("id")) ? 1 : 0));
                }
            }
            int from = Math.min(all.size(), (page - 1) * size);
            return new JSONObject().fluentPut("list", new JSONArray(all.subList(from, Math.min(all.size(), from + size))))
                    .fluentPut("total", all.size()).fluentPut("page", page).fluentPut("pageSize", size);
        });
        server.on(LocalServer.API + "v2/reading/write-comment", r -> {
            if (r.token().isEmpty()) throw new LocalServer.Failure(401, "请先登录");
            List<JSONObject> all = comments(server, data);
            JSONObject c = comment("m" + (all.size() + 1), r.require("kid"), r.require("type"), r.require("content"), "我");
            all.add(c);
            return c;
        });
        // type 1 praises, type 2 takes the praise back; status 0: praised now, 1: not
        server.on(LocalServer.API + "v2/reading/praise-comment", r -> {
            if (r.token().isEmpty()) throw new LocalServer.Failure(401, "请先登录");
            String id = r.require("comment_id");
            for (JSONObject c : comments(server, data)) {
                if (c.getString("id").equals(id)) {
                    boolean praise = "1".equals(r.require("type"));
                    if (praise ? praised(server, r.token()).add(id) : praised(server, r.token()).remove(id)) {
                        c.put("praise_count", c.getIntValue("praise_count") + (praise ? 1 : -1));
                    }
                    return new JSONObject().fluentPut("status", praise ? 0 : 1).fluentPut("praise_count", c.getIntValue("praise_count"));
                }
            }
            throw new LocalServer.Failure(404, "评论不存在");
        });
    }
}
