/*
 * Reports video watch segments for a user, course and session to the video manager. The
 * constructor registers an inner PlayerWatchListener with the player holder. The listener's
 * callbacks turn playback events into start and end time pairs. lastStartTime, shared by those
 * callbacks, marks where the current segment began. setIds must supply non-empty ids before any
 * report is sent, because reportPlayHistory drops events until then.
 */
package zgxt.business.live.beforeclass.presentation.playhistory;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

import service.media.movie.video.PlayerWatchListener;

import zgxt.business.live.beforeclass.presentation.view.callback.WatchListenerHolder;

public class PlayHistoryReporter {
    private WatchListenerHolder player;
    private String userId;
    private String courseId;
    private String sessionId;
    private PlayerWatchListener watchListener = new PlayerWatchListener() {
        // Start of the segment being tracked, in milliseconds from System.currentTimeMillis; it is
        // reset on start, on seek and after each periodic report.
        private long lastStartTime = 0L;

        @Override
        public void onPause(VideoEntity info) {
            long now = System.currentTimeMillis();
            reportPlayHistory(info, lastStartTime, now);
        }

        @Override
        public void onStart(VideoEntity info) {
            lastStartTime = System.currentTimeMillis();
            // Reports a one-second window at start, for example [t, t+1000], so playback is
            // recorded even before any pause.
            reportPlayHistory(info, lastStartTime, lastStartTime + 1000);
        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onComplete(VideoEntity info) {
            if (info != null) {
                // Resetting the position to 0 before reporting records a completed video as
                // starting over from the beginning.
                info.setPlayPosition(0);
            }

            long now = System.currentTimeMillis();
            reportPlayHistory(info, lastStartTime, now);
        }

        @Override
        public void onPrepare(VideoEntity info) {

        }

        @Override
        public void onProgress(VideoEntity info, long current, long durations, float speed, int bufferPercent) {
            long now = System.currentTimeMillis();
            // Reports at most once per segment when between 60 s and 60 min have passed; for
            // example, a segment started at t and seen at t+61000 reports [t, t+61000] and
            // restarts. A gap over an hour neither reports nor restarts the segment.
            if(now - lastStartTime >= 1000 * 60 && now - lastStartTime <= 1000 * 60 * 60) {

                reportPlayHistory(info, lastStartTime, now);

                lastStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onError() {

        }

        @Override
        public void onSeekTo(VideoEntity info, long time) {
            long now = System.currentTimeMillis();

            // Closes the segment that ends at the seek, and a new one starts from now.
            reportPlayHistory(info, lastStartTime, now);

            lastStartTime = System.currentTimeMillis();
        }

        @Override
        public void onLoading(VideoEntity info) {

        }
    };
    public void setIds(String userId, String courseId, String sessionId) {
        this.userId = userId;
        this.courseId = courseId;
        this.sessionId = sessionId;
    }

    public PlayHistoryReporter(WatchListenerHolder player) {
        this.player = player;
        this.player.setWatchListener(watchListener);
    }

    public void reportPlayHistory(VideoEntity info, long startTime, long endTime) {
        // A null entity or any empty id drops the report after logging, so events that arrive
        // before setIds are lost.
        if(info == null || TextUtils.isEmpty(sessionId)|| TextUtils.isEmpty(userId) || TextUtils.isEmpty(courseId)) {
            LogUtils.e("reportPlayHitory methods param illegal");
            return;
        }

        BusinessTransfer.$().getiVideoManager().uploadVideoHistory(userId, courseId, sessionId, startTime, endTime, info.getPlayPosition());
    }

    public void release() {
        // Clears this object's references only; it makes no call to the player holder.
        this.player = null;
        this.watchListener = null;
    }
}
