/* Stand-in for the live-class SDK's AvDownAnalysis (not served): media load statistics; the stand-in only logs them. */
package com.lanberio.analysis;

import com.lanberio.util.log.LogUtils;

public class AvDownAnalysis {
    private static final AvDownAnalysis INSTANCE = new AvDownAnalysis();
    private AnalysisCollectUtils collector;

    public static AvDownAnalysis getInstance() {
        return INSTANCE;
    }

    public void setAnalysisCollectUtils(AnalysisCollectUtils collector) {
        this.collector = collector;
    }

    public void setmediaLoadTimeTemp(boolean audio, String uid, int handle) {
        LogUtils.d("avdown", "load " + (audio ? "audio " : "video ") + uid + " " + handle);
    }

    public void sendMediaTime(boolean audio, String url, int handle) {
        LogUtils.d("avdown", "time " + (audio ? "audio " : "video ") + url + " " + handle);
    }

    public void sendMediaLoadFailed(String url, int count) {
        LogUtils.d("avdown", "failed " + url + " " + count);
    }

    public void release() {
        collector = null;
    }
}
