/*
 * Process-wide helper for playback progress. It keeps a one-second tick counter on the main
 * thread, pushes progress to the server through the play module's save-progress use case, and
 * updates locally stored course and chapter rows for the current user. Both startCount and
 * cancelCount reset the counter, so it measures seconds since the last start.
 */
package zgxt.business.mediaplay.audio.play.listener;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import component.struct.usecase.UseCase;
import component.toolkit.utils.LogUtils;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;

import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.CourseEntityTable;
import zgxt.business.mediaplay.audio.play.presentation.view.PlayModule;
import zgxt.business.mediaplay.audio.play.usecase.SaveProgressUseCase;

/**
 * 播放进度控制器
 *
 */

public class PlayProgressManager {

    /**
     * Bound to the main looper, so ticks run on the UI thread whichever thread calls startCount.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private int elapsedSeconds;
    /**
     * Each run increments the count and reschedules itself one second later. Three seconds after
     * startCount the count is about 3, and it keeps rising until cancelCount removes the runnable.
     */
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtils.d("run ..: timer:.." + elapsedSeconds);
            elapsedSeconds++;
            handler.postDelayed(this, 1000);
        }
    };

    private CourseEntityTable courseTable;
    private ChapterEntityTable chapterTable;

    public static PlayProgressManager getInstance(){
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static final PlayProgressManager INSTANCE = new PlayProgressManager();
    }

    public PlayProgressManager(){
        this.courseTable = new CourseEntityTable();
        this.chapterTable = new ChapterEntityTable();
    }

    public void onStart() {

    }

    public void onStop() {
    }

    public void clear() {
    }

    public void onRecordChanged(String currentChildId, String kid, String chapterId) {
    }

    public int getStudyState(String currentChildId, boolean isVideo) {
        return 0;
    }

    /**
     * Cancelling first clears any pending tick and zeroes the count, so repeated calls never stack
     * two runnables; the first increment lands one second later.
     */
    synchronized public void startCount() {
        LogUtils.d("startCount ..: timer:" + elapsedSeconds);
        cancelCount();
        handler.postDelayed(tickRunnable, 1000);
    }

    synchronized public void cancelCount() {
        LogUtils.d("cancelCount ..: cancel:" + elapsedSeconds);
        elapsedSeconds = 0;
        handler.removeCallbacks(tickRunnable);
    }

    /**
     * currentChildId is sent as the kid, and the current wall-clock time in milliseconds as the
     * listen timestamp. Both outcomes of the use case are ignored.
     */
    synchronized public void uploadProgress(String classId, int progress, String currentChildId) {
        PlayModule.getComponentStruct().execute(PlayModule.createPlayQueueAction(),
                new SaveProgressUseCase.SaveProgressRequest(currentChildId, classId, progress, System.currentTimeMillis()),
                new UseCase.UseCaseCallback<SaveProgressUseCase.SaveProgressResponse>() {
                    @Override
                    public void onSuccess(SaveProgressUseCase.SaveProgressResponse response) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    public void onStateChanged(String courseId, int currentState, boolean isVideo) {

    }

    /**
     * Writes only when chapterId is non-empty and a course row exists for this course, uid and
     * student id; the row's chapterId is then replaced and saved back.
     */
    public void updateCourseChapter(String courseId, String chapterId) {
        if (courseTable != null && !TextUtils.isEmpty(chapterId)) {
            CourseEntity currentCourse = courseTable.findCourse(courseId, BusinessTransfer.$().getUserCenter().getUid(), BusinessTransfer.$().getUserCenter().getStudentId());
            if (currentCourse != null) {
                currentCourse.chapterId = chapterId;
                courseTable.saveCourse(currentCourse);
            }
        }
    }

    /**
     * Overwrites the stored listenprogress of the current user's chapter row, so progress 120
     * replaces any earlier value. Nothing is written when no row is found.
     */
    public void updateChapterProgress(String courseId, String chapterId, int progress) {
        ChapterEntityTable table = chapterTable;
        if (table != null) {
            ChapterEntity chapter = table.findChapter(courseId, chapterId, BusinessTransfer.$().getUserCenter().getUid(), BusinessTransfer.$().getUserCenter().getStudentId());
            if (chapter != null) {
                chapter.listenprogress = progress;
                chapterTable.saveOne(courseId, chapter);
            }
        }
    }

    public String getCachedValue(String uploadLivePointData, String harmony, String courseId) {
        return "";
    }

    public String getCachedPath(String audioUrl, boolean isProgress, boolean useCachedFile) {
        return "";
    }
}
