/*
 * Reports video watch spans for a lesson identified by kid, cid and ktype. The constructor builds
 * a PlayerWatchListener and registers it with the supplied view. The listener keeps one startTime
 * that is shared by all of its callbacks, and it calls reportPlayHistory on start, pause,
 * completion, seek and periodic progress. initVideoInfo has to run first, since reportPlayHistory
 * drops every call while any of the three ids is empty.
 */
package zgxt.business.live.beforeclass.presentation.presenter;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

import service.media.movie.video.PlayerWatchListener;

import zgxt.business.live.beforeclass.presentation.view.panel.BeforePreviewLiveView;

/**
 * 包名： zgxt.business.live.beforeclass.presentation.presenter
 * 类描述：上课前详情页视频播放功能处理
 */
public class BeforePreviewPresenter {

    /**
     * Built in the constructor; onDestory releases it by setting the field to null.
     */
    private PlayerWatchListener mPlayerWatchListener;
    /**
     * Lesson ids set by initVideoInfo and sent with every upload; all three must be non-empty
     * before anything is reported.
     */
    private String mKid;
    private String mCid;
    private String mKtype;
    private BeforePreviewLiveView beforePreviewLiveView;

    public BeforePreviewPresenter(BeforePreviewLiveView beforePreviewLiveView) {
        this.beforePreviewLiveView = beforePreviewLiveView;
        // 视频播放进度变化回调
        mPlayerWatchListener = new PlayerWatchListener() {
            // Start of the current reporting span in epoch milliseconds. onStart sets it, and
            // progress and seek reports reset it, so those reports cover adjacent spans.
            long startTime = 0;

            @Override
            public void onPrepare(VideoEntity videoEntity) {

            }


            @Override
            public void onLoading(VideoEntity videoEntity) {

            }

            @Override
            public void onPause(VideoEntity videoEntity) {
                // Reports from the last span start up to the pause, without resetting startTime.
                long endTime = System.currentTimeMillis();
                // 离开这个页面的时候提交数据结束
                reportPlayHistory(videoEntity, startTime, endTime);
            }

            @Override
            public void onStart(VideoEntity videoEntity) {
                // Opening a span reports a one-second record at once; for example, startTime 10000
                // is reported as 10000 to 11000.
                startTime = System.currentTimeMillis();
                // 新加数据记录
                reportPlayHistory(videoEntity, startTime, startTime + 1000);
            }

            @Override
            public void onError() {

            }

            @Override
            public void onComplete(VideoEntity videoEntity) {
                // Resets the stored position before reporting, so the upload for a finished video
                // carries position 0.
                if (videoEntity != null) {
                    videoEntity.setPlayPosition(0);
                }
                long endTime = System.currentTimeMillis();
                // 播放结束上报这次的数据
                reportPlayHistory(videoEntity, startTime, endTime);
            }

            @Override
            public void onRenderedFirstFrame() {

            }

            @Override
            public void onProgress(VideoEntity videoEntity, long current, long duration, float percent, int bufferPercent) {
                // current是当前播放的位置
                long endTime = System.currentTimeMillis();
                // 每分钟保存一次
                if ((endTime - startTime) >= 1 * 60 * 1000 && (endTime - startTime) <= 60 * 60 * 1000) {
                    // Reached only when the span lasts between 1 and 60 minutes. For example,
                    // start 0 and now 65000 reports 0 to 65000 and then restarts the span. A span
                    // longer than an hour is neither reported nor reset.
                    reportPlayHistory(videoEntity, startTime, endTime);
                    // 重新记录当前的时间
                    startTime = System.currentTimeMillis();
                }
            }

            @Override
            public void onSeekTo(VideoEntity videoEntity, long newPosition) {
                long endTime = System.currentTimeMillis();
                // A seek closes the span at the moment of the jump and opens a new one, so time
                // before and after the jump is reported separately.
                reportPlayHistory(videoEntity, startTime, endTime);
                // 重新记录当前的时间
                startTime = System.currentTimeMillis();
            }
        };

        // 注册回调事件
        this.beforePreviewLiveView.registPlayerWatchListener(mPlayerWatchListener);
    }

    /**
     * Stores the ids that every later report needs; until this is called, every report is skipped.
     */
    public void initVideoInfo(String kid, String cid, String ktype) {
        this.mKid = kid;
        this.mCid = cid;
        this.mKtype = ktype;

    }

    //  统计听课记录
    public void reportPlayHistory(VideoEntity video, long startTime, long endTime) {
        // A null video or any empty id logs an error and skips the upload.
        if (video == null || TextUtils.isEmpty(mKtype) || TextUtils.isEmpty(mKid)
                || TextUtils.isEmpty(mCid)) {
            LogUtils.e("reportPlayHitory methods param illegal");
            return;
        }
        // Sends the span bounds and the entity's current play position through the shared video
        // manager.
        BusinessTransfer.$().getiVideoManager().uploadVideoHistory(mKid, mCid, mKtype, startTime, endTime, video.getPlayPosition());
    }

    public void onDestory() {
        beforePreviewLiveView = null;
        mPlayerWatchListener = null;
    }
}
