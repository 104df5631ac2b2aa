/*
 * Keeps a shared listening timer, reached through instance(), and writes chapter progress and the
 * playing chapter id to local tables. It also uploads play status through the injected use case
 * handler. The timer runs on a main-looper Handler: startCount resets the count and posts the
 * runnable, which adds one to playTimer and posts itself again every DELAY_TIME ms until
 * cancelCount removes it. Table lookups use the course id together with the current user's uid and
 * student id from the user center. The history query and cleanup methods return fixed empty values
 * or do nothing.
 */
package zgxt.business.mediaplay.audio.play.backplay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.struct.executor.UseCase;
import component.toolkit.utils.LogUtils;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;

import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.CourseEntityTable;
import zgxt.business.mediaplay.audio.play.domain.UploadPlayHistoryResult;
import zgxt.business.mediaplay.audio.play.presentation.view.Injection;

public class PlayStatisticsHelper {
    /**
     * The holder class builds INSTANCE on the first call to instance(), because class
     * initialization runs only once.
     */
    private static class SingletonLoader {
        private static final PlayStatisticsHelper INSTANCE = new PlayStatisticsHelper();
    }

    public static PlayStatisticsHelper instance() {
        return SingletonLoader.INSTANCE;
    }

    /**
     * Tick interval in milliseconds; each tick adds one to playTimer, so the count tracks elapsed
     * seconds.
     */
    public final static int DELAY_TIME = 1000;
    /**
     * Bound to the main looper, so the runnable runs on the UI thread whichever thread calls
     * startCount.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Ticks since the last startCount; cancelCount sets it back to 0.
     */
    private int playTimer;
    private CourseEntityTable courseEntityTable;
    private ChapterEntityTable chapterEntityTable;


    public PlayStatisticsHelper() {
        courseEntityTable = new CourseEntityTable();
        chapterEntityTable = new ChapterEntityTable();
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("run ..: timer:.." + playTimer);
            playTimer++;

            // Posting itself again forms a repeating one-second chain; after about three seconds
            // playTimer reads 3.
            handler.postDelayed(this, DELAY_TIME);
        }
    };

    /**
     * 开始计时
     */
    public synchronized void startCount() {
        LogUtils.d("startCount ..: timer:" + playTimer);
        // Cancelling first means a repeated start never leaves two chains posted, and the count
        // restarts from 0.
        cancelCount();
        handler.postDelayed(runnable, DELAY_TIME);
    }


    /**
     * 重置开始计时的ID
     */
    public synchronized void cancelCount() {
        LogUtils.d("cancelCount ..: cancel:" + playTimer);
        playTimer = 0;
        // Removes the pending post of the runnable, which ends the chain.
        handler.removeCallbacks(runnable);
    }

    /**
     * 保存当前的播放状态，主要第一保存时间戳和当前的播放时间
     *
     * @param audioId     音频ID
     * @param secondsTime 播放时间
     * @param colId       专辑ID
     */

    public synchronized void savePlayStatusAt(final String audioId, final int secondsTime,
                                              final String colId) {
        // Sends the upload with the current time as its timestamp. Both result callbacks are
        // empty, so the caller gets no word of the outcome.
        Injection.provideUseCaseHandler().execute(Injection.provideAudioHistoryUpload(),
                new UploadPlayHistoryResult.RequestValues(colId, audioId, secondsTime, System.currentTimeMillis()), new UseCase.UseCaseCallback<UploadPlayHistoryResult.ResponseValue>() {
                    @Override
                    public void onSuccess(UploadPlayHistoryResult.ResponseValue response) {
                    }

                    @Override
                    public void onError(Exception e) {
                    }


                });

    }


    /**
     * Returns an empty string whatever the arguments are; the next two methods likewise return
     * fixed values.
     */
    public String getAlertHistory(String audioId, String colId, String uid) {
        return "";
    }

    public String getHistoryWithString(String uid, boolean needNullUidInfo, boolean
            needGroup) {
        return "";
    }


    public int getHistoryCount(String uid, boolean needNullUidInfo) {
        return 0;
    }


    /**
     * The delete, cleanup and reset methods below have no body and change nothing.
     */
    public void delHistory(String audioId, String colId, String uid) {
    }

    public void delAllHistory() {
    }

    public void autoClearOutOfDataRecord() {
    }

    public void autoClearUploadSuccessRecord() {
    }


    public void resetUploadtHistoryState(String json, int toStatus, boolean isOnlyResetPlayTimer) {
        // 暂时不做处理
    }

    /**
     * 记录章节播放进度
     *
     * @param courseId
     * @param chapterId
     * @param progress
     */
    public void updateChapterProgress(String courseId, String chapterId, int progress) {
        // Looks up the chapter for the current user and student; if none is stored, nothing is
        // written.
        if (chapterEntityTable != null) {
            ChapterEntity chapter = chapterEntityTable.getChapterEntity(courseId, chapterId,
                    BusinessTransfer.$().getUserCenter().getUid(), BusinessTransfer.$().getUserCenter().getStudentId());
            if (chapter != null) {
                // Only listenprogress changes before the entity is written back under the same
                // course id.
                chapter.listenprogress = progress;
                chapterEntityTable.updateChapterEntity(courseId, chapter);
            }
        }
    }

    /**
     * 记录课程正在播放章节id
     *
     * @param courseId
     * @param chapterId
     */
    public void updateCoursePlayingChapterId(String courseId, String chapterId) {
        // An empty chapterId skips the update, so a blank id never replaces the stored one.
        if (courseEntityTable != null && !TextUtils.isEmpty(chapterId)) {
            CourseEntity courseEntity = courseEntityTable.getCourseEntity(courseId,
                    BusinessTransfer.$().getUserCenter().getUid(), BusinessTransfer.$().getUserCenter().getStudentId());
            if (courseEntity != null) {
                courseEntity.chapterId = chapterId;
                // Writes the whole course entity back with only chapterId changed.
                courseEntityTable.saveCourseEntity(courseEntity);
            }
        }
    }
}
