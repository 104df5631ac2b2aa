/*
 * Stand-in endpoints of the audio and video players: a course's play list by pages (course/fm/class), the listening
 * progress (player/fm/saveprogress), a video's info (course/video/info: also the welfare courses' videos of
 * data/member.json) and watch records, from data/media.json and the server's state ("media.progress.<kid>.<cid>",
 * "media.video_records"). Trial and audition marks come as the data file gives them; VIP is not granted here.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MediaEndpoints {

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("media");
        server.on(LocalServer.API + "course/fm/class", r -> {
            JSONObject course = data.getJSONObject("courses").getJSONObject(r.require("kid"));
            if (course == null) {
                throw new LocalServer.Failure(404, "no course " + r.param("kid"));
            }
            JSONArray all = course.getJSONArray("chapters");
            // order 1: last chapter first
            List<Object> chapters = new ArrayList<>(all);
            if ("1".equals(r.param("order"))) {
                java.util.Collections.reverse(chapters);
            }
            int size = r.param("pagesize") == null ? 20 : Integer.parseInt(r.param("pagesize"));
            int at = 0;
            for (int i = 0; i < chapters.size(); i++) {
                if (((JSONObject) chapters.get(i)).getString("cid").equals(r.param("cid"))) at = i;
            }
            // loadStyle 0: the page after cid, 1: the page before it, 2: the page holding it
            int from = "0".equals(r.param("loadStyle")) ? at + 1 : "1".equals(r.param("loadStyle")) ? Math.max(0, at - size) : at / size * size;
            int to = "1".equals(r.param("loadStyle")) ? at : Math.min(chapters.size(), from + size);
            JSONArray page = new JSONArray();
            for (int i = from; i < to; i++) {
                JSONObject c = new JSONObject((JSONObject) chapters.get(i));
                Object progress = server.state.get("media.progress." + r.param("kid") + "." + c.getString("cid"));
                c.put("listenprogress", progress == null ? 0 : progress);
                page.add(c);
            }
            // hasMore: 0 both ways, 1 no next page, 2 no previous page, 3 neither
            int hasMore = (to >= chapters.size() ? 1 : 0) + (from <= 0 ? 2 : 0);
            return new JSONObject().fluentPut("hasMore", hasMore).fluentPut("fminfo", course.getJSONObject("fminfo"))
                    .fluentPut("teainfo", course.getJSONObject("teainfo")).fluentPut("data", page);
        });
        server.on(LocalServer.API + "player/fm/saveprogress", r -> {
            server.state.put("media.progress." + r.require("kid") + "." + r.require("class_id"), Integer.parseInt(r.require("progress")));
            return new JSONObject().fluentPut("kid", r.param("kid")).fluentPut("class_id", r.param("class_id"));
        });
        JSONArray welfare = LocalServer.data("member").getJSONArray("welfare");
        server.on(LocalServer.API + "course/video/info", r -> {
            String id = r.require("id");
            JSONObject video = data.getJSONObject("videos").getJSONObject(id);
            for (int i = 0; video == null && i < welfare.size(); i++) {
                // a welfare course's video, asked for by its course (the list) or by its media (the course's page)
                JSONObject course = welfare.getJSONObject(i);
                if (id.equals(course.getString("kid")) || id.equals(course.getString("media_id"))) {
                    boolean trial = course.getBooleanValue("trial");
                    video = new JSONObject().fluentPut("id", id).fluentPut("title", course.getString("title"))
                            .fluentPut("video_url", server.url("/media/" + course.getString("media_id") + ".mp4"))
                            .fluentPut("video_size", "20M").fluentPut("play_at_time", 0).fluentPut("is_vip", !trial)
                            .fluentPut("is_audition", trial ? 1 : 0);
                }
            }
            if (video == null) {
                throw new LocalServer.Failure(404, "no video " + r.param("id"));
            }
            return video;
        });
        server.on(LocalServer.API + "video/media/addvideorecord", r -> {
            @SuppressWarnings("unchecked")
            List<Object> records = (List<Object>) server.state.computeIfAbsent("media.video_records", k -> new JSONArray());
            JSONObject record = new JSONObject(new java.util.LinkedHashMap<>(r.params));
            records.add(record);
            return record;
        });
    }
}
