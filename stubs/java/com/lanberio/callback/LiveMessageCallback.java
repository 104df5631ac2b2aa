/* Stand-in for the live-class SDK's LiveMessageCallback (not served): live room events. */
package com.lanberio.callback;

import com.lanberio.player.base.BaseCallback;

import org.json.JSONObject;

public interface LiveMessageCallback extends BaseCallback {
    void loading();

    void teacherOnline();

    void voteStart(int type);

    void voteEnd();

    void voteClose();

    void voteInfo(JSONObject voteInfo);

    void handleAnnounceMessage(String message);

    void onlineUserCount(int count);
}
