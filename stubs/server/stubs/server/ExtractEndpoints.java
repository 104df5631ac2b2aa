/*
 * Stand-in endpoints of the excerpts (articles, likes, writing materials) and of practice writing and read aloud.
 * Likes are kept per user and article ("extract.likes", sign-in token -> article ids), practice writings and read-aloud
 * records by id ("extract.works"), both in memory.
 */
package stubs.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ExtractEndpoints {

    @SuppressWarnings("unchecked")
    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("extract");
        Map<String, Set<String>> likes = (Map<String, Set<String>>) server.state.computeIfAbsent("extract.likes", k -> new ConcurrentHashMap<>());
        Map<String, JSONObject> works = (Map<String, JSONObject>) server.state.computeIfAbsent("extract.works", k -> new ConcurrentHashMap<>());
        String api = LocalServer.API;
        server.on(api + "writing/beautiful-article/list", r -> {
            int page = Integer.parseInt(r.require("page")), size = Integer.parseInt(r.require("page_size"));
            String name = r.param("name");
            Set<String> liked = likes.getOrDefault(r.token(), Set.of());
            JSONArray found = new JSONArray();
            for (Object o : data.getJSONArray("articles")) {
                JSONObject article = (JSONObject) ((JSONObject) o).clone();
                if (name == null || article.getString("name").contains(name)) {
                    boolean like = liked.contains(article.getString("id"));
                    article.put("like_status", like ? 1 : 2);
                    article.put("like_count", String.valueOf(article.getIntValue("like_count") + (like ? 1 : 0)));
                    found.add(article);
                }
            }
            JSONArray list = new JSONArray(found.subList(Math.min(found.size(), (page - 1) * size), Math.min(found.size(), page * size)));
            return new JSONObject().fluentPut("composition_material", new JSONObject())
                    .fluentPut("article", new JSONObject().fluentPut("count", found.size()).fluentPut("list", list));
        });
        // type 1 likes, 2 takes the like back
        server.on(api + "writing/beautiful-article/like", r -> {
            String id = r.require("bea_article_id"), type = r.require("type");
            if (r.token().isEmpty()) {
                throw new LocalServer.Failure(401, "请先登录");
            }
            Set<String> liked = likes.computeIfAbsent(r.token(), k -> ConcurrentHashMap.newKeySet());
            for (Object o : data.getJSONArray("articles")) {
                JSONObject article = (JSONObject) o;
                if (article.getString("id").equals(id)) {
                    boolean like = "1".equals(type);
                    if (like) {
                        liked.add(id);
                    } else {
                        liked.remove(id);
                    }
                    return new JSONObject().fluentPut("is_success", true).fluentPut("like_status", like ? 1 : 2)
                            .fluentPut("like_count", String.valueOf(article.getIntValue("like_count") + (like ? 1 : 0)));
                }
            }
            throw new LocalServer.Failure(404, "no article " + id);
        });
        // term 1 or 2; none: the first term
        server.on(api + "writing/writing-material/list", r -> {
            String term = r.param("term") == null ? "1" : r.param("term");
            JSONArray list = data.getJSONObject("materials").getJSONArray(term);
            return new JSONObject().fluentPut("head", ((JSONObject) data.getJSONObject("head").clone()).fluentPut("term", Integer.parseInt(term)))
                    .fluentPut("list", list == null ? new JSONArray() : list);
        });
        server.on(api + "v2/practice-writing/add", r -> save(works, r, new JSONObject().fluentPut("bea_article_id", r.require("bea_article_id"))));
        server.on(api + "v2/practice-writing/update", r -> save(works, r, work(works, r.require("id"))));
        server.on(api + "v2/practice-writing/detail", r -> {
            JSONObject work = work(works, r.require("practice_writing_id"));
            String images = work.getString("img_url");
            return new JSONObject(work).fluentPut("bea_article_name", "春天的脚步")
                    .fluentPut("img_url", images == null ? new JSONArray() : Arrays.asList(images.split("\\|")));
        });
        // read aloud: content is the recording's URL
        server.on(api + "writing/practice-writing/add", r -> save(works, r, new JSONObject().fluentPut("bea_article_id", r.require("bea_article_id"))));
        server.on(api + "writing/practice-writing/update", r -> save(works, r, work(works, r.require("id"))));
    }

    private static JSONObject work(Map<String, JSONObject> works, String id) {
        JSONObject work = works.get(id);
        if (work == null) {
            throw new LocalServer.Failure(404, "no practice writing " + id);
        }
        return work;
    }

    private static JSONObject save(Map<String, JSONObject> works, LocalServer.Request r, JSONObject work) {
        if (r.token().isEmpty()) {
            throw new LocalServer.Failure(401, "请先登录");
        }
        for (String key : new String[]{"name", "content", "img_url", "is_public"}) {
            if (r.param(key) != null) {
                work.put(key, r.param(key));
            }
        }
        work.putIfAbsent("id", "w" + (works.size() + 1));
        work.putIfAbsent("is_public", "1");
        works.put(work.getString("id"), work);
        return new JSONObject().fluentPut("id", work.getString("id"));
    }
}
