/*
 * Stand-in endpoints of the learning center's task tab: the tasks of a day (seed data), the days on which the learner
 * finished tasks and the calendar marks of a month. Finished days are kept in state ("learncenter.done.<uid>",
 * a set of yyyy-MM-dd dates); none unless a test or the start run adds some. The reading tab's books and guides and
 * the apply tab's exercises come from the seed data; the attempts left of a non-VIP learner per exercise type are
 * kept in state ("learncenter.attempts", type -> times). The accumulate and express tabs and the home tab answer from
 * the seed data. The files of learning materials and test papers are one small PDF of two pages (/files/document.pdf,
 * each file's id in the query).
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class LearncenterEndpoints {

    @SuppressWarnings("unchecked")
    static Set<String> doneDays(LocalServer server, String uid) {
        return (Set<String>) server.state.computeIfAbsent("learncenter.done." + uid, k -> new TreeSet<String>());
    }

    /** A learner who is not signed in asks with an empty uid: the tasks, with none finished. */
    static String uid(LocalServer.Request r) {
        return r.param("uid") == null ? "" : r.param("uid");
    }

    /** A small PDF (1.4) with one line of text a page, laid out as a PDF writer does: its objects, their offsets, its trailer. */
    static String pdf(String... lines) {
        List<String> objects = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < lines.length; i++) kids.append(4 + 2 * i).append(" 0 R ");
        objects.add("<< /Type /Catalog /Pages 2 0 R >>");
        objects.add("<< /Type /Pages /Kids [" + kids + "] /Count " + lines.length + " >>");
        objects.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>");
        for (int i = 0; i < lines.length; i++) {
            String text = "BT /F1 48 Tf 72 700 Td (" + lines[i] + ") Tj ET";
            objects.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (5 + 2 * i) + " 0 R >>");
            objects.add("<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream");
        }
        StringBuilder out = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder("xref\n0 " + (objects.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.size(); i++) {
            xref.append(String.format("%010d 00000 n \n", out.length()));
            out.append(i + 1).append(" 0 obj\n").append(objects.get(i)).append("\nendobj\n");
        }
        int start = out.length();
        return out.append(xref).append("trailer\n<< /Size ").append(objects.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(start).append("\n%%EOF\n").toString();
    }

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("learncenter");
        server.on("/files/document.pdf", r -> new LocalServer.Raw(pdf("Page 1", "Page 2")));
        server.on(LocalServer.API + "v2/reading/index", r -> new JSONObject()
                .fluentPut("reading", data.getJSONObject("reading")).fluentPut("lecture", data.getJSONObject("lecture")));
        // the books of a grade (twelve each, all unlocked: is_unlock 0, as the app reads it), a page at a time
        server.on(LocalServer.API + "v2/reading/fm-list", r -> {
            int page = Integer.parseInt(r.require("page")), size = Integer.parseInt(r.require("pageSize"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size + 1; i <= Math.min(page * size, 12); i++) {
                list.add(new JSONObject().fluentPut("id", "g" + r.require("grade") + "-" + i).fluentPut("kid", "k" + i)
                        .fluentPut("book_title", r.require("grade") + "年级好书" + i).fluentPut("is_unlock", 0).fluentPut("pic", ""));
            }
            return new JSONObject().fluentPut("list", list).fluentPut("total", 12).fluentPut("page", page).fluentPut("pageSize", size);
        });
        server.on(LocalServer.API + "v2/reading/unit-list", r -> new JSONObject().fluentPut("unit_list", data.getJSONArray("units")));
        // the guide lectures of a unit in a term
        server.on(LocalServer.API + "v2/reading/get-video-lecture-list", r -> {
            JSONObject lecture = data.getJSONObject("lecture");
            JSONArray list = new JSONArray();
            for (Object item : lecture.getJSONArray("lecture_list")) {
                JSONObject entry = (JSONObject) item;
                if (entry.getString("term").equals(Learncenter2Endpoints.term(r)) && entry.getString("unit").equals(r.require("unit"))) list.add(entry);
            }
            return new JSONObject().fluentPut("title", lecture.getString("tips")).fluentPut("name", "第" + r.require("unit") + "单元")
                    .fluentPut("total_lecture_num", list.size()).fluentPut("lecture_list", list);
        });
        server.on(LocalServer.API + "v2/application-index/index", r -> {
            @SuppressWarnings("unchecked")
            java.util.Map<String, Integer> attempts = (java.util.Map<String, Integer>) server.state
                    .computeIfAbsent("learncenter.attempts", k -> new java.util.HashMap<String, Integer>());
            JSONArray list = new JSONArray();
            for (Object item : data.getJSONArray("applying")) {
                JSONObject entry = new JSONObject((JSONObject) item);
                String type = entry.getString("type");
                if (entry.containsKey("times") && attempts.containsKey(type)) entry.put("times", attempts.get(type));
                list.add(entry);
            }
            return new JSONObject().fluentPut("list", list);
        });
        // the accumulate and express tabs: the term's lectures, unit tests, article and writing materials (seed data)
        server.on(LocalServer.API + "v2/accumulation/get-index-course", r -> data.getJSONObject("accumulate"));
        server.on(LocalServer.API + "v2/expression/get-index-course", r -> data.getJSONObject("expression"));
        // a unit's test papers sent to the learner's mailbox
        server.on(LocalServer.API + "course/unittest/send-email-by-unit", r -> {
            if (!r.require("email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new LocalServer.Failure(400, "邮箱格式不正确");
            return new JSONObject();
        });
        // the home tab: products, the day's learning, the article, the banner and the works square a page at a time
        JSONObject home = data.getJSONObject("home");
        server.on(LocalServer.API + "home/home/index-config", r -> home.getJSONObject("config"));
        server.on(LocalServer.API + "ad/config/obtain", r -> home.getJSONObject("banner"));
        server.on(LocalServer.API + "writing/beautiful-article/new-index-learning", r -> home.getJSONArray("day_learning"));
        server.on(LocalServer.API + "writing/beautiful-article/new-index", r -> home.getJSONObject("article"));
        server.on(LocalServer.API + "home/home/works-square", r -> {
            JSONArray works = home.getJSONArray("works");
            int page = Integer.parseInt(r.require("page")), size = Integer.parseInt(r.require("pagesize"));
            JSONArray list = new JSONArray();
            for (int i = (page - 1) * size; i < Math.min(page * size, works.size()); i++) list.add(works.get(i));
            return new JSONObject().fluentPut("list", list).fluentPut("page", page).fluentPut("pagesize", size)
                    .fluentPut("total", works.size()).fluentPut("total_page", (works.size() + size - 1) / size);
        });
        server.on(LocalServer.API + "task/task/total-finish-task", r -> new JSONObject()
                .fluentPut("task_count", String.valueOf(doneDays(server, uid(r)).size()))
                .fluentPut("grade", data.getString("grade")));
        server.on(LocalServer.API + "task/task/list", r -> {
            // no date: today's tasks
            String date = r.param("date") == null || r.param("date").isEmpty()
                    ? new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()) : r.param("date");
            int status = doneDays(server, uid(r)).contains(date) ? 1 : 0;
            JSONObject tasks = new JSONObject();
            for (String key : new String[]{"Daytask", "Weektask"}) {
                JSONArray list = new JSONArray();
                for (Object task : data.getJSONArray(key)) {
                    list.add(new JSONObject((JSONObject) task).fluentPut("status", status));
                }
                tasks.put(key, list);
            }
            return tasks;
        });
        // date is a day of the month asked for (yyyy-MM-dd)
        server.on(LocalServer.API + "task/task/get-user-calendar-task", r -> {
            String month = r.require("date").substring(0, 7);
            JSONArray list = new JSONArray();
            for (String day : doneDays(server, uid(r))) {
                if (day.startsWith(month)) {
                    list.add(new JSONObject().fluentPut("date", day).fluentPut("status", 1));
                }
            }
            return new JSONObject().fluentPut("list", list);
        });
    }
}
