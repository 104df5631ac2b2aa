/*
 * Measures how long one video is watched and uploads each span as play history. The constructor
 * hands a listener to the view. initVideoInfo must set the three ids first, since
 * reportPlayHistory drops any report while one of them is empty. The listener keeps a start mark,
 * set on start and reset after seeks and periodic reports. It uploads the span from that mark to
 * now on pause, completion, seek, or a progress tick once a minute has passed.
 */
package zgxt.business.member.benefits.detail.presentation.presenter;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

import service.media.movie.video.PlayerWatchListener;

import zgxt.business.member.benefits.detail.presentation.view.panel.BenefitsVideoDetailView;

public class BenefitsVideoDetailPresenter {

    /**
     * Ids stored by initVideoInfo; each must be non-empty for a report to be uploaded.
     */
    private String mKid,mCid,mKtype;

    public BenefitsVideoDetailPresenter(BenefitsVideoDetailView benefitsVideoDetailView) {
        benefitsVideoDetailView.registPlayerWatchListener(mPlayerWatchListener);
    }

    public void initVideoInfo(String entityId, String zoneId, String kType){
        mKid = entityId;
        mCid = zoneId;
        mKtype = kType;
    }

    private PlayerWatchListener mPlayerWatchListener = new PlayerWatchListener() {

        private long startTime = 0, endTime = 0;

        @Override
        public void onPrepare(VideoEntity entity) {

        }

        @Override
        public void onLoading(VideoEntity entity) {

        }

        @Override
        public void onPause(VideoEntity entity) {
            endTime = System.currentTimeMillis();
            reportPlayHistory(entity, startTime, endTime);
        }

        @Override
        public void onStart(VideoEntity entity) {
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onComplete(VideoEntity entity) {
            if (entity != null) {
                // Resets the position so the completion report carries position 0.
                entity.setPlayPosition(0);
            }
            endTime = System.currentTimeMillis();
            reportPlayHistory(entity, startTime, endTime);
        }

        @Override
        public void onError() {

        }

        @Override
        public void onProgress(VideoEntity entity, long currentPosition, long wholeTime, float progressValue, int buffer) {
            endTime = System.currentTimeMillis();
            long time = endTime - startTime;
            // Only spans from one minute to one hour are sent: a tick 65 s after the mark reports
            // that 65 s and restarts the mark, while longer gaps are neither sent nor reset.
            if (time >= 60 * 1000 && time <= 60 * 60 * 1000) {    //每超过60秒就上报一次
                reportPlayHistory(entity, startTime, endTime);
                startTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onSeekTo(VideoEntity entity, long whereTo) {
            endTime = System.currentTimeMillis();
            reportPlayHistory(entity, startTime, endTime);
            startTime = System.currentTimeMillis();
        }

        @Override
        public void onRenderedFirstFrame() {

        }

    };

    public void reportPlayHistory(VideoEntity entity, long startTime, long endTime) {
        if (entity == null || TextUtils.isEmpty(mKtype) || TextUtils.isEmpty(mKid) || TextUtils.isEmpty(mCid)) {
            LogUtils.e("reportPlayHitory methods param illegal");
            return;
        }
        // The position is read from the entity at report time and sent alongside the wall-clock
        // span.
        BusinessTransfer.$().getiVideoManager().uploadVideoHistory(mKid, mCid, mKtype, startTime, endTime, entity.getPlayPosition());
    }

    /**
     * Clears this presenter's reference to the listener; the constructor already handed it to the
     * view.
     */
    public void onDestory() {
        mPlayerWatchListener = null;
    }
}
