/* Stand-in for the live-class SDK's AnalysisCollectUtils (not served): the SDK's usage statistics; the stand-in only logs them. */
package com.lanberio.analysis;

import android.content.Context;

import com.lanberio.util.log.LogUtils;

public class AnalysisCollectUtils {
    private static final String TAG = "analysis";
    private final Builder b;
    private long currentTime;

    private AnalysisCollectUtils(Builder b) {
        this.b = b;
    }

    private void log(String what) {
        LogUtils.d(TAG, b.roomId + "/" + b.sysId + " " + what + " at " + currentTime);
    }

    public void start() { log("start"); }

    public void stop() { log("stop"); }

    public void pause() { log("pause"); }

    public void resume() { log("resume"); }

    public void clientOnline() { log("online"); }

    public void clientOffline() { log("offline"); }

    public void setCurrentTime(long time) { currentTime = time; }

    public void seek(long from, int to) { log("seek " + from + "->" + to); }

    public void sendEnv(String url, long enterMs) { log("env " + url + " " + enterMs + "ms"); }

    public void sendMediaswitch(int media, int state, String uid, String extra) { log("media " + media + "/" + state + " " + uid + " " + extra); }

    public void collectCodeStatusInfo(int code, String extra) { log("code " + code + " " + extra); }

    public void stutterChat(String message, Context context) { log("stutter " + message); }

    public void setCurrentVideoServerInfo(String info) { log("server " + info); }

    public String getDeviceInfo(String info) {
        return info + ";course=" + b.courseType + ";role=" + b.role;
    }

    public static class Builder {
        long courseStartTime;
        String sysId, roomId, courseType, apiId, nickname;
        int role;
        boolean live;

        public Builder setCourseStartTime(long t) { courseStartTime = t; return this; }

        public Builder setSysId(String s) { sysId = s; return this; }

        public Builder setRoomId(String s) { roomId = s; return this; }

        public Builder setRole(int r) { role = r; return this; }

        public Builder setLive(boolean l) { live = l; return this; }

        public Builder setCourseType(String s) { courseType = s; return this; }

        public Builder setApiId(String s) { apiId = s; return this; }

        public Builder setNickname(String s) { nickname = s; return this; }

        public AnalysisCollectUtils build() { return new AnalysisCollectUtils(this); }
    }
}
