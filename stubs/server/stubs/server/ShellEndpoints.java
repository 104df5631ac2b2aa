/*
 * Stand-in endpoints of the app shell (splash, main pop-ups, share cards, push binding), answering from the request and
 * the server's state. The advertisement and a pop-up are operations content: none unless a test or the start run puts
 * one in state ("shell.ad", "shell.popup"). The free VIP is a purchase: not granted here.
 */
package stubs.server;

import com.alibaba.fastjson.JSONObject;

public class ShellEndpoints {

    public static void register(LocalServer server) {
        JSONObject data = LocalServer.data("shell");
        server.on(LocalServer.API + "share/share/get-image", r -> data.getJSONObject("share_image"));
        server.on(LocalServer.API + "home/home/tail", r -> server.state.get("shell.ad"));
        // type 0: no pop-up; the app asks with its version state
        server.on(LocalServer.API + "popup/common/app", r -> server.state.getOrDefault("shell.popup", new JSONObject().fluentPut("type", 0)));
        server.on(LocalServer.API + "popup/common/record", r -> new JSONObject().fluentPut("id", r.require("id")));
        server.on(LocalServer.API + "vipuser/vipuser/givefreevip", r -> {
            throw new LocalServer.Failure(403, "free VIP is not granted here");
        });
        server.on(LocalServer.API + "vipuser/grade/update", r -> {
            server.state.put("shell.grade", r.require("grade"));
            return new JSONObject().fluentPut("grade", r.param("grade"));
        });
        // the app builds this one as base + "/share/share/list"
        LocalServer.Endpoint shareList = r -> {
            JSONObject card = data.getJSONObject("share_list").getJSONObject(r.require("type"));
            if (card == null) {
                throw new LocalServer.Failure(404, "no share card of type " + r.param("type"));
            }
            return new JSONObject(card).fluentPut("qr_url", card.getString("qr_url") + "?id=" + r.require("id"));
        };
        server.on(LocalServer.API + "share/share/list", shareList);
        server.on(LocalServer.API + "/share/share/list", shareList);
        server.on(LocalServer.API + "message/mobile/setinfo", r -> {
            server.state.put("shell.push_rid", r.require("rid"));
            return new JSONObject().fluentPut("rid", r.param("rid"));
        });
    }
}
