/*
 * Runs a single shared controller between the app and the IMedia player that the playback service
 * hands back when it is bound. Any call that needs a missing player goes through checkService,
 * which binds the service. onServiceConnected then stores the player, subscribes to dispatcher
 * events, restores the saved speed, adds the listeners and plays the chapter held in mCourseId and
 * mChapterId. One page of the play queue lives in playQueueListEntity; it is fetched through a use
 * case and read by the lookup, paywall and paging methods. Player callbacks write the last-played
 * course and chapter as JSON into shared preferences and pass progress to PlayStatisticsHelper,
 * and onRelease undoes the binding, the receiver and the subscriptions.
 */
package zgxt.business.mediaplay.audio.play.backplay;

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

import component.event.Event;
import component.event.EventDispatcher;
import component.event.EventHandler;
import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;
import component.thread.FunctionalThread;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.manager.Notifier;
import service.media.model.AudioTile;
import service.media.protocol.IMedia;
import service.media.protocol.OnPlayerEventListener;
import service.media.protocol.PlayerListenerAdapter;
import service.media.service.PlaybackService;
import service.passport.PassportManager;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;
import uniform.custom.utils.WidgetsUtil;

import zgxt.business.mediaplay.audio.play.data.dao.ChapterEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.CourseEntityTable;
import zgxt.business.mediaplay.audio.play.data.dao.TeacherEntityTable;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity.LOAD_TYPE;
import zgxt.business.mediaplay.audio.play.domain.GetPlayListResult;
import zgxt.business.mediaplay.audio.play.presentation.view.Injection;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.PlayQueueFragment.IDataLoadCallBack;

/**
 * 播放相关接口的实现+业务逻辑实现：
 * 控制播放器，获取播放为置，获取当前播放（业务接口）
 */
public class PlayBackManager implements EventHandler, ServiceConnection {
    /**
     * Also used as the tag for the fast-repeat check in onStart, so that check is shared by every
     * start of this manager.
     */
    public static final String TAG = PlayBackManager.class.getSimpleName();
    /**
     * Keys of the JSON object that updateLocalCache stores under key_sp_last_col_data in the
     * zgxt_sp_player preferences. localPlayInfo, the getPlaying*Id fallbacks and the login refresh
     * read the same keys back, so renaming one breaks those readers.
     */
    public static final String LOCAL_KEY_COURSE_ID = "course_id";
    public static final String LOCAL_KEY_CHAPTER_ID = "chapterId";
    public static final String LOCAL_KEY_SORT_BY = "sortby";
    public static final String LOCAL_KEY_AUDIO_BG = "audio_photourl";
    public static final String LOCAL_KEY_FROM = "from";
    public static final String LOCAL_KEY_USER_STU_ID = "user_stu_id";
    public static final String LOCAL_KEY_CHAPTER_TITLE = "chapter_title";
    /**
     * Status strings passed to submitPlayStatus. Only PLAY_STATE_START changes what that method
     * does; the other three are passed along with the progress.
     */
    public static final String PLAY_STATE_START = "start";
    public static final String PLAY_STATE_PLAYING = "playing";
    public static final String PLAY_STATE_PAUSE = "pause";
    public static final String PLAY_STATE_FINISH = "finish";
    /**
     * Page size sent with the requests built by loadPlayList and loadCurrentPageList.
     */
    public static final int PAGE_NUM = 20;
    /**
     * Created lazily by instance() and cleared by onRelease, so the first call after a release
     * builds a new manager with empty state.
     */
    private static PlayBackManager instance;
    /**
     * The currently loaded page: course, chapter list, AudioTile list given to the player, and the
     * paging flag. Each successful load in loadPlayList, loadCurrentPageList or
     * refreshPlayListByOrder replaces it whole. It is null before the first load and after
     * onRelease, and most lookups return null, -1 or the first item in that case.
     */
    public PlayQueueListEntity playQueueListEntity;
    /**
     * Course used for the next page request; set from preferences by localPlayInfo, from the
     * loaded page by initBaseInfo, or by playChapterInPlayList before binding.
     */
    public String mCourseId;  /*课程Id*/
    /**
     * Chapter to start from or continue with. It follows onTrackChange and is reset after every
     * loadPlayList; getCurrentAudioTileIndex looks it up in the page.
     */
    public String mChapterId = "";/*章节id*/
    /**
     * Sort rule sent with each page request and copied into the saved local cache.
     */
    public int mSort = 0;   /*排序规则*/
    /**
     * Written into the saved cache under the "from" key on every refresh.
     */
    public int mFrom = 0;
    /**
     * Cached chapter used by isAudioCanPlayPart. It saves a scan of the chapter list on every
     * progress callback and is reloaded when its id differs from the one asked for.
     */
    ChapterEntity audioEntityTemp;
    /**
     * 屏幕不锁屏播放，断开网络切换成移动网络 ，（5分钟内，网络切换成wifi）可直接播放
     */
    private static final int TIMEOUT = 5 * 60 * 1000;
    /**
     * Screen-off receiver. It is non-null exactly while registered, which lets registration and
     * removal be called repeatedly without double work.
     */
    private BroadcastReceiver mLockPlayReceiver;
    /**
     * Player returned by the service binder. It is null before onServiceConnected and after a
     * disconnect or onRelease, and most control methods do nothing or return a default while it is
     * null.
     */
    private IMedia media;
    /**
     * Page-loading use case shared by every load method; set once in the constructor.
     */
    private GetPlayListResult getPlayListResult;
    /**
     * The three tables are created lazily by savePlayList (and the course table also by
     * refreshPlayListByOrder). Until then getChapterEntity skips the database and searches only
     * the in-memory page.
     */
    private CourseEntityTable courseEntityTable;
    private TeacherEntityTable teacherEntityTable;
    private ChapterEntityTable chapterEntityTable;
    /**
     * Result of bindService in checkService; onRelease only unbinds and quits the player when this
     * is true and a player is held.
     */
    private boolean isConnected;   /*是否连接播放服务*/
    /**
     * Held weakly so a screen listener set before binding is not kept alive by this singleton.
     * onServiceConnected adds it to the player only if it is still reachable.
     */
    private WeakReference<OnPlayerEventListener> onPlayerEventListener;

    private UseCaseHandler useCaseHandler;
    /**
     * Throttle for periodic progress saves in onProgressChange. refreshPlayListByOrder resets it
     * to 0 so the first tick after a course switch saves at once.
     */
    private long lastSaveTimeStamp; /*最后一次保存进度的时间戳*/
    /**
     * Time at which a network status of 0 was seen while playing; 0 means nothing is pending.
     * updateNetworkState resumes playback only if the network comes back within TIMEOUT of this
     * moment, then clears it.
     */
    private long timeStamp = 0;

    /**
     * Seconds between periodic saves; onProgressChange multiplies by 1000, so 60 means one save
     * per 60000 ms at most.
     */
    private static final int TIME_INTERVAL = 60;
    /**
     * Listener that onServiceConnected adds to the player. It turns player callbacks into
     * local-cache writes, progress submissions, paywall checks and next or previous page loads.
     */
    private OnPlayerEventListener mPlayerEventerListener = new PlayerListenerAdapter() {

        /**
         * 1  变化 当前播放章节
         *
         * @param audio
         */
        @Override
        public void onTrackChange(AudioTile audio) {
            // Keeps mChapterId in step with the player, so later page requests and
            // getCurrentAudioTileIndex anchor on the new track.
            mChapterId = audio.mTrackId;

            /*上传播放进度*/
            BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);
            // getAudioEntity falls back to the page's first chapter when the id is not in the
            // page, so the cache can receive that chapter's cover and title.
            updateLocalAudioCache(getAudioEntity(audio.mTrackId));//更新本地数据
        }

        /**
         * 2  播放停止
         *
         * @param audio
         */
        @Override
        public void onStop(AudioTile audio) {
            // Stopping removes the screen-off receiver and halts the play-time count; the player's
            // own stop handling runs first.
            super.onStop(audio);
            unregistLockPlayBroadcastReciver();
            PlayStatisticsHelper.instance().cancelCount();
        }

        @Override
        public void onStart(AudioTile audio) {
            // Publishes event type 7 with no data before any state is written.
            EventDispatcher.getInstance().publish(new Event(7, null));
            if (media != null) {
                // Read straight after the callback so the start submission carries the player's
                // real position, not zero, when resuming mid-track.
                int playTime = media.getCurrentPosition();
                refreshLocalCache(audio.mTrackId, audio.mTrackName, audio.mAlbumId, audio.mCoverUrl);
                submitPlayStatus(audio.mAlbumId, audio.mAlbumName, audio.mTrackId, audio.mTrackName, audio.mDuration,
                        playTime, PLAY_STATE_START, audio.mCoverUrl);
            }
            // The receiver is active only while playing; a call when it already exists does
            // nothing.
            registLockPlayBroadcastReciver(App.getInstance().app);
            // hasMore and hasPre include further pages, so the notification offers next and
            // previous even at the edge of a page.
            Notifier.showNextPre(audio, isPlaying(), hasMore(), hasPre());

            //目标 按钮连续点击无效
            if (!WidgetsUtil.isFastDoubleClickWithTag(1000, TAG)) {
                PlayStatisticsHelper.instance().startCount();
            }
            //停止文本转语音
            ZgxtServiceTransfer.$().getSpeechService().stop();
            /*播放和跳转前先判断*/
            if (!isAudioCanPlay(audio.mTrackId)) {    /*暂停播放窗口播放*/
                pause();
                String speechOut = App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_need_pay);
                ToastUtils.t(speechOut); /*Toast提示付费*/
            }
        }

        /**
         * 3 暂停
         *
         * @param audioTile
         */
        @Override
        public void onPaused(AudioTile audioTile) {
            //播放暂停
            if (media != null) {
                // Position is read before pause bookkeeping so the saved progress is the point
                // where the user paused.
                int playTime = media.getCurrentPosition();/*回调后直接取*/
                refreshLocalCache(audioTile.mTrackId, audioTile.mTrackName, audioTile.mAlbumId, audioTile.mCoverUrl);
                submitPlayStatus(audioTile.mAlbumId, audioTile.mAlbumName, audioTile.mTrackId, audioTile.mTrackName
                        , audioTile.mDuration,
                        playTime, PLAY_STATE_PAUSE, audioTile.mCoverUrl);
            }
            // Removing the receiver on pause stops a later screen-off from opening the lock page
            // while nothing plays.
            unregistLockPlayBroadcastReciver();
            PlayStatisticsHelper.instance().cancelCount();
            BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);
        }

        /**
         * 4  单曲播放结束
         *
         * @param audioTile
         */
        @Override
        public void onCompletion(AudioTile audioTile) {
            if (media != null) {
                // On completion the track duration is submitted as play time instead of the player
                // position, so the chapter is recorded as fully heard even if the final position
                // lags slightly.
                int playTime = (int) audioTile.mDuration;/*回调后直接取*/
                refreshLocalCache(audioTile.mTrackId, audioTile.mTrackName, audioTile.mAlbumId, audioTile.mCoverUrl);
                submitPlayStatus(audioTile.mAlbumId, audioTile.mAlbumName, audioTile.mTrackId, audioTile.mTrackName
                        , audioTile.mDuration, playTime, PLAY_STATE_FINISH, audioTile.mCoverUrl);
            }
            PlayStatisticsHelper.instance().cancelCount();
            BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);
        }

        @Override
        public void onProgressChange(AudioTile audio, int progress, int duration) {
            // Returns -1 when there is no limit and the audition length otherwise, in the same
            // unit as progress. With a limit of 180, the tick at progress 180 pauses and shows the
            // partial-audition message built from 180 / 60 = 3.
            int AuditionTime = isAudioCanPlayPart(audio.mTrackId);
            if (AuditionTime > 0 && progress >= AuditionTime) {
                pause();

                setAuditionTimeOutState(AuditionTime);
            }
            if (media != null) {
                // Periodic save: the first tick after lastSaveTimeStamp is 0 always passes, then
                // at most one submission per 60000 ms, marked as playing.
                if (System.currentTimeMillis() - lastSaveTimeStamp >= TIME_INTERVAL * 1000) {
                    //当前时间戳
                    lastSaveTimeStamp = System.currentTimeMillis();
                    int playTime = media.getCurrentPosition();/*回调后直接取*/
                    submitPlayStatus(audio.mAlbumId, audio.mAlbumName, audio.mTrackId, audio.mTrackName, audio.mDuration,
                            playTime, PLAY_STATE_PLAYING, audio.mCoverUrl);
                }
            }
        }

        @Override
        public void onSeekTo(AudioTile audio) {
            // A seek saves the new position at once instead of waiting for the next periodic save.
            if (media != null) {
                int playTime = media.getCurrentPosition();/*回调后直接取*/
                refreshLocalCache(audio.mTrackId, audio.mTrackName, audio.mAlbumId, audio.mCoverUrl);
                submitPlayStatus(audio.mAlbumId, audio.mAlbumName, audio.mTrackId, audio.mTrackName, audio.mDuration,
                        playTime, PLAY_STATE_PLAYING, audio.mCoverUrl);
            }
        }

        @Override
        public void onError(String msg) {

            // The error toast depends on the playing chapter: a pay prompt if it is not playable,
            // otherwise the generic error string; the player's message is replaced either way.
            ChapterEntity audioEntity = getPlayingAudioEntity();

            if (audioEntity != null && !isAudioCanPlay(audioEntity.mCId)) {
                msg = App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_need_pay);
                ToastUtils.t(msg); /*Toast提示付费*/
            } else {
                ToastUtils.t(zgxt.business.mediaplay.R.string.str_play_error);
            }
        }

        @Override
        public void onPlayPositionOutOfIndex(final int direct) {
            // The value 0 takes the previous-page path and 1 the next-page path; any other value
            // is ignored.
            if (direct == 0) {
                // Offline: only a toast, no request, so the player stays at the page edge.
                if (!NetworkUtils.isNetworkAvailable()) {

                    ToastUtils.t(App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_network_unavailable));
                    return;
                }

                /* 播放第一曲时尝试加载前一页 */
                playLast(App.getInstance().app, new IGetPlayListResult() {
                    @Override
                    public void startGetPlayList() {
                        LogUtils.e(TAG, " startGetPlayList ");
                    }

                    @Override
                    public void getPlayListResultOk(PlayQueueListEntity result, ChapterEntity firstAudioEntity) {
                        // The result argument is not needed because loadPlayList has already
                        // stored the new page in playQueueListEntity before calling back.
                        loadPrePageDataStart();
                    }

                    @Override
                    public void getPlayListResultFail() {
                        LogUtils.e(TAG, " Playbackmanager get pre PlayListResultFail ");
                    }
                });

            }
            /* 播放最后一曲尝试加载下一页 */
            else if (direct == 1) {
                if (!NetworkUtils.isNetworkAvailable()) {

                    ToastUtils.t(App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_network_unavailable));
                    return;
                }
                // Same pattern for the next page; on success loadNextPageDataStart plays the item
                // matching mChapterId, which loadPlayList set to the page's first chapter.
                playNext(App.getInstance().app, new IGetPlayListResult() {
                    @Override
                    public void startGetPlayList() {
                        LogUtils.e(TAG, " startGetPlayList ");
                    }

                    @Override
                    public void getPlayListResultOk(PlayQueueListEntity result, ChapterEntity firstAudioEntity) {
                        loadNextPageDataStart();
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
     * Private so that instance() is the only way to get a manager. Construction does not bind the
     * service or load data.
     */
    private PlayBackManager() {
        /*用例处理*/
        useCaseHandler = UseCaseHandler.getInstance();

        /*课程播放*/
        if (getPlayListResult == null) {
            // Built once here and reused by every load method.
            getPlayListResult = Injection.provideGetPlayAudioList();
        }

    }

    /**
     * Returns the shared manager, creating it on the first call or after onRelease has cleared it.
     * Callers still need an event, playOrPause or playChapterInPlayList to bind the service.
     */
    public static PlayBackManager instance() {

        if (instance == null) {
            instance = new PlayBackManager();
        }

        return instance;

    }

    public void init() {

    }

    public IMedia getIMedia() {
        return media;
    }

    /**
     * 播放器是否在播放
     *
     * @return
     */
    public boolean isPlaying() {
        if (media != null) {
            return media.isPlaying();
        }
        return false;
    }

    /**
     * 是否暂停
     *
     * @return
     */
    public boolean isPausing() {
        if (media != null) {
            return media.isPausing();
        }
        return false;
    }

    /**
     * 当前播放的音频Id
     *
     * @return
     */
    public String getPlayingAudioId() {
        // Takes the player's current track id. If that is empty (no player, no playing audio or an
        // empty id), it falls back to the chapter saved by updateLocalCache, and returns "" when
        // neither exists.
        String result = "";
        if (media != null) {

            result = media.getPlayingAudio() != null ? media.getPlayingAudio().mTrackId : "";
        }

        /*在播放器异常的情况下，取上一次的播放*/
        if (TextUtils.isEmpty(result)) {
            String mLastPlayData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(mLastPlayData)) {
                result = JSON.parseObject(mLastPlayData).getString(LOCAL_KEY_CHAPTER_ID);
            }
        }
        return result;

    }

    /**
     * 当前播放的课程ID
     *
     * @return
     */
    public String getPlayingColId() {
        // Same fallback as getPlayingAudioId, but reads the album id from the player and the
        // course id from the saved JSON.
        String result = "";
        if (media != null) {
            result = media.getPlayingAudio() != null ? media.getPlayingAudio().mAlbumId : "";
        }
        /*在播放器异常的情况下，取上一次的播放*/
        if (TextUtils.isEmpty(result)) {
            String mLastPlayData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(mLastPlayData)) {
                result = JSON.parseObject(mLastPlayData).getString(LOCAL_KEY_COURSE_ID);
            }
        }
        return result;

    }

    /**
     * 返回当前加载的课程ID
     *
     * @return
     */
    public String getCurrentColId() {
        // Prefers the course of the loaded page; mCourseId is used only before any page is loaded.
        if (playQueueListEntity != null) {
            return playQueueListEntity.courseEntity.courseId;
        } else {
            return mCourseId;
        }

    }

    /**
     * 获取当前专辑实体
     *
     * @return
     */
    public CourseEntity getCurrentAlbumEntity() {
        // Null until a page has been loaded.
        if (playQueueListEntity != null) {
            return playQueueListEntity.courseEntity;
        }
        return null;
    }

    /**
     * 获取当前专辑实体，当前章节ID
     *
     * @param currentAudioId
     * @return
     */
    public CourseEntity getCurrentAlbumEntity(String currentAudioId) {
        // Returns the loaded page's course, the same value as the no-argument overload.
        if (playQueueListEntity != null) {
            return playQueueListEntity.courseEntity;
        }
        return null;
    }

    /*读取保存的播放倍速*/
    private void loadPlayerRate() {
        // Uses the saved speed, or 1f when none is stored. onServiceConnected calls it after
        // setting media, because updateRate does nothing without a player.
        String sp_key_playerspeed = "key_sp_playspeed";/*记录播放倍速*/
        float varySpeed = SPUtils.getInstance("zgxt_sp_player").getFloat(sp_key_playerspeed, 1f);
        updateRate(varySpeed);
    }

    /**
     * 切换倍速
     *
     * @return
     */
    public boolean updateRate(float varySpeed) {
        // Returns whatever the player reports for the new speed; false when no player is bound.
        if (media != null) {
            return media.setRate(varySpeed);
        }
        return false;
    }

    /**
     * 切换播放模式
     *
     * @return
     */
    public boolean updatePlayModel() {
        // Returns true only because a player exists to receive the mode change, not because a mode
        // was confirmed.
        if (media != null) {
            media.setPlayModel();
            return true;
        }
        return false;
    }

    /**
     * 跳转到某个时间点播放
     */
    public void seekTo(int currentPosition) {
        // Does nothing while no player is bound.
        if (media != null) {
            media.seekTo(currentPosition);
        }
    }

    /**
     * 切换到本地已播放到的位置
     *
     * @param currentPosition
     */
    public void seekTo(final long currentPosition, String chapterId, String colId) {
        // Looks up the stored progress on an IO thread, then seeks on the main thread only when 0
        // < stored < currentPosition. For example, stored 120 and currentPosition 300 seeks to
        // 120, while stored -1 (nothing found) or 400 does nothing.
        getAudioHasPlayTime(colId, chapterId, new IGetAudioHasPlayTimeResult() {
            @Override
            public void getPlayListResultOk(final int hasPlayTime) {
                if (hasPlayTime > 0 && hasPlayTime < currentPosition) {
                    FunctionalThread.start().submit(new Runnable() {
                        @Override
                        public void run() {
                            seekTo(hasPlayTime);
                        }
                    }).onMainThread().execute();
                }
            }
        });

    }

    /**
     * Returns 0 without a player, which callers treat as the start of the track.
     */
    public int getCurrentPosition() {
        if (media != null) {
            return media.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns 0 without a player.
     */
    public int getDuration() {
        if (media != null) {
            return media.getDuration();
        }
        return 0;
    }

    /**
     * 获取当前课程当前章节已经听的时间
     *
     * @param currentChapterId
     * @return
     */
    public void getAudioHasPlayTime(final String mCourseId, final String currentChapterId, final IGetAudioHasPlayTimeResult result) {
        // Runs on an IO thread, because getChapterEntity may query the database, and calls the
        // result back on that same thread. It reports -1 when no chapter is found, otherwise the
        // chapter's listenprogress.
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                int hasPlayTime = -1;
                ChapterEntity chapterEntity = getChapterEntity(mCourseId, currentChapterId, playQueueListEntity);
                if (chapterEntity != null) {
                    hasPlayTime = chapterEntity.listenprogress;
                }
                result.getPlayListResultOk(hasPlayTime);
            }
        }).onIO().execute();

    }

    /**
     * 获取当前课程当前Id
     *
     * @param currentAudioId
     * @return
     */
    public ChapterEntity getAudioEntity(String currentAudioId) {
        // Linear search of the page by chapter id. When the id is empty or not found it returns
        // the first chapter, and it returns null only when no page is loaded or the page is empty.
        // For example, an unknown id in a 3-chapter page yields chapter 0.
        if (!TextUtils.isEmpty(currentAudioId) && playQueueListEntity != null) {
            for (ChapterEntity audioEntity : playQueueListEntity.chapterEntityList) {
                if (audioEntity.mCId.equals(currentAudioId)) {
                    return audioEntity;
                }
            }

            if (playQueueListEntity.chapterEntityList.size() > 0) {
                return playQueueListEntity.chapterEntityList.get(0);
            }
        } else {
            if (playQueueListEntity != null && playQueueListEntity.chapterEntityList.size() > 0) {
                return playQueueListEntity.chapterEntityList.get(0);
            }
        }
        return null;
    }

    /**
     * 获取本地记录数据
     *
     * @param mCId
     * @param audioId
     * @return
     */
    private ChapterEntity getChapterEntity(String mCId, String audioId, PlayQueueListEntity playQueueListEntity) {

        // Both ids are required; an empty course or chapter id returns null without looking
        // anything up.
        if (TextUtils.isEmpty(audioId) || TextUtils.isEmpty(mCId)) {

            return null;
        }

        /*1 首先读取数据库*/
        ChapterEntity chapterEntity;
        // Database lookup keyed by course, chapter, user id and student id, so stored progress is
        // per user and student. It runs only once savePlayList has created the table.
        if (chapterEntityTable != null) {
            chapterEntity = chapterEntityTable.getChapterEntity(mCId, audioId,
                    BusinessTransfer.$().getUserCenter().getUid(), BusinessTransfer.$().getUserCenter().getStudentId());
            if (chapterEntity != null) {
                return chapterEntity;
            }
        }

        /*2 再次寻找现有列表数组*/
        if (playQueueListEntity != null && playQueueListEntity.chapterEntityList != null) {
            for (ChapterEntity audioEntity : playQueueListEntity.chapterEntityList) {
                // The in-memory fallback must match both the chapter id and the chapter's course
                // id.
                if (audioId.equals(audioEntity.mCId) && mCId.equals(audioEntity.mKId)) {
                    return audioEntity;
                }
            }
        }

        return null;
    }

    /**
     * Three paths: if the player has a next item, save the current one and skip ahead; if only a
     * further page exists, load it and leave starting playback to the callback; otherwise show the
     * no-more toast.
     */
    public void playNext(Context context, IGetPlayListResult resultCallBack) {


        if (media != null && media.hasNext()) {
            /*上一次保存信息*/
            if (media.getPlayingAudio() != null) {
                AudioTile entity = media.getPlayingAudio();
                refreshLocalCache(entity.mTrackId, entity.mTrackName, entity.mAlbumId, entity.mCoverUrl);
                // The state is always replaced: finish when the position has reached the duration,
                // pause otherwise. For example, position 300 of duration 300 is finish, and 120 of
                // 300 is pause.
                int playTime = getCurrentPosition();
                String playState = PLAY_STATE_PLAYING;
                if (playTime >= entity.mDuration)
                    playState = PLAY_STATE_FINISH;
                else
                    playState = PLAY_STATE_PAUSE;
                submitPlayStatus(entity.mAlbumId, entity.mAlbumName, entity.mTrackId, entity.mTrackName, entity.mDuration, playTime,
                        playState, entity.mCoverUrl);
            }
            // The count for the old track is cancelled before the skip; onStart of the next track
            // starts a new one.
            PlayStatisticsHelper.instance().cancelCount();
            startPlayNext(context);
        }
        /*播放到末尾 但是还有更多*/
        else if (hasMore()) {
            if (resultCallBack != null) {
                resultCallBack.startGetPlayList();
            }
            // The page request is anchored on the chapter id the page provides for the next or
            // previous load. resultCallBack receives startGetPlayList first and then the result,
            // and may be null.
            loadPlayList(LOAD_TYPE.LOAD_LOAD_MORE_NEXT, playQueueListEntity.getPreOrNextChapterId(), resultCallBack);
        } else {
            ToastUtils.t(zgxt.business.mediaplay.R.string.str_play_no_more);
        }
    }

    /**
     * 播放下一首
     */
    private void startPlayNext(Context context) {
        // Shows the offline toast but still sends the next command to the service.
        if (!NetworkUtils.isNetworkAvailable()) {

            ToastUtils.t(App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_network_unavailable));
        }
        // The skip is sent as an intent command to the service rather than a direct player call.
        PlaybackService.startCommand(context, "com.zallalix.soundroad.ACTION_MEDIA_NEXT");
    }

    /**
     * 播放前一首
     */
    public void playLast(Context context, IGetPlayListResult resultCallBack) {
        // The offline toast does not stop the method; the previous-item or previous-page logic
        // still runs.
        if (!NetworkUtils.isNetworkAvailable()) {

            ToastUtils.t(App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_network_unavailable));
        }
        /*自动播放上一首，手动播放上一首*/
        if (media != null && media.hasPrev()) {
            AudioTile entity = media.getPlayingAudio();
            if (entity != null) {

                int playTime = getCurrentPosition();
                String playState = PLAY_STATE_PLAYING;
                if (playTime >= entity.mDuration)
                    playState = PLAY_STATE_FINISH;
                else
                    playState = PLAY_STATE_PAUSE;
                submitPlayStatus(entity.mAlbumId, entity.mAlbumName, entity.mTrackId, entity.mTrackName, entity.mDuration,
                        playTime, playState, entity.mCoverUrl);
                refreshLocalCache(media.getPlayingAudio().mTrackId, media.getPlayingAudio().mTrackName, media.getPlayingAudio().mAlbumId, media.getPlayingAudio().mCoverUrl);
            }
            PlayStatisticsHelper.instance().cancelCount();
            startPlayPre(context);

        }
        /*播放到第一条,但是还有前面的数据*/
        else if (hasPre()) {
            if (resultCallBack != null) {
                resultCallBack.startGetPlayList();
            }
            // Loaded with LOAD_REFRESH_PRE, so loadPlayList sets mChapterId to the last chapter of
            // the returned page.
            loadPlayList(LOAD_TYPE.LOAD_REFRESH_PRE, playQueueListEntity.getPreOrNextChapterId(), resultCallBack);
        } else {
            ToastUtils.t(zgxt.business.mediaplay.R.string.str_play_first);
        }
    }

    /**
     * 播放前一首
     */
    private void startPlayPre(Context context) {
        // Sent as an intent command to the service, like the next action.
        PlaybackService.startCommand(context, "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS");
    }


    /**
     * 获取上次播放信息
     */
    public void localPlayInfo() {
        // Restores mCourseId, mChapterId and mSort from the saved JSON. A parse failure is
        // printed, and the fields keep whatever was assigned before the failure.
        try {
            String mLastPlayData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(mLastPlayData)) {
                JSONObject jsonObject = JSON.parseObject(mLastPlayData);
                mCourseId = jsonObject.getString(LOCAL_KEY_COURSE_ID);
                mChapterId = jsonObject.getString(LOCAL_KEY_CHAPTER_ID);
                mSort = jsonObject.getIntValue(LOCAL_KEY_SORT_BY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新本地存储信息
     *
     * @param mChapterId
     * @param colId
     * @param sortby
     */
    public static void updateLocalCache(String mChapterId, String colId, int sortby, String photourl, int from, String chapterTitle) {
        // Rewrites the whole saved JSON on each call, including the current combined user id from
        // the user center, then publishes event 44 so listeners can reread it. Failures are
        // printed and nothing is published.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(LOCAL_KEY_COURSE_ID, colId);
            jsonObject.put(LOCAL_KEY_CHAPTER_ID, mChapterId);
            jsonObject.put(LOCAL_KEY_SORT_BY, sortby);
            jsonObject.put(LOCAL_KEY_AUDIO_BG, photourl);
            jsonObject.put(LOCAL_KEY_FROM, from);
            jsonObject.put(LOCAL_KEY_CHAPTER_TITLE, chapterTitle);
            jsonObject.put(LOCAL_KEY_USER_STU_ID, BusinessTransfer.$().getUserCenter().getCombinId());
            SPUtils.getInstance("zgxt_sp_player").putStringRes("key_sp_last_col_data", jsonObject.toString());

            EventDispatcher.getInstance().publish(new Event(44, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 1  登录成功后，之前保存的播放记录没有学生ID时补上
     * 2  退出登录时停止播放
     *
     * @param eventCode
     */
    private void refreshLocalDataAfterLoginAction(int eventCode) {
        // For event 30 the saved record gets the combined user id only when it has none; an
        // existing id is kept, and event 44 is published only after a change.
        if (eventCode == 30) {
            String mLastPlayData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
            if (!TextUtils.isEmpty(mLastPlayData)) {
                JSONObject jsonObject = JSONObject.parseObject(mLastPlayData);
                String studentIdTemp = jsonObject.getString(LOCAL_KEY_USER_STU_ID);
                if (TextUtils.isEmpty(studentIdTemp)) {
                    jsonObject.put(LOCAL_KEY_USER_STU_ID, BusinessTransfer.$().getUserCenter().getCombinId());
                    SPUtils.getInstance("zgxt_sp_player").putStringRes("key_sp_last_col_data", jsonObject.toJSONString());
                    EventDispatcher.getInstance().publish(new Event(44, null));

                }
            }

            /*退出登录*/
        } else if (eventCode == 5242881) {
            stop();
            unregistLockPlayBroadcastReciver();
        }
    }

    @Override
    public void onEvent(Event event) {
        // Dispatches the seven subscribed event types: 2 binds the service, 3 carries the previous
        // network status as data, 4 releases everything, 10 and 17 pause, and 30 and 5242881
        // update the saved record or stop playback.
        int eventCode = event.getType();
        switch (eventCode) {
            case 2:
                checkService();
                break;
            case 3:
                Object o = event.getData();
                if (o != null) {
                    // The data is converted through its string form; a null payload is ignored.
                    int oldStatus = Integer.valueOf(o.toString());
                    updateNetworkState(oldStatus);
                }
                break;
            case 4:
                onRelease();
                break;
            case 10:
            case 17:
                pause();
                break;
            case 30:
            case 5242881:
                refreshLocalDataAfterLoginAction(eventCode);
                break;
            default:
                break;
        }
    }

    /**
     * 反应网络流量使用逻辑
     *
     * @param oldStatus
     */
    public void updateNetworkState(int oldStatus) {
        // Status 0 while playing records the time. Status 1 with a recorded time toggles playback
        // if within TIMEOUT. Status 2 toggles if flow reminders are not allowed and within
        // TIMEOUT. Example: recorded at T, status 1 at T+4 min resumes, at T+6 min does not, and
        // the record is cleared either way. With status 2 and no record, the elapsed time since 0
        // exceeds TIMEOUT, so nothing resumes.
        if (oldStatus == 1 && timeStamp > 0) {
            if (System.currentTimeMillis() - timeStamp <= TIMEOUT) {
                instance().playOrPause();
            }
            timeStamp = 0;
        }

        /*流量提醒未开启时恢复播放*/
        else if (oldStatus == 2) {

            boolean isAllow = BusinessTransfer.$().getFlowRemind().isAllowFlowRemind();
            if (!isAllow && System.currentTimeMillis() - timeStamp <= TIMEOUT) {
                instance().playOrPause();
            }
            timeStamp = 0;
        } else if (oldStatus == 0 && isPlaying()) {
            timeStamp = System.currentTimeMillis();
        }
    }

    /**
     * 更新播放器当前的播放列表
     *
     * @param colId
     * @param chapterId
     */
    public void updatePlayingAudioList(String colId, String chapterId) {
        if (media == null) {

            return;
        }
        List<AudioTile> audioEntityList = media.getPlayingList();
        if (audioEntityList != null && audioEntityList.size() > 0) {
            for (AudioTile audioEntity : audioEntityList) {
                if (audioEntity.mTrackId.equals(chapterId)) {
                    break;
                }
            }
        }
    }

    /**
     * 播放和暂停
     */
    public void playOrPause() {
        // Without a player this binds the service instead, and onServiceConnected then plays the
        // chapter held in mChapterId.
        if (media != null) {
            media.playOrPause();
        } else {
            checkService();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (media != null) {
            media.pause();
        }
    }

    /**
     * 停止
     */
    public void stop() {
        if (media != null) {
            media.stop();
        }
    }

    /**
     * 获取播放列表----->下一页，从最后一个播放
     */
    public void loadPlayList(final LOAD_TYPE loadType, String chapterId, final IGetPlayListResult iGetPlayListResult) {

        // Requests the page around chapterId using the current course and sort. The load type is
        // converted by PlayQueueListEntity.getLoadStyle before it is sent.
        useCaseHandler.execute(getPlayListResult, new GetPlayListResult.RequestValues(mCourseId, chapterId, mSort, 1,
                PAGE_NUM, PlayQueueListEntity.getLoadStyle(loadType)), new UseCase.UseCaseCallback<GetPlayListResult.ResponseValue>() {
            @Override
            public void onSuccess(final GetPlayListResult.ResponseValue response) {
                // The new page replaces the old one entirely, so chapters of the previous page are
                // no longer found by getAudioEntity.
                playQueueListEntity = response.result;

                // A previous-page load points mChapterId at the page's last chapter and any other
                // load at its first chapter, matching where playback restarts. For example,
                // chapters [a, b, c] give c for LOAD_REFRESH_PRE and a otherwise.
                if (loadType == LOAD_TYPE.LOAD_REFRESH_PRE) {
                    if (response.result.chapterEntityList != null && response.result.chapterEntityList.size() > 0) {
                        ChapterEntity lastAudioEntity = response.result.chapterEntityList.get(response.result.chapterEntityList.size() - 1);
                        mChapterId = lastAudioEntity.mCId;
                    }
                } else {
                    if (response.result.chapterEntityList != null && response.result.chapterEntityList.size() > 0) {
                        ChapterEntity firstAudioEntity = response.result.chapterEntityList.get(0);
                        mChapterId = firstAudioEntity.mCId;
                    }
                }
                ChapterEntity temp = null;
                // The chapter at index 1 is passed as the second callback argument only when the
                // page has at least two chapters; otherwise null is passed.
                if (playQueueListEntity.chapterEntityList != null && playQueueListEntity.chapterEntityList.size() >= 2) {
                    temp = playQueueListEntity.chapterEntityList.get(1);

                }
                if (iGetPlayListResult != null) {
                    iGetPlayListResult.getPlayListResultOk(playQueueListEntity, temp);
                }


            }

            @Override
            public void onError(Exception e) {
                LogUtils.e(e.getMessage());
                if (iGetPlayListResult != null) {
                    iGetPlayListResult.getPlayListResultFail();
                }
            }
        });
    }

    /**
     * 向下一新页
     */
    public void loadNextPageDataStart() {
        // Hands the whole new page to the player and plays the tile at mChapterId.
        // getCurrentAudioTileIndex falls back to 0 when that id is absent.
        if (playQueueListEntity != null && media != null) {
            List<AudioTile> audioEntityList1 = playQueueListEntity.audioTiles;
            // An empty page is only logged, and the player keeps its old source.
            if (audioEntityList1.size() > 0) {
                media.setSource("1000", audioEntityList1);
                int index = getCurrentAudioTileIndex();
                media.play(index);
            } else {
                LogUtils.e(TAG, "播放列表为空");
            }
        }
    }

    /**
     * 加载上一页后从最后一条播放
     */
    private void loadPrePageDataStart() {
        // Hands the previous page to the player and starts from its last tile, continuing
        // backwards without a gap.
        if (playQueueListEntity != null && media != null) {
            List<AudioTile> audioEntityList1 = playQueueListEntity.audioTiles;
            if (audioEntityList1.size() > 0) {
                media.setSource("1000", audioEntityList1);
                media.play(audioEntityList1.size() - 1);
            } else {
                LogUtils.e(TAG, "播放列表为空");
            }
        }
    }


    /**
     * 更新本地数据
     *
     * @param chapterId
     * @param chapterTite
     * @param colId
     * @param photourl
     */
    public void refreshLocalCache(String chapterId, String chapterTite, String colId, String photourl) {
        // Adds the manager's current sort and source to the given chapter data before writing the
        // saved record.
        LogUtils.i(TAG, "更新本地数据");
        updateLocalCache(chapterId, colId, mSort, photourl, mFrom, chapterTite);
    }

    /**
     * 提交播放状态
     *
     * @param colId
     * @param chapterId
     * @param playStatus
     */
    public void submitPlayStatus(String colId, String colName, String chapterId, String chapterName, long duration,
                                 int progress, String playStatus, String covelUrl) {
        /*播放和跳转前先判断*/
        if (!isAudioCanPlay(chapterId)) {    /*暂停播放窗口播放*/
            return;
        }
        if (PassportManager.getInstance().isLogin()) {
            PlayStatisticsHelper.instance().savePlayStatusAt(chapterId, progress, colId);
        }

        /*第一次播，刷新最近听课Event*/
        if (PLAY_STATE_START.equals(playStatus)) {

            PlayStatisticsHelper.instance().updateCoursePlayingChapterId(colId, chapterId);

        }
        PlayStatisticsHelper.instance().updateChapterProgress(colId, chapterId, progress);

    }

    /**
     * 初始化基本信息
     */
    public void initBaseInfo() {

        // Requires a loaded page: playQueueListEntity is dereferenced directly for the sort.
        mCourseId = getCurrentColId();
        mSort = playQueueListEntity.courseEntity.sortby;
    }

    /**
     * 解绑播放服务
     */
    public void onRelease() {
        // Full teardown only when bound. It drops the page, unbinds, detaches the listener, quits
        // the player and clears the singleton, so the next instance() starts fresh.
        if (media != null && isConnected) {
            playQueueListEntity = null;
            App.getInstance().app.unbindService(this);
            media.removeListener(mPlayerEventerListener);
            media.quit();
            media = null;
            instance = null;
            isConnected = false;
        }
        // The receiver and subscriptions are removed even when the service was not bound.
        unregistLockPlayBroadcastReciver();
        // Unsubscribes the same seven types that registerDispatchers subscribes; adding a type
        // there needs a matching line here.
        EventDispatcher.getInstance().unsubscribe(2, this);
        EventDispatcher.getInstance().unsubscribe(5242881, this);
        EventDispatcher.getInstance().unsubscribe(30, this);
        EventDispatcher.getInstance().unsubscribe(3, this);
        EventDispatcher.getInstance().unsubscribe(10, this);
        EventDispatcher.getInstance().unsubscribe(17, this);
        EventDispatcher.getInstance().unsubscribe(4, this);
    }

    /**
     * 获取播放器当前播放章节实体
     *
     * @return
     */
    public ChapterEntity getPlayingAudioEntity() {
        // Because getAudioEntity falls back to the first chapter, this returns that chapter when
        // the playing id is not in the loaded page.
        return getAudioEntity(getPlayingAudioId());
    }

    /**
     * 播放列表 刷新播放数据
     *
     * @param chapterId
     * @return
     */
    public boolean playChapterInPlayList(String colId, String chapterId) {
        // Without a player it stores the ids, binds and returns false. onServiceConnected later
        // calls this method again with those ids, and by then media is set.
        if (media == null) {
            mCourseId = colId;
            mChapterId = chapterId;
            checkService();
            return false;
        }
        boolean result = playChapterInId(chapterId, colId);
        return result;
    }

    /**
     * 音频是否可播放
     *
     * @param id
     * @return
     */
    public boolean isAudioCanPlay(String id) {
        // Looks up the chapter in the loaded page (first-chapter fallback) and checks it against
        // the loaded course.
        ChapterEntity audioEntity = getAudioEntity(id);
        /*专辑实体*/
        CourseEntity albumEntity = getCurrentAlbumEntity();

        return isAudioCanPlay(albumEntity, audioEntity);

    }

    public static boolean isAudioCanPlay(CourseEntity albumEntity, ChapterEntity audioEntity) {
        // Returns true when either entity is unknown, when the chapter is a trial, or when the
        // user is VIP. Otherwise it returns true only if a partial audition length above 0 exists.
        // For example, a non-trial chapter with audition 0 for a non-VIP user is not playable.
        if (audioEntity != null && albumEntity != null) {
            if (audioEntity.trial == ChapterEntity.CAN_TRAIL) {
                return true;
            } else if (BusinessTransfer.$().getUserCenter().isVip()) {
                return true;
            } else {
                if (audioEntity.trial != ChapterEntity.CAN_TRAIL) {
                    return audioEntity.getAuditionTime() > 0;
                } else {

                    return false;
                }

            }
        }
        return true;
    }

    /**
     * 章节是否可试听,返回秒数
     *
     * @param id
     * @return 返回-1 则 一直试听完，其他则 试听时间
     */
    public int isAudioCanPlayPart(String id) {
        // Refreshes the cached chapter for the given id, then delegates to the no-argument form,
        // which checks the cache against the playing chapter.
        if (audioEntityTemp == null || audioEntityTemp.getMAudio_id() != id) {
            audioEntityTemp = getAudioEntity(id);
        }


        return isAudioCanPlayPart();

    }

    /**
     * 音频是否可播放--->是否可以试听
     *
     * @return 返回-1 则 一直试听完，其他则 试听时间,
     * <p>
     * 是否可以试听： 检查试听标,在试听范围内
     */
    public int isAudioCanPlayPart() {
        if (audioEntityTemp == null || audioEntityTemp.getMAudio_id() != getPlayingAudioId()) {
            audioEntityTemp = getAudioEntity(getPlayingAudioId());
        }
        {
            // Returns -1, meaning no limit, when the chapter is unknown, the user is VIP or the
            // trial flag is not 0. Otherwise it returns the chapter's audition length. For
            // example, a non-VIP user with trial flag 0 and length 180 gets 180.
            if (audioEntityTemp == null) {
                return -1;
            } else if (BusinessTransfer.$().getUserCenter().isVip()) {
                return -1;
            } else {
                // 是否可以试听： 检查试听标
                if (audioEntityTemp.getTrial() == 0) {
                    return audioEntityTemp.getAuditionTime();
                } else {
                    return -1;
                }
            }
        }
    }

    /**
     * 判断当前是否达到章节试听结束
     *
     * @param id
     * @return
     */
    public boolean isAudioEndPlayPart(String id) {
        // Delegates to the no-argument form, so the result depends on the playing chapter.
        return isAudioEndPlayPart();
    }

    /**
     * 试听结束
     *
     * @return true 表示结束
     */
    public boolean isAudioEndPlayPart() {
        // True only when a positive limit exists and the player position has reached it. For
        // example, limit 180 at position 200 is true, and -1 at any position is false.
        int result = isAudioCanPlayPart();
        if (result > 0) {
            if (getCurrentPosition() >= audioEntityTemp.getAuditionTime()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }


    }

    /**
     * Finds mChapterId among the page's tiles and returns its index. It returns 0 when the id is
     * empty, no page is loaded or there is no match, so playback then starts at the top.
     */
    public int getCurrentAudioTileIndex() {
        int index = 0;
        if (!TextUtils.isEmpty(mChapterId) && playQueueListEntity != null) {
            for (int i = 0; i < playQueueListEntity.audioTiles.size(); i++) {
                AudioTile audioEntity = playQueueListEntity.audioTiles.get(i);
                if (audioEntity.mTrackId.equals(mChapterId)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 是否有上一页
     *
     * @return
     */
    private boolean hasPrevPage() {
        // Both paging answers come from the page's single hasMore value through static helpers on
        // PlayQueueListEntity.
        boolean hasPrevPage = false;
        if (playQueueListEntity != null) {
            hasPrevPage = PlayQueueListEntity.hasPrePage(playQueueListEntity.hasMore);
        }
        return hasPrevPage;
    }

    /**
     * 是否有下一页
     *
     * @return
     */
    private boolean hasMorePage() {

        boolean hasMorePage = false;
        if (playQueueListEntity != null) {
            hasMorePage = PlayQueueListEntity.hasMorePage(playQueueListEntity.hasMore);
        }
        return hasMorePage;
    }

    /**
     * False without a player; otherwise true if the player has a previous item or an earlier page
     * exists.
     */
    public boolean hasPre() {
        boolean hasPre = false;
        if (media == null) {
            return hasPre;
        }
        hasPre = media.hasPrev() || hasPrevPage();
        return hasPre;
    }

    /**
     * False without a player; otherwise true if the player has a next item or a later page exists.
     */
    public boolean hasMore() {
        boolean hasNext = false;
        if (media == null) {
            return hasNext;
        }
        hasNext = media.hasNext() || hasMorePage();

        return hasNext;
    }

    /**
     * 获取当前页的数据
     *
     * @param callBack
     */
    public void loadCurrentPageList(LOAD_TYPE type, final IGetPlayListResult callBack) {
        // Loads the page around mChapterId, stores it and persists it through savePlayList. It
        // does not hand the page to the player; callers do that.
        useCaseHandler.execute(getPlayListResult, new GetPlayListResult.RequestValues(mCourseId, mChapterId, mSort,
                1, PAGE_NUM, PlayQueueListEntity.getLoadStyle(type)), new UseCase.UseCaseCallback<GetPlayListResult.ResponseValue>() {
            @Override
            public void onSuccess(final GetPlayListResult.ResponseValue response) {
                playQueueListEntity = response.result;
                savePlayList(playQueueListEntity);

                ChapterEntity temp = null;
                if (playQueueListEntity.chapterEntityList != null && playQueueListEntity.chapterEntityList.size() >= 2) {
                    temp = playQueueListEntity.chapterEntityList.get(1);
                }

                if (callBack != null) {
                    callBack.getPlayListResultOk(response.result, temp);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callBack != null) {
                    callBack.getPlayListResultFail();
                }

            }
        });
    }

    /**
     * 本地保存播放数据
     *
     * @param playQueueListEntity2
     */
    public void savePlayList(final PlayQueueListEntity playQueueListEntity2) {
        // Persistence runs on an IO thread: the course, teacher and chapter list are saved, with
        // chapters keyed by the course id. This is what later enables the database lookup in
        // getChapterEntity.
        if (playQueueListEntity2 != null) {
            FunctionalThread.start().submit(new Runnable() {
                @Override
                public void run() {
                    if (courseEntityTable == null) {
                        courseEntityTable = new CourseEntityTable();
                    }
                    courseEntityTable.saveCourseEntity(playQueueListEntity2.courseEntity);

                    if (teacherEntityTable == null) {
                        teacherEntityTable = new TeacherEntityTable();
                    }
                    teacherEntityTable.saveCourseEntity(playQueueListEntity2.teacherEntity);

                    if (chapterEntityTable == null) {
                        chapterEntityTable = new ChapterEntityTable();
                    }
                    chapterEntityTable.saveChapterEntity(playQueueListEntity2.courseEntity.courseId, playQueueListEntity2.chapterEntityList);
                }
            }).onIO().execute();
        }
    }

    /**
     * 刷新上一页数据
     *
     * @param loadStyle
     * @param mCId
     * @param mAudioId
     * @param callBack
     */
    public void loadLastPlayList(LOAD_TYPE loadStyle, String mCId, String mAudioId, final int sort, int pageNum, final IDataLoadCallBack callBack) {
        // A pure fetch for the queue screen: manager state is untouched. A null response or result
        // is reported as an error, and callBack must be non-null.
        useCaseHandler.execute(getPlayListResult, new GetPlayListResult.RequestValues(mCId, mAudioId, sort,
                1, pageNum, PlayQueueListEntity.getLoadStyle(loadStyle)), new UseCase.UseCaseCallback<GetPlayListResult.ResponseValue>() {
            @Override
            public void onSuccess(final GetPlayListResult.ResponseValue response) {
                if (response == null || response.result == null) {
                    callBack.onError(new Exception("数据获取失败"));
                } else {
                    callBack.onSuccess(response.result);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);

            }
        });
    }

    /**
     * 刷新下一页数据
     *
     * @param loadMore
     * @param mCId
     * @param mAudioId
     * @param callBack
     */
    public void loadMorePlayList(LOAD_TYPE loadMore, String mCId, String mAudioId, final int sort, int pageNum, final IDataLoadCallBack callBack) {
        // Same pure fetch with the same null handling, for the following page.
        useCaseHandler.execute(getPlayListResult, new GetPlayListResult.RequestValues(mCId, mAudioId, sort,
                1, pageNum, PlayQueueListEntity.getLoadStyle(loadMore)), new UseCase.UseCaseCallback<GetPlayListResult.ResponseValue>() {
            @Override
            public void onSuccess(final GetPlayListResult.ResponseValue response) {
                //数据确保
                if (response == null || response.result == null) {
                    callBack.onError(new Exception("数据获取失败"));
                } else {
                    callBack.onSuccess(response.result);
                }
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * 刷新播放数据（切换播放列表等）
     *
     * @param loadType 读取类型，当前课程，读取后面，或者读取前面
     * @param mCId
     * @param mAudioId
     * @param sort
     * @param pageNum
     * @param callBack
     */
    public void refreshPlayList(LOAD_TYPE loadType, String mCId, String mAudioId, final int sort, int pageNum, final IDataLoadCallBack callBack) {
        // Passes the result straight to the callback without a null check and without changing
        // manager state.
        useCaseHandler.execute(getPlayListResult, new GetPlayListResult.RequestValues(mCId, mAudioId, sort,
                1, pageNum, PlayQueueListEntity.getLoadStyle(loadType)), new UseCase.UseCaseCallback<GetPlayListResult.ResponseValue>() {
            @Override
            public void onSuccess(final GetPlayListResult.ResponseValue response) {
                PlayQueueListEntity result = response.result;
                callBack.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);

            }
        });

    }

    /**
     * 刷新播放数据（切换课程）
     *
     * @param loadMore
     * @param mCId
     * @param mAudioId
     * @param sort
     * @param pageNum
     * @param callBack
     */
    public void refreshPlayListByOrder(LOAD_TYPE loadMore, String mCId, String mAudioId, final int sort, int pageNum, final IDataLoadCallBack callBack) {
        // Offline: shows a toast and reports an error carrying the same text, without making a
        // request.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t(zgxt.business.mediaplay.R.string.str_play_network_unavailable);
            if (callBack != null) {
                callBack.onError(new Exception(App.getInstance().app.getString(zgxt.business.mediaplay.R.string.str_play_network_unavailable)));
            }
            return;
        }
        useCaseHandler.execute(getPlayListResult, new GetPlayListResult.RequestValues(mCId, mAudioId, sort,
                1, pageNum, PlayQueueListEntity.getLoadStyle(loadMore)), new UseCase.UseCaseCallback<GetPlayListResult.ResponseValue>() {
            @Override
            public void onSuccess(final GetPlayListResult.ResponseValue response) {
                // State changes only when a result arrives and a player is bound: the sort, the
                // page and the save throttle are updated, the player source is refreshed, and a
                // history upload is scheduled 1000 ms later on IO. The callback receives
                // playQueueListEntity either way, which is the previous page when no result came.
                if (response.result != null && media != null) {
                    mSort = sort;
                    playQueueListEntity = response.result;
                    lastSaveTimeStamp = 0;
                    media.refreshSource("1001", response.result.audioTiles);
                    FunctionalThread.start().submit(new Runnable() {
                        @Override
                        public void run() {
                            /*上传播放进度*/
                            BusinessTransfer.$().getUserCenter().uploadPlayHistory(true);
                        }
                    }).onIO().schedule(1000);

                    /*切换课程完成*/
                    AudioTile audioEntity = media.getPlayingAudio();
                    if (audioEntity != null) {
                        refreshLocalCache(audioEntity.mTrackId, audioEntity.mTrackName, audioEntity.mAlbumId, audioEntity.mCoverUrl);
                    }

                    /*立刻存储数据*/
                    if (courseEntityTable == null) {
                        courseEntityTable = new CourseEntityTable();
                    }
                    // Saves the course on the callback's thread right away, unlike the background
                    // save in savePlayList.
                    courseEntityTable.saveCourseEntity(playQueueListEntity.courseEntity);

                }


                callBack.onSuccess(playQueueListEntity);

            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * 根据章节实体，更新本地数据，例如封面和标题
     *
     * @param chapterEntity 实体类
     */
    public void updateLocalAudioCache(ChapterEntity chapterEntity) {
        // Skipped when no player is bound. The chapter's mKId is written as the course id, and its
        // cover and name as the cached photo and title.
        if (media == null) {

            return;
        }
        if (chapterEntity != null) {
            updateLocalCache(chapterEntity.mCId, chapterEntity.mKId, mSort, chapterEntity.mPhotoUrl,
                    mFrom, chapterEntity.mCName);
        }

    }

    /**
     * The isConnected flag follows the return value of bindService; the binder itself arrives
     * later in onServiceConnected.
     */
    private void checkService() {
        Intent bindIntent = new Intent(App.getInstance().app, PlaybackService.class);
        isConnected = App.getInstance().app.bindService(bindIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                App.getInstance().app.startForegroundService(new Intent(App.getInstance().app, PlaybackService.class));
            } else {
                App.getInstance().app.startService(new Intent(App.getInstance().app, PlaybackService.class));
            }
        } catch (Exception pException) {
            pException.printStackTrace();
        }
        media = ((PlaybackService.ServiceBinder) binder).getService();
        registerDispatchers();
        if (onPlayerEventListener != null) {
            if (onPlayerEventListener.get() != null) {
                media.addListener(onPlayerEventListener.get());
            }
        }

        /*调整倍速*/
        loadPlayerRate();
        // The manager's own listener is added after any pending screen listener.
        media.addListener(mPlayerEventerListener);
        /*初始化播放器*/
        playChapterInPlayList(mCourseId, mChapterId);

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        LogUtils.e(TAG, "onServiceDisconnected");
        media = null;
    }

    /**
     * 服务绑定监听
     *
     * @param playerEventListener
     */
    public void setOnPlayerEventListener(OnPlayerEventListener playerEventListener) {
        // Added directly when bound. Otherwise only the latest listener is kept as pending,
        // because a second call before binding replaces the first.
        if (media != null) {
            media.addListener(playerEventListener);
        } else {
            onPlayerEventListener = new WeakReference<>(playerEventListener);
        }
    }

    /**
     * 设置试听结束状态
     */
    private void setAuditionTimeOutState(int m) {
        /**
         * 由会员状态来决定提示续费会员还是开通会员
         */
        int vipStatus = BusinessTransfer.$().getUserCenter().getVipStatus();
        String end = "";
        if (vipStatus == 2) {
            end = App.getInstance().app.getResources().getString(zgxt.business.mediaplay.R.string.renewal_membership);
        } else {
            end = App.getInstance().app.getResources().getString(zgxt.business.mediaplay.R.string.open_membership);
        }
        String toastTxt = String.format(App.getInstance().app.getResources().getString(zgxt.business.mediaplay.R.string.tip_partial_audition), (m / 60), end);

        /*文字转语音*/
        ZgxtServiceTransfer.$().getSpeechService().speakFreeTimeOut(toastTxt, App.getInstance().app.getApplicationContext());
        ToastUtils.showToast(App.getInstance().app, toastTxt);
    }

    /**
     * 锁屏时打开锁屏播放页
     */
    public void registLockPlayBroadcastReciver(Context context) {
        // Registers once with the given context. On screen off it opens the lock page route unless
        // the playing_open_lock_page preference is false, and that preference defaults to true.
        if (mLockPlayReceiver == null) {
            mLockPlayReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        LogUtils.d("onReceive ..: 收到锁屏广播");
                        boolean open = SPUtils.getInstance("zgxt_sp_player").getBoolean("playing_open_lock_page", true);
                        if (open) {
                            ARouter.getInstance().build("/player/lock").navigation(context);
                        }
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(mLockPlayReceiver, filter);
        }
    }

    /**
     * Unregisters through the application context; onStart registers with that same context, and
     * the field is cleared so it can be registered again.
     */
    private void unregistLockPlayBroadcastReciver() {
        if (mLockPlayReceiver != null) {
            App.getInstance().app.unregisterReceiver(mLockPlayReceiver);
            mLockPlayReceiver = null;
        }
    }

    //这里要兼容一下格式问题，带host的地址附加上公共参数

    public static AudioTile audioToAudioTile(ChapterEntity audioEntity) {
        AudioTile audioTile = new AudioTile();
        audioTile.mTrackId = audioEntity.mCId;
        audioTile.mTrackName = audioEntity.mCName;
        audioTile.mCoverUrl = audioEntity.mPhotoUrl;
        audioTile.mDuration=audioEntity.mAudioDuration;
        Uri uri = Uri.parse(audioEntity.mAudioUrl);
        if (uri != null && !TextUtils.isEmpty(uri.getHost())) {
            String commonParamsString = ServiceTransfer.$().getBaseApi().getCommonParamsString(true);
            audioEntity.mAudioUrl += ("?" + commonParamsString);
        }
        //切换到 base_uri?params 模式
        audioTile.mUrl = audioEntity.mAudioUrl;
        return audioTile;
    }


    /**
     * 当前播放的实体章节实体是否处于播放列表里面的
     *
     * @param audioId
     * @param colId
     * @return
     */
    private boolean playChapterInId(String audioId, String colId) {

        // If the requested chapter is already current and the player is playing or paused, it
        // toggles. Otherwise it finds the tile with that chapter and course, loads the whole page
        // into the player and plays that tile. It returns false when there is no id, page or
        // player, or no tile matches.
        if (!TextUtils.isEmpty(audioId) && playQueueListEntity != null && this.media != null) {
            String playingAudioId = getPlayingAudioId();
            if (!TextUtils.isEmpty(playingAudioId) && playingAudioId.equals(audioId)) {
                if (this.media != null && (this.media.isPausing() || this.media.isPlaying())) {
                    this.media.playOrPause();
                    return true;
                }
            }
            for (AudioTile audioEntity : playQueueListEntity.audioTiles) {
                if (audioEntity.mTrackId.equals(audioId) && audioEntity.mAlbumId.equals(colId)) {
                    media.setSource("1000", playQueueListEntity.audioTiles);
                    media.play(audioEntity);
                    return true;
                }
            }


        }
        return false;

    }

    /**
     * 注册事件分发器
     */
    private void registerDispatchers() {

        // Called on every service connection; onRelease removes the same seven types.
        EventDispatcher.getInstance().subscribe(2, this);
        /*退出登录*/
        EventDispatcher.getInstance().subscribe(5242881, this);
        /*登录*/
        EventDispatcher.getInstance().subscribe(30, this);
        EventDispatcher.getInstance().subscribe(3, this);
        EventDispatcher.getInstance().subscribe(10, this);
        EventDispatcher.getInstance().subscribe(17, this);
        EventDispatcher.getInstance().subscribe(4, this);
    }


}
