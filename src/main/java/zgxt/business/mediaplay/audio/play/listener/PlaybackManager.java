/*
 * Manages audio playback for the app as a single shared instance that binds to PlaybackService,
 * keeps the current course, chapter, sort order and paged play queue, and turns player callbacks
 * into saved records, progress reports, notifications and lock-screen handling. When no player is
 * bound yet, play requests are parked in courseId and currentChapterId and replayed from
 * onServiceConnected after bindPlaybackService. Play queues are fetched through GetPlayListUseCase
 * on the shared UseCaseHandler and stored in playQueue, which findChapter, findCurrentIndex and
 * the playability checks all read. The last played chapter is kept as a JSON string in the
 * "zgxt_sp_player" preferences so it can be restored later. Global EventDispatcher events are
 * registered each time the service connects and unregistered in destroy.
 */
package zgxt.business.mediaplay.audio.play.listener;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.event.EventCommonConstants;
import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventListener;
import component.event.EventMessage;
import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.manager.MediaNotifier;
import service.media.model.AudioTile;
import service.media.protocol.OnPlayerEventListener;
import service.media.protocol.PlayerController;
import service.media.protocol.PlayerEventAdapter;
import service.media.service.PlaybackService;
import service.passport.PassportManager;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;
import uniform.custom.utils.RateLimitUtils;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.CourseEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.TeacherEntityTable;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.presentation.view.PlayModule;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.PlayQueueFragment;
import zgxt.business.mediaplay.audio.play.usecase.GetPlayListUseCase;

/**
 * 播放器管理类，提供统一的播放管理接口，
 * 最终的播放操作仍是 {@link PlaybackService} 执行，
 * 播放进度管理由{@link PlayProgressManager} 执行。
 * 该类提供了刷新播放队列的处理
 * 支持恢复上次播放的章节
 * <p>
 * 数据存储在database中，使用CourseEntityTable，ChapterEntityTable分别对应数据库表中课程和章节
 */
public class PlaybackManager implements ServiceConnection, EventListener {

    /**
     * Used as the log tag and also as the RateLimitUtils key that throttles startCount in
     * onTrackStarted.
     */
    public static final String TAG = "b";
    /**
     * Created lazily by getInstance and reset to null by destroy after a bound player is torn
     * down, so the next getInstance builds a fresh manager.
     */
    private static PlaybackManager instance;
    /**
     * 播放器
     */
    private PlayerController player;
    /**
     * 当前课程id
     */
    public String courseId;
    /**
     * 播放列表
     */
    public PlayQueueListEntity playQueue;
    /**
     * 当前播放的章节
     */
    public String currentChapterId = "";
    /**
     * 列表排序方式
     */
    public int sortBy = 0;
    /**
     * 播放器关注者，用于回调播放器操作事件
     */
    private WeakReference<OnPlayerEventListener> listenerRef;

    private CourseEntityTable courseTable;
    private ChapterEntityTable chapterTable;
    private TeacherEntityTable teacherTable;
    /**
     * Executes playListUseCase for all four queue-loading methods and delivers results through
     * UseCaseCallback.
     */
    private UseCaseHandler dataLoader = UseCaseHandler.getInstance();
    private GetPlayListUseCase playListUseCase;
    /**
     * Wall-clock time of the last "playing" report from onTrackPositionChanged; 0 makes the next
     * position update report at once.
     */
    private long lastProgressTime;
    /**
     * Non-null exactly while a receiver is registered, so register and unregister use it as their
     * flag.
     */
    private BroadcastReceiver screenOffReceiver;
    /**
     * Holds the bindService result; destroy tears down the player only when this is true and a
     * player exists.
     */
    private boolean serviceBound;
    /**
     * Internal listener added to the player on every connect and removed in destroy; its callbacks
     * keep the saved record, progress reports, counters, notification and screen-off receiver in
     * step with playback.
     */
    private OnPlayerEventListener playerListener = new PlayerEventAdapter() {
        @Override
        public void onTrackChanged(AudioTile track) {
            // Set before the lookup so later calls see the new track; findChapter falls back to
            // the queue's first chapter when the id is not in the queue, and playChapter then
            // saves that chapter as the last-play record.
            currentChapterId = track.mTrackId;
            BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);
            playChapter(findChapter(track.mTrackId));
        }

        @Override
        public void onTrackCompleted(AudioTile track) {
            super.onTrackCompleted(track);
            // A finished track no longer needs lock-screen handling or the progress counter, so
            // both stop here.
            unregisterScreenOffReceiver();
            PlayProgressManager.getInstance().cancelCount();
        }

        @Override
        public void onTrackStarted(AudioTile track) {


            // Lets other modules react to audio starting; the same event type is not among those
            // this manager registers for.
            EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_MEDIA_PLAYER_START, null));

            // State "start" also makes reportPlayProgress store the course and chapter as the
            // recent record.
            if (player != null) {
                int position = player.getProgress();
                // 更新本地播放记录
                updateLocalRecord(track.mTrackId, track.mTrackName, track.mAlbumId, track.mCoverUrl);
                // 上报播放记录
                reportPlayProgress(track.mAlbumId, track.mAlbumName, track.mTrackId,
                        track.mTrackName, track.mDuration, position, "start", track.mCoverUrl);
            }

            // 设置锁屏广播监听
            registerScreenOffReceiver(App.getInstance().app);

            // 显示通知栏
            MediaNotifier.showNotification(track, isPlaying(), hasNext(), hasPrevious());

            // startCount is skipped when RateLimitUtils reports another call under the TAG key as
            // too frequent for the 1000 limit, so quick repeated starts do not restart the
            // counter.
            if (!RateLimitUtils.isTooFrequentByKey(1000, TAG)) {
                PlayProgressManager.getInstance().startCount();
            }

            // 有可能还在tts播报
            ZgxtServiceTransfer.$().getSpeechService().stop();

            // Playability is checked after the start work above, so an unplayable chapter is
            // paused by stop2 and a pay-required toast is shown once it has already begun.
            if (!isChapterPlayable(track.mTrackId)) {
                // 禁止继续播放及提示
                stop2();
                ToastUtils.t(App.getInstance().app.getString(R.string.str_play_need_pay));
            }
        }

        @Override
        public void onTrackPrepared(AudioTile track) {

            // A prepared track is reported with state "pause" at the player's current progress.
            if (null != player) {
                int position = player.getProgress();

                // 更新本地播放记录
                updateLocalRecord(track.mTrackId, track.mTrackName, track.mAlbumId, track.mCoverUrl);

                // 上报播放记录
                reportPlayProgress(track.mAlbumId, track.mAlbumName, track.mTrackId,
                        track.mTrackName, track.mDuration, position, "pause", track.mCoverUrl);
            }

            // Preparing is treated as not yet playing, so the screen-off receiver and progress
            // counter are stopped until onTrackStarted turns them on again.
            unregisterScreenOffReceiver();
            PlayProgressManager.getInstance().cancelCount();

            BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);
        }

        @Override
        public void onTrackPaused(AudioTile track) {

            if (player != null) {

                int position = (int) track.mDuration;

                // 更新本地播放记录
                updateLocalRecord(track.mTrackId, track.mTrackName, track.mAlbumId, track.mCoverUrl);

                // 上报播放记录
                reportPlayProgress(track.mAlbumId, track.mAlbumName, track.mTrackId,
                        track.mTrackName, track.mDuration, position, "finish", track.mCoverUrl);
            }

            // Pausing stops the progress counter while leaving the screen-off receiver registered.
            PlayProgressManager.getInstance().cancelCount();

            BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);

        }

        @Override
        public void onTrackPositionChanged(AudioTile track, int position, int duration) {

            // 处理试听结束
            int auditionTime = getAuditionTimeOf(track.mTrackId);
            // getAuditionTimeOf returns -1 when no limit applies, so only positive limits take
            // effect; e.g. a limit of 300 with position 300 pauses playback and shows the tip,
            // while -1 never does.
            if (auditionTime > 0 && position >= auditionTime) {
                // 禁止继续播放及提示
                stop2();
                showAuditionEndTip(auditionTime);
            }

            if (null != player) {

                // Throttles "playing" reports to one per 60 000 ms of wall time: with the last
                // report at 0 s, an update at 30 s is skipped and one at 60 s reports.
                if (System.currentTimeMillis() - lastProgressTime >= 60 * 1000) {
                    lastProgressTime = System.currentTimeMillis();

                    int playerPosition = player.getProgress();
                    // 上报播放记录
                    reportPlayProgress(track.mAlbumId, track.mAlbumName, track.mTrackId,
                            track.mTrackName, track.mDuration, playerPosition, "playing", track.mCoverUrl);
                }
            }
        }

        @Override
        public void onTrackError(AudioTile track) {

            // On an error the record is saved and the current progress reported with state
            // "playing".
            if (null != player) {

                int position = player.getProgress();

                // 更新本地播放记录
                updateLocalRecord(track.mTrackId, track.mTrackName, track.mAlbumId, track.mCoverUrl);

                // 上报播放记录
                reportPlayProgress(track.mAlbumId, track.mAlbumName, track.mTrackId,
                        track.mTrackName, track.mDuration, position, "playing", track.mCoverUrl);
            }
        }

        @Override
        public void onMessage(String message) {
            // Every player message shows a toast: the pay-required text when the current chapter
            // exists and is not playable, otherwise the generic error text.
            ChapterEntity entity = getCurrentChapter();
            if (entity != null && !isChapterPlayable(entity.mCId)) {
                ToastUtils.t(App.getInstance().app.getString(R.string.str_play_need_pay));
            } else ToastUtils.t(R.string.str_play_error);

        }

        @Override
        public void onBufferingUpdate(int error) {

            // 播放异常
            if (error == 0) {
                // Code 0 moves to the previous chapter and code 1 to the next; without network
                // only a toast is shown and nothing is requested.
                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.t(App.getInstance().app.getString(R.string.str_play_network_unavailable));
                    return;
                }
                // The listener fires only when playPrevious has to fetch an earlier page; when the
                // player already has a previous track it moves there directly.
                playPrevious(App.getInstance().app, new PlayListListener() {
                    @Override
                    public void startGetPlayList() {
                        LogUtils.e(TAG, " startGetPlayList ");
                    }

                    @Override
                    public void getPlayListResultOk(PlayQueueListEntity playList, ChapterEntity nextChapter) {
                        // Plays the last tile of the newly loaded page, the same chapter
                        // loadPlayQueue sets as currentChapterId for LOAD_REFRESH_PRE.
                        playFromLastIndex();

                    }

                    @Override
                    public void getPlayListResultFail() {
                        LogUtils.e(TAG, " Playbackmanager get pre PlayListResultFail ");

                    }
                });

            }
            // 播放完成
            else if (error == 1) {

                if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.t(App.getInstance().app.getString(R.string.str_play_network_unavailable));
                    return;
                }

                playNext(App.getInstance().app, new PlayListListener() {
                    @Override
                    public void startGetPlayList() {
                        LogUtils.e(TAG, " startGetPlayList ");
                    }

                    @Override
                    public void getPlayListResultOk(PlayQueueListEntity playList, ChapterEntity nextChapter) {
                        // Plays the tile found by findCurrentIndex, which loadPlayQueue has just
                        // set to the first chapter of the next page.
                        playFromCurrentIndex();

                    }

                    @Override
                    public void getPlayListResultFail() {
                        LogUtils.e(TAG, " Playbackmanager get next  PlayListResultFail ");

                    }
                });

            }
        }
    };

    /**
     * Wall-clock time at which the network dropped during playback; 0 means no pending resume, and
     * handleNetworkChange resets it after any reconnect.
     */
    private long pauseTime = 0;
    // 列表类型
    public int fromType = 0;
    /**
     * Cache for the audition-time lookups, refreshed by findChapter when its audio id differs from
     * the requested one.
     */
    ChapterEntity currentChapter;// 缓存当前章节

    /**
     * Only the play-list use case is built here; the database tables are created lazily on their
     * first save.
     */
    private PlaybackManager() {
        if (playListUseCase == null) {
            playListUseCase = PlayModule.createPlayAction();
        }
    }

    public void init() {
    }

    /**
     * 获取播放器实例
     *
     * @return
     */
    public static PlaybackManager getInstance() {
        // Builds the manager on first use; after destroy resets instance, this creates a new one
        // with empty state.
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    public PlayerController getPlayer() {
        return player;
    }

    /**
     * 是否正在播放中
     *
     * @return
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }

        return false;
    }

    /**
     * 是否恰好暂停
     *
     * @return
     */
    public boolean isPaused() {
        if (player != null) {
            return player.isPaused();
        }

        return false;
    }

    /**
     * 当前播放的 章节id
     *
     * @return
     */
    public String getCurrentTrackId() {
        // Prefers the player's current tile and falls back to "chapterId" from the saved record,
        // returning "" when neither has a value; the parse has no try/catch, unlike
        // restoreLastPlay.
        String chapterId = "";

        if (player != null && player.getCurrentTile() != null) {

            if (player.getCurrentTile() != null) {
                chapterId = player.getCurrentTile().mTrackId;
            }

        }

        if (TextUtils.isEmpty(chapterId)) {
            // 获取本地记录
            String saveData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(saveData)) {
                chapterId = JSON.parseObject(saveData).getString("chapterId");
            }
        }

        return chapterId;
    }

    /**
     * 当前播放所在课程Id
     *
     * @return
     */
    public String getCurrentAlbumId() {
        // Same lookup as getCurrentTrackId but reading the tile's album id and the record's
        // "course_id".
        String albumId = "";

        if (player != null) {

            if (player.getCurrentTile() != null) {
                albumId = player.getCurrentTile().mAlbumId;
            }

        }

        if (TextUtils.isEmpty(albumId)) {    // 获取本地记录
            String saveData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(saveData)) {
                albumId = JSON.parseObject(saveData).getString("course_id");
            }
        }

        return albumId;
    }

    /**
     * 当前课程Id
     *
     * @return
     */
    public String getCourseId() {
        // Reads courseEntity without a null check, so a loaded queue is expected to carry its
        // course.
        return playQueue != null ? playQueue.courseEntity.courseId : courseId;
    }

    /**
     * 当前课程
     *
     * @return
     */
    public CourseEntity getCourse() {
        return playQueue != null ? playQueue.courseEntity : null;
    }

    private void restorePlaySpeed() {
        // Falls back to 1f when no speed is stored; called on connect so a stored speed is applied
        // to the new player.
        float speed = SPUtils.getInstance("zgxt_sp_player").getFloat("key_sp_playspeed", 1f);
        setPlaySpeed(speed);
    }

    /**
     * 设置倍速
     *
     * @param speed
     * @return
     */
    public boolean setPlaySpeed(float speed) {
        // Returns false when no player is bound, otherwise the player's own result.
        if (player != null) {
            return player.setSpeed(speed);
        }

        return false;
    }

    /**
     * 暂停播放
     */
    public boolean pause() {
        // Delegates to switchPlayModel; true means only that a player was present.
        if (player != null) {
            player.switchPlayModel();
            return true;
        }

        return false;
    }

    /**
     * 拖动到指定位置
     *
     * @param position
     */
    public void seekTo(int position) {
        if (player != null) {
            player.seekTo(position);
        }
    }

    /**
     * 当前播放进度/毫秒
     *
     * @return
     */
    public int getPosition() {
        // Returns 0 when no player is bound, so callers comparing it with a duration see the start
        // of the track.
        if (player != null) {
            return player.getProgress();
        }

        return 0;
    }

    /**
     * 当前播放总时长/毫秒
     *
     * @return
     */
    public int getDuration() {
        if (player != null) {
            return player.getDuration();
        }

        return 0;
    }

    /**
     * Example with chapters [A, B]: id "B" returns B, id "X" or an empty id returns A, an empty
     * list returns null, and no queue returns null.
     */
    public ChapterEntity findChapter(String chapterId) {
        if (!TextUtils.isEmpty(chapterId) && null != playQueue) {
            for (ChapterEntity ce : playQueue.chapterEntityList) {
                if (ce.mCId.equals(chapterId)) {
                    return ce;
                }
            }
            return playQueue.chapterEntityList.size() > 0 ? playQueue.chapterEntityList.get(0) : null;
        } else if (null != playQueue) {
            return playQueue.chapterEntityList.size() > 0 ? playQueue.chapterEntityList.get(0) : null;
        }


        return null;

    }


    /**
     * 下一节课
     */
    public void playNext(Context context, PlayListListener playListListener) {
        // 在播放中点击下一首//或播放自动触发
        if (player != null && player.hasNext()) {

            // The outgoing chapter is saved and reported as "finish" when position has reached its
            // duration, else "pause"; e.g. 120000 against 120000 gives "finish".
            if (player.getCurrentTile() != null) {
                AudioTile audioTile = player.getCurrentTile();
                // 更新本地记录
                updateLocalRecord(audioTile.mTrackId, audioTile.mTrackName, audioTile.mAlbumId, audioTile.mCoverUrl);

                int position = getPosition();
                // 上报播放记录
                reportPlayProgress(audioTile.mAlbumId, audioTile.mAlbumName,
                        audioTile.mTrackId, audioTile.mTrackName, audioTile.mDuration, position,
                        position >= audioTile.mDuration ? "finish" : "pause", audioTile.mCoverUrl);
            }

            // The counter is cancelled before the service switches tracks; onTrackStarted starts
            // it again.
            PlayProgressManager.getInstance().cancelCount();

            // 通知service执行播放
            sendNextAction(context);
        } else //在暂停中点击下一首
            if (hasNext()) {
                if (playListListener != null) {
                    playListListener.startGetPlayList();
                }
                // hasNext is false without a player, so this branch runs only with a player that
                // has no next track and hasNextPage true, which also means playQueue is not null.
                loadPlayQueue(PlayQueueListEntity.LOAD_TYPE.LOAD_LOAD_MORE_NEXT, playQueue.getPreOrNextChapterId(), playListListener);
            } else {
                ToastUtils.t(R.string.str_play_no_more);
            }

    }

    /**
     * Without network only a toast is shown; the next action is still sent to the service.
     */
    private void sendNextAction(Context context) {
        // 网络提示
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t(App.getInstance().app.getString(R.string.str_play_network_unavailable));
        }
        PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_NEXT");
    }

    /**
     * 上一节课
     */
    public void playPrevious(Context context, PlayListListener playListListener) {

        // 网络提示
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t(App.getInstance().app.getString(R.string.str_play_network_unavailable));
        }

        // 在播放中点击上一首//或播放自动触发
        if (player != null && player.hasPrevious()) {

            // Here the progress is reported before the local record is saved, the reverse of
            // playNext.
            AudioTile audioTile = player.getCurrentTile();

            if (audioTile != null) {

                int position = getPosition();

                // 上报播放记录
                reportPlayProgress(audioTile.mAlbumId, audioTile.mAlbumName,
                        audioTile.mTrackId, audioTile.mTrackName, audioTile.mDuration, position,
                        position >= audioTile.mDuration ? "finish" : "pause", audioTile.mCoverUrl);

                // 更新本地播放记录
                updateLocalRecord(player.getCurrentTile().mTrackId, player.getCurrentTile().mTrackName, player.getCurrentTile().mAlbumId, player.getCurrentTile().mCoverUrl);
            }

            PlayProgressManager.getInstance().cancelCount();

            // 通知service执行播放
            sendPreviousAction(context);

        } else if (hasPrevious()) {
            if (playListListener != null) {
                playListListener.startGetPlayList();
            }
            // As in playNext, reaching here means a player is bound and hasPreviousPage is true,
            // so playQueue is not null.
            loadPlayQueue(PlayQueueListEntity.LOAD_TYPE.LOAD_REFRESH_PRE, playQueue.getPreOrNextChapterId(), playListListener);
        } else {
            ToastUtils.t(R.string.str_play_first);
        }

    }

    private void sendPreviousAction(Context context) {
        PlaybackService.start(context, "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS");
    }

    /**
     * 获取上次播放记录
     */
    public void restoreLastPlay() {
        // Restores only course, chapter and sort order from the saved record; a missing "sortby"
        // reads as 0 and a missing string reads as null.
        String data = "";
        try {
            data = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");

            if (!TextUtils.isEmpty(data)) {
                JSONObject jo = JSON.parseObject(data);
                courseId = jo.getString("course_id");

                currentChapterId = jo.getString("chapterId");
                sortBy = jo.getIntValue("sortby");
            }
        } catch (Exception e) {
            // A parse failure is printed and leaves the fields as they were.
            e.printStackTrace();
        }

    }

    /**
     * 记录上次播放数据
     */
    public static void saveLastPlay(String chapterId,
                                    String courseId,
                                    int sortby,
                                    String audioPhotourl,
                                    int from,
                                    String chapterTitle) {
        try {

            // These keys are the ones read back by restoreLastPlay, getCurrentTrackId,
            // getCurrentAlbumId and handleEvent.
            JSONObject json = new JSONObject();
            json.put("course_id", courseId);
            json.put("chapterId", chapterId);
            json.put("sortby", sortby);
            json.put("audio_photourl", audioPhotourl);
            json.put("from", from);
            json.put("chapter_title", chapterTitle);

            // Takes the user id at save time, so a record saved while logged out may lack it until
            // the login event fills it in.
            json.put("user_stu_id", BusinessTransfer.$().getUserCenter().getCombinId());


            // Every save posts EVENT_SAVE_LAST_COL_DATA, including each updateLocalRecord from the player
            // callbacks. Errors are printed and not passed to the caller.
            SPUtils.getInstance("zgxt_sp_player").putStringRes("key_sp_last_col_data", json.toString());

            // 通知记录播放记录的刷新
            EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_SAVE_LAST_COL_DATA, null));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理账号及应用相关的全局事件
     */
    private void handleEvent(int eventId) {
        // On login, fills in the user id of a record saved without one.
        if (eventId == EventConstants.EVENT_LOGIN) {
            String saveData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(saveData)) {
                JSONObject json = JSONObject.parseObject(saveData);
                // 补充缺失的用户标识
                if (TextUtils.isEmpty(json.getString("user_stu_id"))) {
                    // The id is added only when it is missing, and EVENT_SAVE_LAST_COL_DATA is posted only when
                    // something was written.
                    json.put("user_stu_id", BusinessTransfer.$().getUserCenter().getCombinId());
                    SPUtils.getInstance("zgxt_sp_player").putStringRes("key_sp_last_col_data", json.toJSONString());
                    EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_SAVE_LAST_COL_DATA, null));
                }
            }
        } else if (eventId == EventCommonConstants.EVENT_LOGOUT) {
            // Stops the player, then drops the screen-off receiver.
            release();
            unregisterScreenOffReceiver();
        }
    }

    /**
     * 加载播放列表
     */
    public void fetchPlayQueue(final PlayQueueListEntity.LOAD_TYPE loadType, String courseId, String chapterId, int sortBy, int style, final PlayQueueFragment.PlayQueueLoadListener listener) {
        // Only forwards the result to the listener and changes no manager state; a null response
        // or play list becomes an error, and the listener is used without a null check.
        dataLoader.execute(playListUseCase,
                new GetPlayListUseCase.GetPlayListRequest(courseId, chapterId, sortBy, 1, style, PlayQueueListEntity.getLoadStyle(loadType)),
                new UseCase.UseCaseCallback<GetPlayListUseCase.GetPlayListResponse>() {
                    @Override
                    public void onSuccess(GetPlayListUseCase.GetPlayListResponse response) {
                        if (response != null && response.playList != null) {
                            listener.onLoaded(response.playList);
                        } else {
                            listener.onError(new Exception("\u6570\u636e\u83b7\u53d6\u5931\u8d25"));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.onError(e);
                    }
                });
    }

    /**
     * 加载播放列表
     */
    public void fetchPlayQueueList(final PlayQueueListEntity.LOAD_TYPE loadType, String courseId, String chapterId, int sortBy, int style, final PlayQueueFragment.PlayQueueLoadListener listener) {
        // Same request and callbacks as fetchPlayQueue; style goes in the slot that loadPlayQueue
        // fills with 20.
        dataLoader.execute(playListUseCase,
                new GetPlayListUseCase.GetPlayListRequest(courseId, chapterId, sortBy, 1, style, PlayQueueListEntity.getLoadStyle(loadType)),
                new UseCase.UseCaseCallback<GetPlayListUseCase.GetPlayListResponse>() {
                    @Override
                    public void onSuccess(GetPlayListUseCase.GetPlayListResponse response) {
                        if (response != null && response.playList != null) {
                            listener.onLoaded(response.playList);
                        } else {
                            listener.onError(new Exception("\u6570\u636e\u83b7\u53d6\u5931\u8d25"));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.onError(e);
                    }
                });
    }

    /**
     * 切换播放列表并替换播放器中的播放队列
     */
    public void changePlayQueue(final PlayQueueListEntity.LOAD_TYPE loadType, String courseId, String chapterId, final int sortBy, int style, final PlayQueueFragment.PlayQueueLoadListener listener) {
        // Without network the request is not sent; the toast is shown and the listener, when
        // present, gets an error with the same text.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t(R.string.str_play_network_unavailable);
            if (listener != null) {
                listener.onError(new Exception(App.getInstance().app.getString(R.string.str_play_network_unavailable)));
            }
            return;
        }
        dataLoader.execute(playListUseCase,
                new GetPlayListUseCase.GetPlayListRequest(courseId, chapterId, sortBy, 1, style, PlayQueueListEntity.getLoadStyle(loadType)),
                new UseCase.UseCaseCallback<GetPlayListUseCase.GetPlayListResponse>() {
                    @Override
                    public void onSuccess(GetPlayListUseCase.GetPlayListResponse response) {
                        // Manager state changes only with a play list and a bound player;
                        // otherwise the listener receives whatever queue was held before.
                        if (response.playList != null && player != null) {
                            PlaybackManager.this.sortBy = sortBy;
                            playQueue = response.playList;
                            // Reset to 0 so the first position update on the new queue reports
                            // straight away, because now minus 0 exceeds 60 000.
                            lastProgressTime = 0L;
                            // Replaces the player's queue through updatePlaylist, while the other
                            // paths call setPlaylist with "1000".
                            player.updatePlaylist("1001", response.playList.audioTiles);
                            // History upload runs on a background thread 1000 ms after the queue
                            // switch.
                            ThreadManager.getInstance().newTask(new Runnable() {
                                @Override
                                public void run() {
                                    BusinessTransfer.$().getUserCenter().uploadPlayHistory(true);
                                }
                            }).onBackground().executeDelay(1000L);
                            AudioTile track = player.getCurrentTile();
                            if (track != null) {
                                updateLocalRecord(track.mTrackId, track.mTrackName, track.mAlbumId, track.mCoverUrl);
                            }
                            if (courseTable == null) {
                                courseTable = new CourseEntityTable();
                            }
                            // Only the course is stored here; savePlayQueue also stores teacher
                            // and chapters.
                            courseTable.saveCourse(playQueue.courseEntity);
                        }
                        listener.onLoaded(playQueue);
                    }

                    @Override
                    public void onError(Exception e) {
                        listener.onError(e);
                    }
                });
    }

    /**
     * 加载播放列表
     */
    public void loadPlayQueue(final PlayQueueListEntity.LOAD_TYPE type, String chapterId, final PlayListListener listener) {

        // Uses the manager's courseId and sortBy with a fixed 20 in the slot where the fetch
        // methods pass style.
        dataLoader.execute(playListUseCase,
                new GetPlayListUseCase.GetPlayListRequest(courseId, chapterId, sortBy, 1, 20, PlayQueueListEntity.getLoadStyle(type)),
                new UseCase.UseCaseCallback<GetPlayListUseCase.GetPlayListResponse>() {
                    @Override
                    public void onSuccess(GetPlayListUseCase.GetPlayListResponse response) {
                        playQueue = response.playList;

                        // Example page [C7, C8, C9]: LOAD_REFRESH_PRE makes C9 current, any other
                        // type makes C7 current.
                        if (type == PlayQueueListEntity.LOAD_TYPE.LOAD_REFRESH_PRE) {
                            if (response.playList.chapterEntityList != null && response.playList.chapterEntityList.size() > 0) {
                                ChapterEntity chapter = response.playList.chapterEntityList.get(response.playList.chapterEntityList.size() - 1);
                                currentChapterId = chapter.mCId;
                            }
                        } else {
                            if (response.playList.chapterEntityList != null && response.playList.chapterEntityList.size() > 0) {
                                ChapterEntity chapter = response.playList.chapterEntityList.get(0);
                                currentChapterId = chapter.mCId;
                            }
                        }
                        // Always the second chapter of the page whatever the direction, so the
                        // page [C7, C8, C9] gives C8 in both cases; null for fewer than two
                        // chapters.
                        ChapterEntity nextChapter = null;
                        if (playQueue.chapterEntityList != null && playQueue.chapterEntityList.size() >= 2) {
                            nextChapter = playQueue.chapterEntityList.get(1);

                        }
                        if (listener != null) {
                            listener.getPlayListResultOk(playQueue, nextChapter);
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        // On failure playQueue and currentChapterId are left unchanged.
                        LogUtils.e(e.getMessage());

                        if (listener != null) {
                            listener.getPlayListResultFail();
                        }

                    }
                });
    }

    /**
     * 播放该课程下的下一篇章节
     */
    public void playFromCurrentIndex() {
        // Loads the whole queue into the player and plays from findCurrentIndex, which falls back
        // to 0 when the current chapter is not in it.
        if (playQueue == null || player == null) {
            return;
        }

        List<AudioTile> tiles = playQueue.audioTiles;

        if (tiles.size() > 0) {
            player.setPlaylist("1000", tiles);

            int startIndex = findCurrentIndex();
            player.playIndex(startIndex);
        } else {
            LogUtils.e(TAG, "\u64ad\u653e\u5217\u8868\u4e3a\u7a7a");
        }
    }

    /**
     * Plays the final tile of the queue; e.g. 20 tiles start at index 19.
     */
    private void playFromLastIndex() {
        if (playQueue == null || player == null) {
            return;
        }

        List<AudioTile> tiles = playQueue.audioTiles;

        if (tiles.size() > 0) {
            player.setPlaylist("1000", tiles);

            int startIndex = tiles.size() - 1;
            player.playIndex(startIndex);
        } else {
            LogUtils.e(TAG, "\u64ad\u653e\u5217\u8868\u4e3a\u7a7a");
        }
    }

    /**
     * 更新本地播放记录
     *
     * @param chapterId
     * @param courseId
     */
    public void updateLocalRecord(String chapterId, String chapterName, String courseId, String photoUrl) {
        LogUtils.i(TAG, "\u66f4\u65b0\u672c\u5730\u6570\u636e");
        // Adds the current sortBy and fromType; chapterName is stored as "chapter_title" and
        // photoUrl as "audio_photourl".
        saveLastPlay(chapterId, courseId, sortBy, photoUrl, fromType, chapterName);
    }

    /**
     * 上报播放进度
     *
     * @param courseId
     * @param chapterId
     * @param duration
     * @param position
     * @param state
     * @param photoUrl
     */
    public void reportPlayProgress(String courseId, String courseName, String chapterId, String chapterName, long duration, int position, String state, String photoUrl) {


        // 试看或未付费不上传进度
        if (!isChapterPlayable(chapterId)) {
            return;
        }

        // 上传播放进度
        if (PassportManager.getInstance().isLogin()) {
            PlayProgressManager.getInstance().uploadProgress(chapterId, position, courseId);
        }

        if ("start".equals(state)) {

            // 存到最近记录.
            PlayProgressManager.getInstance().updateCourseChapter(courseId, chapterId);
        }

        // 更新播放进度
        PlayProgressManager.getInstance().updateChapterProgress(courseId, chapterId, position);

    }

    /**
     * 更新本地课程信息
     */
    public void syncCourseInfo() {
        // Dereferences playQueue, so a queue must be loaded before calling.
        courseId = getCourseId();
        sortBy = playQueue.courseEntity.sortby;
    }

    public void destroy() {
        // Teardown runs only when a player is bound; the order unbinds, detaches the listener and
        // destroys the player before clearing the reference.
        if (player != null && serviceBound) {
            playQueue = null;

            // 销毁service
            App.getInstance().app.unbindService(this);
            // 销毁播放器监听，释放所有监听器
            player.removePlayerEventListener(playerListener);
            // 销毁播放器
            player.destroy();
            player = null;

            // Clearing the instance makes the next getInstance create a new manager with empty
            // state.
            instance = null;
            serviceBound = false;
        }

        // 移除注册全局事件
        unregisterScreenOffReceiver();
        // Mirrors registerEventListeners and runs even when no player was bound.
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_ENTER_FOREGROUND, this);
        EventDispatcher.getInstance().unregister(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_NETWORK_STATE_CHANGE, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_VIDEO_PLAYER_START, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_LIVE_START, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, this);
    }

    public ChapterEntity getCurrentChapter() {
        // Falls back to the first chapter of the queue when the current track is not found in it.
        return findChapter(getCurrentTrackId());
    }

    /**
     * 播放章节
     */
    public boolean playChapter(String courseId, String chapterId) {
        // With no player the ids are stored and the service is bound; onServiceConnected calls
        // this method again with them, so false means playback is pending.
        if (player == null) {
            this.courseId = courseId;
            this.currentChapterId = chapterId;

            bindPlaybackService();
            return false;
        }
        return playLocalTrack(chapterId, courseId);
    }

    /**
     * 本章节是否可播放
     *
     * @param chapterId
     * @return
     */
    public boolean isChapterPlayable(String chapterId) {
        // Uses the current queue's course; an unknown chapter id resolves to the first chapter
        // through findChapter.
        ChapterEntity chapterEntity = findChapter(chapterId);
        CourseEntity courseEntity = getCourse();
        return canPlayChapter(courseEntity, chapterEntity);
    }

    /**
     * 是否可播放该课程中的这节课了
     *
     * @param courseEntity
     * @param chapterEntity
     * @return
     */
    public static boolean canPlayChapter(CourseEntity courseEntity, ChapterEntity chapterEntity) {
        // 可播放试看章节
        if (chapterEntity == null || courseEntity == null) {
            return true;
        }

        // 课程允许试看
        if (chapterEntity.trial == ChapterEntity.CAN_TRAIL) {
            return true;
        }

        // vip用户可以直接试听
        if (BusinessTransfer.$().getUserCenter().isVip()) {
            return true;
        }

        // 有试听时长的章节可播放
        if (chapterEntity.trial != ChapterEntity.CAN_TRAIL) {
            if (chapterEntity.getAuditionTime() > 0) {
                return true;
            }
            return false;
        }


        return false;
    }

    /**
     * 指定章节试听时长
     *
     * @param chapterId
     */
    public int getAuditionTimeOf(String chapterId) {
        // The cache is refreshed here, then getAuditionTime re-checks it against getCurrentTrackId
        // before answering.
        if (currentChapter == null || currentChapter.getMAudio_id() != chapterId) {
            currentChapter = findChapter(chapterId);
        }
        return getAuditionTime();
    }

    /**
     * 当前章节试听时长
     *
     * @return
     */
    public int getAuditionTime() {
        // -1 means no limit: no chapter, a VIP user, or trial not 0; e.g. a non-VIP user on a
        // chapter with trial 0 and audition time 180 gets 180.
        if (currentChapter == null || currentChapter.getMAudio_id() != getCurrentTrackId()) {
            currentChapter = findChapter(getCurrentTrackId());
        }
        if (currentChapter == null) return -1;
        if (BusinessTransfer.$().getUserCenter().isVip()) {
            return -1;
        } else if (currentChapter.getTrial() == 0) {
            return currentChapter.getAuditionTime();
        }
        return -1;
    }

    /**
     * 当前章节试听是否结束
     *
     * @return
     */
    public boolean isAuditionEnded() {
        int auditionTime = getAuditionTime();
        if (auditionTime > 0) {
            // Compares with the cached chapter's audition time, the same value getAuditionTime
            // just returned.
            return getPosition() >= currentChapter.getAuditionTime();
        }
        return false;
    }

    /**
     * 当前章节在播放列表中的位置
     */
    public int findCurrentIndex() {
        // Example: with tiles [A, B, C] and currentChapterId "C" the index is 2; an empty or
        // unmatched id gives 0.
        if (!TextUtils.isEmpty(currentChapterId) && playQueue != null) {
            for (int i = 0; i < playQueue.audioTiles.size(); i++) {
                AudioTile tile = playQueue.audioTiles.get(i);
                if (tile.mTrackId.equals(currentChapterId)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * 是否有上一页
     *
     * @return
     */
    private boolean hasPreviousPage() {
        if (null != playQueue) {
            // How hasMore encodes paging is left to PlayQueueListEntity.
            return PlayQueueListEntity.hasPrePage(playQueue.hasMore);
        }

        return false;
    }

    /**
     * 是否有下一页
     *
     * @return
     */
    private boolean hasNextPage() {
        if (null != playQueue) {
            return PlayQueueListEntity.hasMorePage(playQueue.hasMore);
        }

        return false;
    }

    /**
     * 是否有上一节
     *
     * @return
     */
    public boolean hasPrevious() {
        // Without a player this is false even when an earlier page exists.
        if (player == null) {
            return false;
        }
        return player.hasPrevious() || hasPreviousPage();
    }

    /**
     * 是否有下一节
     *
     * @return
     */
    public boolean hasNext() {
        if (player == null) {
            return false;
        }
        return player.hasNext() || hasNextPage();
    }

    /**
     * 刷新播放列表
     */
    public void refreshPlayQueue(PlayQueueListEntity.LOAD_TYPE type, final PlayListListener playListListener) {

        // Requests around currentChapterId and caches the result in the database; unlike
        // loadPlayQueue it does not move currentChapterId.
        dataLoader.execute(playListUseCase,
                new GetPlayListUseCase.GetPlayListRequest(courseId, currentChapterId, sortBy, 1, 20, PlayQueueListEntity.getLoadStyle(type)),
                new UseCase.UseCaseCallback<GetPlayListUseCase.GetPlayListResponse>() {
                    @Override
                    public void onSuccess(GetPlayListUseCase.GetPlayListResponse response) {
                        // set playqueue
                        playQueue = response.playList;

                        // 刷新已缓存的数据
                        savePlayQueue(playQueue);

                        ChapterEntity nextChapter = null;
                        if (playQueue.chapterEntityList != null && playQueue.chapterEntityList.size() >= 2) {
                            nextChapter = playQueue.chapterEntityList.get(1);

                        }
                        if (playListListener != null) {
                            playListListener.getPlayListResultOk(response.playList, nextChapter);
                        }

                    }

                    @Override
                    public void onError(Exception e) {
                        if (playListListener != null) {
                            playListListener.getPlayListResultFail();
                        }
                    }
                });

    }

    /**
     * A null queue is ignored; otherwise course, teacher and chapters are written on a background
     * thread, with chapters stored under the course's id.
     */
    public void savePlayQueue(final PlayQueueListEntity queue) {
        if (queue != null) {
            ThreadManager.getInstance().newTask(new Runnable() {
                @Override
                public void run() {
                    // The tables are created lazily on the worker thread the first time they are
                    // needed.
                    if (courseTable == null) {
                        courseTable = new CourseEntityTable();
                    }
                    courseTable.saveCourse(queue.courseEntity);

                    if (teacherTable == null) {
                        teacherTable = new TeacherEntityTable();
                    }
                    teacherTable.saveTeacher(queue.teacherEntity);

                    if (chapterTable == null) {
                        chapterTable = new ChapterEntityTable();
                    }
                    chapterTable.saveAll(queue.courseEntity.courseId, queue.chapterEntityList);

                }
            }).onBackground().execute();
        }
    }

    /**
     * Only writes the last-play record, with the chapter's mKId as course id; it does not start
     * playback, and does nothing without a player.
     */
    public void playChapter(ChapterEntity entity) {
        if (player != null && entity != null) {
            saveLastPlay(entity.mCId, entity.mKId, sortBy, entity.mPhotoUrl, fromType, entity.mCName);
        }


    }

    /*----------------------------------切换到service---------------------------------------------------------*/
    private void bindPlaybackService() {
        // BIND_AUTO_CREATE creates the service if needed; called from play, playChapter and the
        // foreground event.
        serviceBound = App.getInstance().app.bindService(new Intent(App.getInstance().app,
                PlaybackService.class), this, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onServiceConnected(ComponentName componentName, IBinder binder) {
        try {
            // Android O and later require startForegroundService for a service started from the
            // background; any failure is printed and the connection setup continues.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.getInstance().app.startForegroundService(new Intent(App.getInstance().app, PlaybackService.class));
            } else {
                App.getInstance().app.startService(new Intent(App.getInstance().app, PlaybackService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        player = ((PlaybackService.LocalBinder) binder).getService();
        registerEventListeners();
        // set listener
        if (listenerRef != null && listenerRef.get() != null) {
            player.addPlayerEventListener(listenerRef.get());
        }

        // resume some memory states like player
        restorePlaySpeed();

        // add listener
        player.addPlayerEventListener(playerListener);

        // play default lesson
        playChapter(courseId, currentChapterId);
    }


    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        LogUtils.e(TAG, "onServiceDisconnected");
        // Only the player reference is cleared; serviceBound and the event registrations are left
        // as they are.
        player = null;

    }

    /**
     * 注册播放器监听器
     *
     * @param listener
     */
    public void setPlayerEventListener(OnPlayerEventListener listener) {
        // Before binding only the latest listener is kept, weakly, and an earlier pending one is
        // replaced.
        if (player != null) {
            player.addPlayerEventListener(listener);
        } else {
            listenerRef = new WeakReference<>(listener);
        }
    }

    private boolean playLocalTrack(String trackId, String courseId) {
        // Requires a non-empty track id, a loaded queue and a bound player; otherwise returns
        // false.
        if (!TextUtils.isEmpty(trackId) && null != playQueue && null != player) {
            // 判断与当前播放的是否为同一个，如果是，则调用player的(播放/暂停)功能
            String currentTrackId = getCurrentTrackId();
            // Asking for the chapter that is already current does not restart it: if
            // player.isPaused() or player.isPlaying() holds, player.playPause() is called and true
            // is returned. Otherwise the queue is searched as for any other chapter.
            if (!TextUtils.isEmpty(currentTrackId) && currentTrackId.equals(trackId)) {
                if (player != null && (player.isPaused() || player.isPlaying())) {
                    player.playPause();
                    return true;
                }
            }
            // Matches both track and album id, then reloads the whole queue into the player before
            // playing that track; false when no tile matches.
            for (AudioTile track : playQueue.audioTiles) {
                if (track.mTrackId.equals(trackId) && track.mAlbumId.equals(courseId)) {
                    player.setPlaylist("1000", playQueue.audioTiles);
                    player.playTrack(track);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Runs on every onServiceConnected; destroy unregisters the same seven events.
     */
    private void registerEventListeners() {
        EventDispatcher.getInstance().register(EventConstants.EVENT_ENTER_FOREGROUND, this);
        EventDispatcher.getInstance().register(EventCommonConstants.EVENT_LOGOUT, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_LOGIN, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_NETWORK_STATE_CHANGE, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_VIDEO_PLAYER_START, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_LIVE_START, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN, this);
    }


    /*---------------------------------全局广播（EventDispatcher）-----------------------------------*/
    @Override
    public void onEvent(EventMessage event) {
        int eventId = event.getType();

        // Another video or live stream starting pauses audio with stop2 rather than stopping it.
        if (eventId == EventConstants.EVENT_VIDEO_PLAYER_START || eventId == EventConstants.EVENT_LIVE_START) {
            stop2();
        } else if (eventId == EventConstants.EVENT_LOGIN) {
            handleEvent(EventConstants.EVENT_LOGIN);
        } else if (eventId == EventCommonConstants.EVENT_LOGOUT) {
            handleEvent(EventCommonConstants.EVENT_LOGOUT);
        } else if (eventId == EventConstants.EVENT_ENTER_FOREGROUND) {
            bindPlaybackService();
        } else if (eventId == EventConstants.EVENT_NETWORK_STATE_CHANGE) {
            Object obj = event.getData();

            if (null != obj) {
                // The event data is turned into an Integer through toString, so non-numeric data
                // throws NumberFormatException.
                handleNetworkChange(Integer.valueOf(obj.toString()));
            }
        } else if (eventId == EventConstants.EVENT_MEDIA_PLAYER_SHUT_DOWN) {
            destroy();
        }

    }

    public void handleNetworkChange(int newWorkType) {

        // Example: network drops while playing at time T; wifi returning by T+4 min calls play, at
        // T+6 min it does not; either way pauseTime is reset.
        if (newWorkType == 1 && pauseTime > 0) {
            // 触发wifi网络切换
            if (System.currentTimeMillis() - pauseTime <= 300000) {
                //5分钟
                getInstance().play();
            }
            pauseTime = 0;
        } else if (newWorkType == 2) {
            // 4G网络
            if (!BusinessTransfer.$().getFlowRemind().isAllowFlowRemind()
                    && System.currentTimeMillis() - pauseTime <= 300000) {
                getInstance().play();
            }
            pauseTime = 0;
        } else if (newWorkType == 0 && isPlaying()) {
            // 正在播放时记录断网时间
            pauseTime = System.currentTimeMillis();
        }

    }


    /*------------------------------------------播放器控制--------------------------------------*/
    public void play() {
        // Toggles through playPause when bound; otherwise binds, and onServiceConnected then
        // replays the pending chapter.
        if (player != null) {
            player.playPause();
        } else {
            bindPlaybackService();
        }
    }

    /**
     * Pauses but keeps the player and queue, so play can resume it.
     */
    public void stop2() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * Stops the player while keeping it bound; used on logout.
     */
    public void release() {
        if (player != null) {
            player.stop();
        }
    }


    /*---------------------------------------试听结束处理-------------------------------------*/

    /**
     * 试听结束提示
     */
    private void showAuditionEndTip(int auditionTime) {
        // vipStatus 2 picks the renewal wording, anything else the join wording; the text is both
        // spoken by the speech service and toasted.
        int vipStatus = BusinessTransfer.$().getUserCenter().getVipStatus();
        String text = "";
        if (vipStatus == 2) {
            text = App.getInstance().app.getResources().getString(R.string.renewal_membership);
        } else {
            text = App.getInstance().app.getResources().getString(R.string.open_membership);
        }
        String partialAudition = App.getInstance().app.getResources()
                .getString(R.string.tip_partial_audition);
        // Integer division, so 150 becomes 2 and 59 becomes 0.
        int auditionMinute = auditionTime / 60; // 试听时长（分钟）
        partialAudition = String.format(partialAudition, auditionMinute, text);
        ZgxtServiceTransfer.$().getSpeechService().speakFreeTimeOut(partialAudition, App.getInstance().app.getApplicationContext());
        ToastUtils.showToast(App.getInstance().app, partialAudition);
    }

    private class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == Intent.ACTION_SCREEN_OFF) {
                LogUtils.d("onReceive ..: \u6536\u5230\u9501\u5c4f\u5e7f\u64ad");
                // The lock page opens on screen-off unless "playing_open_lock_page" is stored as
                // false.
                boolean playingOpenLockPage = SPUtils.getInstance("zgxt_sp_player").getBoolean("playing_open_lock_page", true);
                if (playingOpenLockPage) {
                    ARouter.getInstance().build("/player/lock").navigation(context);
                }
            }
        }
    }

    public void registerScreenOffReceiver(Context context) {
        // Repeat calls while registered do nothing.
        if (screenOffReceiver == null) {
            screenOffReceiver = new ScreenOffReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenOffReceiver, filter);
        }
    }

    private void unregisterScreenOffReceiver( ) {
        // Repeat calls after unregistering do nothing.
        if (screenOffReceiver != null) {
            App.getInstance().app.unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }

    /**
     * Sets only id, name, cover, duration and URL; album id and name keep their defaults.
     */
    public static AudioTile toAudioTile(ChapterEntity chapter){
        AudioTile tile = new AudioTile();
        tile.mTrackId = chapter.mCId;
        tile.mTrackName = chapter.mCName;
        tile.mCoverUrl = chapter.mPhotoUrl;
        tile.mDuration = chapter.mAudioDuration;

        Uri uri = Uri.parse(chapter.mAudioUrl);
        // For a URL with a host the common parameters are appended after "?" and written back into
        // chapter.mAudioUrl, so the chapter itself is changed; URLs without a host are used
        // unchanged.
        if (uri != null && !TextUtils.isEmpty(uri.getHost())){
            String params = ServiceTransfer.$().getBaseApi().getCommonParamsString(true);
            chapter.mAudioUrl= chapter.mAudioUrl + "?" + params ;
        }
        tile.mUrl =chapter.mAudioUrl;

        return tile;
    }

}
