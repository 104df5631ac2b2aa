/*
 * Vote command strings, and a map that turns four of them into LiveMessage vote codes.
 */
package com.lanberio.type;

import androidx.collection.ArrayMap;

/**
 * 投票消息类型
 */
public final class VoteType {
    //投票开始
    public static final String  VSTART = "V_START";
    //投票重置
    public static final String VRESET = "V_RESET";
    //投票结束
    public static final String VEND = "V_END";
    //老师投票
    public static final String VOTE = "VOTE";
    //关闭投票
    public static final String VCLOSE = "V_CLOSE";

    /**
     * VRESET is never put into the map, so get("V_RESET") returns null. For example, "V_END" maps
     * to LiveMessage.VOTE_END, which is 36.
     */
    public static ArrayMap<String, Integer> voteMap = new ArrayMap<>();
    static {
        voteMap.put(VSTART, LiveMessage.VOTE_START);
        voteMap.put(VEND, LiveMessage.VOTE_END);
        voteMap.put(VOTE, LiveMessage.VOTE);
        voteMap.put(VCLOSE, LiveMessage.VOTE_CLOSE);
    }
}
