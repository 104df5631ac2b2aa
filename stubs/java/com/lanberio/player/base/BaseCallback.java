/* Stand-in for the live-class SDK's BaseCallback (not served): room events common to live and playback. */
package com.lanberio.player.base;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

public interface BaseCallback {
    void networkNotConnected();

    void connected();

    void connectFail(String errorMessage);

    void kickoff();

    void statusCode(int code, String message);

    void pptMessage(int step, int page);

    void handleContent(ChatBean chatBean);

    void handleContent(ArrayList<ChatBean> chatBeans);

    void handleClearChat();
}
