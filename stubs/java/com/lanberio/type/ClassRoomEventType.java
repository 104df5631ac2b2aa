/* Stand-in for the live-class SDK's ClassRoomEventType (not served): classroom broadcast names and the messages they post. */
package com.lanberio.type;

import androidx.collection.ArrayMap;

public class ClassRoomEventType {
    public static final String TYPE_VOTE_START = "VOTE_START";
    public static final String TYPE_VOTE_END = "VOTE_END";
    public static final String TYPE_VOTE_CLOSE = "VOTE_CLOSE";
    public static final String TYPE_VOTE = "VOTE";

    public static ArrayMap<String, Integer> eventMap = new ArrayMap<>();

    static {
        eventMap.put(TYPE_VOTE_START, LiveMessage.VOTE_START);
        eventMap.put(TYPE_VOTE_END, LiveMessage.VOTE_END);
        eventMap.put(TYPE_VOTE_CLOSE, LiveMessage.VOTE_CLOSE);
        eventMap.put(TYPE_VOTE, LiveMessage.VOTE);
    }
}
