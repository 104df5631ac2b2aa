/*
 * Stand-in endpoints of the learning center's task tab: the tasks of a day (seed data), the days on which the learner
 * finished tasks and the calendar marks of a month. Finished days are kept in state ("learncenter.done.<uid>",
 * a set of yyyy-MM-dd dates); none unless a test or the start run adds some.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Set;
import java.util.TreeSet;

public class LearncenterEndpoints {

    @SuppressWarnings("unchecked")
    static Set<String> doneDays(LocalServer server, String uid) {
        return (Set<String>) server.state.computeIfAbsent("learncenter.done." + uid, k -> new TreeSet<String>());
    }

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("learncenter");
        server.on(LocalServer.API + "task/task/total-finish-task", r -> new JSONObject()
                .fluentPut("task_count", String.valueOf(doneDays(server, r.require("uid")).size()))
                .fluentPut("grade", data.getString("grade")));
        server.on(LocalServer.API + "task/task/list", r -> {
            int status = doneDays(server, r.require("uid")).contains(r.require("date")) ? 1 : 0;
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
            for (String day : doneDays(server, r.require("uid"))) {
                if (day.startsWith(month)) {
                    list.add(new JSONObject().fluentPut("date", day).fluentPut("status", 1));
                }
            }
            return new JSONObject().fluentPut("list", list);
        });
    }
}
