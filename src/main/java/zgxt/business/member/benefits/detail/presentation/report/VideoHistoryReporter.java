/*
 * Uploads watch-history intervals for the video being played. The constructor registers an
 * internal player listener with the given registry. That listener stamps a wall-clock start time
 * on onStart. On pause, seek, completion, and on progress once a minute has passed, it reports the
 * span from that stamp to now through reportPlayHistory. setReportIds must be called with three
 * non-empty ids first, or every report is logged and dropped.
 */
package zgxt.business.member.benefits.detail.presentation.report;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

import service.media.movie.video.PlayerWatchListener;

import zgxt.business.member.benefits.detail.presentation.view.contract.WatchListenerRegistry;

public class VideoHistoryReporter {

    private String courseId;
    private String lessonId;
    private String classId;

    public VideoHistoryReporter(WatchListenerRegistry registry) {
        registry.addWatchListener(watchListener);
    }

    public void setReportIds(String courseId,String lessonId,String classId) {
        this.courseId = courseId;
        this.lessonId = lessonId;
        this.classId = classId;
    }

    /**
     * Sends the course, lesson and class ids with the start and end times and the entity's current
     * play position. A null entity or any null or empty id skips the upload.
     */
    public void reportPlayHistory(VideoEntity videoEntity, long start, long end) {
        if (videoEntity == null || TextUtils.isEmpty(classId)
                || TextUtils.isEmpty(courseId) || TextUtils.isEmpty(lessonId)) {
            LogUtils.e("reportPlayHitory methods param illegal");
            return;
        }

        // The position is read at report time, so onComplete's reset to zero is what gets uploaded
        // at the end.
        long playPosition = videoEntity.getPlayPosition();

        BusinessTransfer.$().getiVideoManager().uploadVideoHistory(courseId,
                lessonId,
                classId,
                start,
                end,
                playPosition);

    }

    public void release() {
        watchListener = null;
    }


    private PlayerWatchListener watchListener = new PlayerWatchListener() {

        // Wall-clock milliseconds at which the current reporting span began; it stays 0 until
        // onStart runs.
        private long playStartTime = 0;

        @Override
        public void onError() {

        }

        @Override
        public void onPrepare(VideoEntity videoEntity) {

        }

        @Override
        public void onLoading(VideoEntity videoEntity) {

        }

        @Override
        public void onStart(VideoEntity videoEntity) {

            playStartTime = System.currentTimeMillis();

        }

        @Override
        public void onPause(VideoEntity videoEntity) {

            long endTime = System.currentTimeMillis();

            reportPlayHistory(videoEntity, playStartTime, endTime);

        }

        @Override
        public void onProgress(VideoEntity videoEntity, long currentTime, long totalTime,
                               float precent, int bufferPrecent) {

            // Report periodically once between one minute and one hour of playback has passed
            long now = System.currentTimeMillis();
            // For example, 90 s after the stamp, the span is 90000 ms, which is within the range,
            // so the span is reported and a new one begins. If the stamp is still 0 or is over an
            // hour old, nothing is sent here.
            if (now - playStartTime >= 60 * 1000L && now - playStartTime <= 60 * 60 * 1000L) {
                reportPlayHistory(videoEntity, playStartTime, now);
                playStartTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onSeekTo(VideoEntity videoEntity, long seekToPosition) {

            long endTime = System.currentTimeMillis();

            reportPlayHistory(videoEntity, playStartTime, endTime);
            // Restarting the span after a seek keeps the next report from covering time before the
            // jump.
            playStartTime = System.currentTimeMillis();

        }

        @Override
        public void onComplete(VideoEntity videoEntity) {

            if (videoEntity != null) {
                // Zeroing the position before the report records the finished video as position 0.
                videoEntity.setPlayPosition(0);
            }

            long endTime = System.currentTimeMillis();

            reportPlayHistory(videoEntity, playStartTime, endTime);

        }

        @Override
        public void onRenderedFirstFrame() {

        }
    };

}
