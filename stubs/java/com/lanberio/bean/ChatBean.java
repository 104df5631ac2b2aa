/* Stand-in for the live-class SDK's ChatBean (not served): one chat message. */
package com.lanberio.bean;

public class ChatBean {
    private String username;
    private String uid;
    private int role;
    private String message;
    private long timestamp;
    private boolean myself;

    public ChatBean(String username, String uid, int role, String message, long timestamp, boolean myself) {
        this.username = username;
        this.uid = uid;
        this.role = role;
        this.message = message;
        this.timestamp = timestamp;
        this.myself = myself;
    }

    public ChatBean(String username, int role, String message, long timestamp, boolean myself) {
        this(username, null, role, message, timestamp, myself);
    }

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public int getRole() {
        return role;
    }

    public String getMessage() {
        return message;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isMyself() {
        return myself;
    }
}
