/*
 * Adapts the player interface to the PlaybackManager and PlayProgressManager singletons, with most
 * methods forwarding a single call. playColumn first tries to play the chapter directly. Otherwise
 * it loads or builds a CourseEntity on an IO thread, then on the main thread sets the manager's
 * current chapter, course and sort. It then reloads the play queue and starts playback from the
 * current index once the list arrives. The playing source is saved to preferences before any of
 * this.
 */
package com.zallalix.app.base.businessimpl;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;
import business.interfaces.IPlayer;

import component.thread.ThreadManager;
import component.thread.callback.ResultCallback;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import service.media.protocol.OnPlayerEventListener;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;

import zgxt.business.mediaplay.audio.play.data.dao.CourseEntityTable;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.listener.PlayListListener;
import zgxt.business.mediaplay.audio.play.listener.PlayProgressManager;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

public class PlayerImpl implements IPlayer {
    @Override
    public void initPlayer() {
        PlaybackManager.getInstance().init();
    }

    /**
     * Plays a column with an empty chapter, sort 0 and an empty source; the empty source replaces
     * the saved one.
     */
    public void playColumn(String colId) {
        playColumn(colId, "", 0, "");
    }

    @Override
    public void playColumn(final String colId, final String chapterId, String source) {
        //将source存到本地
        SPUtils.getInstance("zgxt_sp_player").put("key_playing_source", source);
        // Delegates with sort 0.
        playColumn(colId, chapterId, 0, source);
    }

    @Override
    public void playColumn(final String colId, final String chapterId, final int sort, String source) {
        //将source存到本地
        SPUtils.getInstance("zgxt_sp_player").put("key_playing_source", source);
        // When the manager can play the chapter directly, the queue is not reloaded and no thread
        // work is submitted.
        if (PlaybackManager.getInstance().playChapter(colId, chapterId)) {
            return;
        }
        ThreadManager.getInstance().submit(new ResultCallback<Object, CourseEntity>() {
            @Override
            public CourseEntity run(Object input) {
                // The stored course is looked up by column id, current user id and student id.
                CourseEntity course = new CourseEntityTable().findCourse(colId,
                        BusinessTransfer.$().getUserCenter().getUid(),
                        BusinessTransfer.$().getUserCenter().getStudentId());
                // A stored course is reused only when no chapter id was given. Otherwise, or when
                // none is stored, a new entity carries the requested chapter, column and sort.
                // Example: an empty chapter with a stored course returns that course; chapter c5
                // gives a new entity with chapterId c5.
                if (TextUtils.isEmpty(chapterId) && course != null) {
                    return course;
                }
                course = new CourseEntity();
                course.chapterId = chapterId;
                course.courseId = colId;
                course.sortby = sort;
                return course;

            }
        }).onIO().next(new ResultCallback<CourseEntity, Object>() {
            @Override
            public Object run(CourseEntity input) {
                // Runs on the main thread after the IO step; these three fields are set before
                // refreshPlayQueue is called.
                PlaybackManager.getInstance().currentChapterId = input.chapterId;
                PlaybackManager.getInstance().courseId = input.courseId;
                PlaybackManager.getInstance().sortBy = input.sortby;
                PlaybackManager.getInstance().refreshPlayQueue(PlayQueueListEntity.LOAD_TYPE.LOAD_RELOAD_CURRENT, new PlayListListener() {
                    @Override
                    public void startGetPlayList() {
                    }

                    @Override
                    public void getPlayListResultOk(PlayQueueListEntity list, ChapterEntity currentChapter) {
                        PlaybackManager.getInstance().playFromCurrentIndex();
                    }

                    @Override
                    public void getPlayListResultFail() {
                        // On failure a toast is shown and playback is not started.
                        ToastUtils.t("数据获取失败");
                    }
                });

                return null;
            }
        }).onMainThread().execute();
    }

    @Override
    public void addOnPlayerEventListener(OnPlayerEventListener listener) {
        // When the manager has no player yet, the listener is dropped without notice.
        if (PlaybackManager.getInstance().getPlayer() != null) {
            PlaybackManager.getInstance().getPlayer().addPlayerEventListener(listener);
        }
    }

    @Override
    public void removeOnPlayerEventListener(OnPlayerEventListener listener) {
        if (PlaybackManager.getInstance().getPlayer() != null) {
            PlaybackManager.getInstance().getPlayer().removePlayerEventListener(listener);
        }
    }

    @Override
    public void playOrPause() {
        PlaybackManager.getInstance().play();
    }

    @Override
    public boolean isPlaying() {
        return PlaybackManager.getInstance().isPlaying();
    }

    @Override
    public boolean isPausing() {
        return PlaybackManager.getInstance().isPaused();
    }

    @Override
    public void pause() {
        // Pausing maps to stop2, while stop maps to release.
        PlaybackManager.getInstance().stop2();
    }

    @Override
    public void stop() {
        PlaybackManager.getInstance().release();
    }

    @Override
    public String getPlayingAudioId() {
        return PlaybackManager.getInstance().getCurrentTrackId();
    }

    @Override
    public String getPlayingKid() {
        return PlaybackManager.getInstance().getCurrentChapter().mKId;
    }

    @Override
    public String getPlayingColId() {
        return PlaybackManager.getInstance().getCurrentAlbumId();
    }

    @Override
    public String getAlertHistory(String kid, String userId, String studentId) {
        return PlayProgressManager.getInstance().getCachedValue(kid, userId, studentId);
    }

    @Override
    public String getHistoryWithString(String userId, boolean hasFinished, boolean ascending) {
        return PlayProgressManager.getInstance().getCachedPath(userId, hasFinished, ascending);
    }

    @Override
    public int getHistoryCount(String userId, boolean hasFinished) {
        return PlayProgressManager.getInstance().getStudyState(userId, hasFinished);
    }

    @Override
    public boolean insertHistoryWithJson(String jsonStr) {
        // Always returns false and does not insert the JSON.
        return false;
    }

    /**
     * History calls map onto PlayProgressManager methods with different names. Deleting one record
     * calls onRecordChanged, deleting all calls onStart, clearing outdated records calls onStop,
     * and clearing uploaded records calls clear.
     */
    @Override
    public void delHistory(String userId, String studentId, String path) {
        PlayProgressManager.getInstance().onRecordChanged(userId, studentId, path);
    }

    @Override
    public void delAllHistory() {
        PlayProgressManager.getInstance().onStart();
    }

    @Override
    public void autoClearOutOfDataRecord() {
        PlayProgressManager.getInstance().onStop();
    }

    @Override
    public void autoClearUploadSuccessRecord() {
        PlayProgressManager.getInstance().clear();
    }

    @Override
    public void resetUploadtHistoryState(String userId, int status, boolean defaultValue) {
        PlayProgressManager.getInstance().onStateChanged(userId, status, defaultValue);
    }

    @Override
    public boolean isCurrentPlayingAuditionEnd() {
        return PlaybackManager.getInstance().isAuditionEnded();
    }
}
