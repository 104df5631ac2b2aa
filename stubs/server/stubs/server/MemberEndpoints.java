/*
 * Stand-in endpoints of the older member page: grades and terms, the current grade/term with the member state, a
 * unit's course index (a trial and a members-only preview, live, unit test, extension), unit test papers, lecture
 * video info, extension check, the correction package (a purchase: none unless a test sets "member.correction.<uid>"),
 * unit test e-mails, and the welfare video courses (pages of pagesize, seed data). The chosen grade/term is kept per
 * user in state.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class MemberEndpoints {

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("member");
        server.on(LocalServer.API + "course/course/grades", r -> new JSONObject()
                .fluentPut("grades_list", data.getJSONArray("grades")).fluentPut("term_list", data.getJSONArray("terms")));
        server.on(LocalServer.API + "course/course/info", r -> {
            String key = "member.grade." + r.token();
            String[] chosen = (String[]) server.state.getOrDefault(key, new String[]{"3", "1"});
            if (r.param("grade") != null && !r.param("grade").isEmpty()) {
                chosen = new String[]{r.param("grade"), r.param("term") == null ? chosen[1] : r.param("term")};
                server.state.put(key, chosen);
            }
            JSONObject info = new JSONObject().fluentPut("grade", chosen[0]).fluentPut("term", chosen[1])
                    .fluentPut("default_unit", data.getJSONArray("units").getJSONObject(0).getIntValue("id"))
                    .fluentPut("unit_list", data.getJSONArray("units"))
                    .fluentPut("nice_sentence_list", new JSONArray());
            if ("1".equals(r.param("need_vip_info"))) {
                // no membership unless a test grants it
                boolean vip = Boolean.TRUE.equals(server.state.get("member.vip." + r.token()));
                info.put("vip_info", new JSONObject().fluentPut("vip_status", vip ? 3 : 1)
                        .fluentPut("vip_exp_time", vip ? "2027-12-31" : "").fluentPut("vip_grade_name", vip ? "会员" : ""));
            }
            return info;
        });
        server.on(LocalServer.API + "course/course/index", r -> {
            String unit = r.require("unit");
            JSONObject teacher = data.getJSONObject("teacher"); // cloned per use: a shared object would go out as a $ref
            JSONObject lecture = new JSONObject().fluentPut("id", "p" + unit).fluentPut("kid", "k" + unit)
                    .fluentPut("course_id", "c" + unit).fluentPut("lecture_id", "l" + unit).fluentPut("ktype", "1")
                    .fluentPut("title", "预习 " + unit).fluentPut("is_audition", 1).fluentPut("teacher_info", teacher.clone());
            JSONObject membersOnly = ((JSONObject) lecture.clone()).fluentPut("id", "q" + unit).fluentPut("lecture_id", "m" + unit)
                    .fluentPut("title", "会员预习 " + unit).fluentPut("is_audition", 0).fluentPut("teacher_info", teacher.clone());
            JSONObject live = new JSONObject().fluentPut("id", "v" + unit).fluentPut("lecture_id", "l" + unit)
                    .fluentPut("title", "直播 " + unit).fluentPut("teacher_info", teacher.clone());
            return new JSONObject()
                    .fluentPut("preview", new JSONObject().fluentPut("title", "课前预习").fluentPut("list", new JSONArray().fluentAdd(lecture).fluentAdd(membersOnly)))
                    .fluentPut("live", new JSONObject().fluentPut("title", "直播课").fluentPut("list", new JSONArray().fluentAdd(live)))
                    .fluentPut("test", new JSONArray().fluentAdd(new JSONObject().fluentPut("exercises_id", "e" + unit)
                            .fluentPut("exercises_name", "单元测试 " + unit).fluentPut("teacher_info", teacher.clone())))
                    .fluentPut("extension", new JSONObject().fluentPut("title", "拓展课").fluentPut("list", new JSONArray()
                            .fluentAdd(new JSONObject().fluentPut("extension_id", "x" + unit).fluentPut("title", "拓展 " + unit)
                                    .fluentPut("teacher_info", teacher.clone()))));
        });
        server.on(LocalServer.API + "course/unittest/detail", r -> new JSONObject().fluentPut("status", 1)
                .fluentPut("title", "单元测试").fluentPut("detail_url", server.url("/files/document.pdf?id=" + r.require("exercises_id"))));
        server.on(LocalServer.API + "course/course/videoinfo", r -> new JSONObject().fluentPut("info", new JSONObject()
                .fluentPut("dbinfo", new JSONObject().fluentPut("roomId", "room-" + r.require("lecture_id"))
                        .fluentPut("nickname", "学生").fluentPut("vod", true).fluentPut("play_type", 0))));
        server.on(LocalServer.API + "course/extension/check", r -> new JSONObject().fluentPut("extension_id", r.require("extension_id")));
        server.on(LocalServer.API + "correction/correction/verification", r -> {
            if (!Boolean.TRUE.equals(server.state.get("member.correction." + r.require("uid")))) {
                throw new LocalServer.Failure(400, "未购买批改服务");
            }
            return new JSONObject();
        });
        server.on(LocalServer.API + "course/unittest/send-email", r -> {
            if (!r.require("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                throw new LocalServer.Failure(400, "邮箱格式不正确");
            }
            return new JSONObject();
        });
        server.on(LocalServer.API + "course/welfare/list", r -> page(data.getJSONArray("welfare"), r));
        server.on(LocalServer.API + "teacher/welfare/list", r -> {
            JSONArray own = new JSONArray();
            for (Object o : data.getJSONArray("welfare")) {
                if (((JSONObject) o).getString("tid").equals(r.param("tid"))) own.add(o);
            }
            return page(own, r);
        });
    }

    static JSONObject page(JSONArray all, LocalServer.Request r) {
        int page = r.param("page") == null ? 1 : Integer.parseInt(r.param("page"));
        int size = r.param("pagesize") == null ? 10 : Integer.parseInt(r.param("pagesize"));
        int from = Math.min(all.size(), (page - 1) * size);
        return new JSONObject().fluentPut("page", page).fluentPut("total_page", (all.size() + size - 1) / size)
                .fluentPut("res", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
    }
}
