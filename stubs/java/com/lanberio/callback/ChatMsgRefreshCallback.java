/* Stand-in for the live-class SDK's ChatMsgRefreshCallback (not served): the chat list to show after a refresh. */
package com.lanberio.callback;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;

public interface ChatMsgRefreshCallback {
    void refreshChatMsg(ArrayList<ChatBean> chatBeans);
}
