package com.lanberio.callback;

/**
 * 连麦类CallBack
 */

public interface WebrtcMicCallback {
    /**
     * 被踢下麦位
     */
    void kickOut(String uid);

    /**
     * 超出人数限制
     */
    void outCountLimit();

    /**
     * 开始推送音频
     */
    void startPushLocalAudio();

    /**
     * 停止推送音频
     */
    void stopPushLocalAudio();

    /**
     * 连麦请求接收
     */
    void receiveMicInvite();
}
