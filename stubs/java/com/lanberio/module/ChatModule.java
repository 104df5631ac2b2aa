/* Stand-in for the live-class SDK's ChatModule (not served): the room's chat history, split by sender role (1 teacher, 4 assistant). */
package com.lanberio.module;

import com.lanberio.bean.ChatBean;

import java.util.ArrayList;
import java.util.List;

public class ChatModule {
    private final ArrayList<ChatBean> all = new ArrayList<>();
    private int countLimit = Integer.MAX_VALUE;
    private long freshTime;

    public synchronized void upateAllMsg(ArrayList msgs) {
        for (Object o : msgs) {
            all.add((ChatBean) o);
        }
        while (all.size() > countLimit) {
            all.remove(0);
        }
    }

    public synchronized ArrayList<ChatBean> getAllChatMsg() {
        return new ArrayList<>(all);
    }

    public List<ChatBean> getAllTeacherChatMsg() {
        return byRole(1);
    }

    public List<ChatBean> getAllAssistantrChatMsg() {
        return byRole(4);
    }

    private synchronized List<ChatBean> byRole(int role) {
        List<ChatBean> list = new ArrayList<>();
        for (ChatBean b : all) {
            if (b.getRole() == role) {
                list.add(b);
            }
        }
        return list;
    }

    public long getChatMsgFreshTime() {
        return freshTime;
    }

    public void setChatMsgFreshTime(long freshTime) {
        this.freshTime = freshTime;
    }

    public void setChatMsgCountLimit(int limit) {
        countLimit = limit;
    }

    public synchronized void clear() {
        all.clear();
    }
}
