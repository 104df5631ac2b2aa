/*
 * Maps the two teacher broadcast event strings to LiveMessage codes 0x556 (1366) and 0x566 (1382).
 */
package com.lanberio.type;

import androidx.collection.ArrayMap;

public class WebrtcBroadcastEventType {
    //邀请
    public static final String TYPE_TEACHER_INVITE = "TEACHER_INVITE";
    //踢下麦
    public static final String TYPE_TEACHER_KICK_OUT = "TEACHER_KICK_OUT";

    /**
     * Any event string other than these two keys looks up to null.
     */
    public static ArrayMap<String, Integer> eventMap = new ArrayMap<>();

    static {
        eventMap.put(TYPE_TEACHER_INVITE, LiveMessage.BROADCAST_TEACHER_INVITE);
        eventMap.put(TYPE_TEACHER_KICK_OUT, LiveMessage.BROADCAST_AUDIO_KICK_OUT);
    }
}
