package com.lanberio.callback;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

/** Stand-in for the live-class SDK's ChatMsgRefreshCallback (not served): the chat list to show after a refresh. */
public interface ChatMsgRefreshCallback {
    void refreshChatMsg(ArrayList<ChatBean> chatBeans);
}
