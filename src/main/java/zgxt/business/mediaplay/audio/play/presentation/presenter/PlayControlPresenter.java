/*
 * Turns play page actions into calls on the shared PlaybackManager singleton and pushes the
 * results back to a PlayPageView. The actions are play or resume, seeking within a chapter,
 * reloading or moving through the queue, play mode icons, and the speed and sleep timer dialogs.
 * Queue loads go through PlayListListener callbacks that start and end the view's loading state.
 * Every callback checks the view, because release() clears it while a request may still be
 * running. The speed and timer dialogs are created lazily, kept for reuse and dropped by
 * release().
 */
package zgxt.business.mediaplay.audio.play.presentation.presenter;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import component.mtj.MtjTracker;
import component.struct.navigation.Navigator;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.SoundPoolUtils;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

import service.media.manager.MediaPlayManager;
import service.media.model.AudioTile;
import service.media.timer.SleepTimer;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.utils.SeekTipUtils;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.listener.PlayListListener;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.play.presentation.view.contract.PlayPageView;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.MenuMoreFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.SpeedTaskFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.TimeTaskFragment;

public class PlayControlPresenter {

    public final static String TAG = "";
    /**
     * Loaded once when the presenter is built and replayed by playClickSound.
     */
    private final int clickSoundId;
    private PlayPageView playPageView;
    private MenuMoreFragment menuMoreFragment;
    private TimeTaskFragment timeTaskFragment;
    private SpeedTaskFragment speedTaskFragment;

    /**
     * Static, so every presenter shares this value; resumeOrPlayCurrent passes it to setPlaying
     * when the chapter is already playing.
     */
    public static boolean autoStart = true;


    public PlayControlPresenter(PlayPageView playPageView, Navigator navigator) {
        this.clickSoundId=SoundPoolUtils.load(App.getInstance().app, R.raw.paopao);
        this.playPageView = playPageView;
    }

    public void playClickSound(){
        SoundPoolUtils.play(clickSoundId);
    }

    /**
     * Branches on PlaybackManager.fromType. For 1 and 3 the page is cleared and the queue
     * reloaded. For 0 and 2 the last playback is restored before the reload. Any other value just
     * resumes playback.
     */
    public void togglePlay() {

        if (PlaybackManager.getInstance().fromType == 1 || PlaybackManager.getInstance().fromType == 3) {
            playPageView.showEmpty();
            reloadPlayList();
        } else if (PlaybackManager.getInstance().fromType == 0
                || PlaybackManager.getInstance().fromType == 2) {
            playPageView.showEmpty();
            PlaybackManager.getInstance().restoreLastPlay();
            reloadPlayList();
        } else {
            PlaybackManager.getInstance().play();
        }

    }

    /**
     * Compares the player's current tile with the chapter PlaybackManager has selected. A
     * different album id or track id, or no tile at all, plays from the current index. The same
     * chapter is resumed if paused. If it is already playing, the page is redrawn and the chapter
     * is played again through playChapter.
     */
    public void resumeOrPlayCurrent() {
        // Without a player there is nothing to compare against, so the call is only logged.
        if (PlaybackManager.getInstance().getPlayer() == null) {
            LogUtils.e(TAG,"playservice  should not null !!!!");
            return;
        }

        AudioTile prePlayTile = PlaybackManager.getInstance().getPlayer().getCurrentTile();

        if (prePlayTile != null) {
            String preCourseId = prePlayTile.mAlbumId;
            String prePlayChapterId = prePlayTile.mTrackId;

            if (!preCourseId.equals(PlaybackManager.getInstance().getCourseId()) || !prePlayChapterId.equals(PlaybackManager.getInstance().currentChapterId)) {
                PlaybackManager.getInstance().playFromCurrentIndex();
            } else {
                if (!PlaybackManager.getInstance().isPlaying()) {
                    PlaybackManager.getInstance().play();
                } else {
                    playPageView.showEmpty();
                    playPageView.setPlaying(autoStart);
                    ChapterEntity chapterEntity = PlaybackManager.getInstance().findChapter(prePlayTile.mTrackId);
                    playChapter(chapterEntity);
                }
            }
        } else {
            PlaybackManager.getInstance().playFromCurrentIndex();
        }
    }

    public void retryLoad() {
        reloadPlayList();
    }

    /**
     * Seeking is refused for a chapter that is not playable and for any chapter with a positive
     * audition time. The target is the current position plus second, in the unit getPosition uses.
     * Reaching the end moves to the next chapter instead of seeking.
     */
    public void seekForward(int second) {

        if (!PlaybackManager.getInstance().isChapterPlayable(PlaybackManager.getInstance().getCurrentTrackId())) {
            return;
        }

        int auditionTime = PlaybackManager.getInstance().getAuditionTimeOf(PlaybackManager.getInstance().getCurrentTrackId());

        if (auditionTime > 0) {
            return;
        }

        int target = PlaybackManager.getInstance().getPosition() + second;
        // The duration check stops an unknown length of 0 from always counting as the end.
        // Example: position 170, second 15 and duration 180 give 185, so playNext runs; with
        // duration 0 the player seeks to 185.
        if (target >= PlaybackManager.getInstance().getDuration() && PlaybackManager.getInstance().getDuration() > 0) {
            // Each callback checks playPageView because release may have cleared it before the
            // reply arrives. On success, loading ends before the returned chapter is shown.
            PlaybackManager.getInstance().playNext(App.getInstance().app, new PlayListListener() {
                @Override
                public void startGetPlayList() {
                    if (playPageView != null) {
                        playPageView.onPlayStart();
                    }
                }

                @Override
                public void getPlayListResultOk(PlayQueueListEntity playQueueListEntity, ChapterEntity currentChapterEntity) {
                    if (playPageView != null) {
                        playPageView.onPlayEnd();
                        playPageView.showChapter(playQueueListEntity, currentChapterEntity);
                    }
                }

                @Override
                public void getPlayListResultFail() {
                    if (playPageView != null) {
                        playPageView.onPlayEnd();
                        playPageView.hideLoading();
                    }
                }
            });

        } else {
            PlaybackManager.getInstance().seekTo(target);
            ToastUtils.t(SeekTipUtils.getSeekTip(second));
        }
    }

    /**
     * Uses the same guards as seekForward but never moves to another chapter. The target is
     * clamped at 0, so position 10 with second 15 seeks to 0.
     */
    public void seekBackward(int second) {

        if (!PlaybackManager.getInstance().isChapterPlayable(PlaybackManager.getInstance().getCurrentTrackId())) {
            return;
        }

        int auditionTime = PlaybackManager.getInstance().getAuditionTimeOf(PlaybackManager.getInstance().getCurrentTrackId());

        if (auditionTime > 0) {
            return;
        }

        int target = PlaybackManager.getInstance().getPosition() - second;

        if (target <= 0) {
            target = 0;
        }
        PlaybackManager.getInstance().seekTo(target);
        // The tip is given the negated amount, -15 for a 15 step, even when the seek itself was
        // clamped.
        ToastUtils.t(SeekTipUtils.getSeekTip(0 - second));
    }

    private void playChapter(ChapterEntity chapterEntity) {
        PlaybackManager.getInstance().playChapter(chapterEntity);
    }

    /**
     * Asks PlaybackManager to rebuild the queue around the current chapter; togglePlay and
     * retryLoad both come here.
     */
    public void reloadPlayList() {

        PlaybackManager.getInstance().refreshPlayQueue(PlayQueueListEntity.LOAD_TYPE.LOAD_RELOAD_CURRENT, new PlayListListener() {
            @Override
            public void startGetPlayList() {
                LogUtils.i(TAG);
                if (playPageView != null) {
                    playPageView.onPlayStart();
                }
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity playQueueListEntity, ChapterEntity currentChapterEntity) {
                if (playPageView != null) {
                    playPageView.showChapter(playQueueListEntity, currentChapterEntity);
                    playPageView.onPlayEnd();
                }
            }

            @Override
            public void getPlayListResultFail() {
                if (playPageView != null) {
                    playPageView.hideLoading();
                    playPageView.onPlayEnd();
                }
            }
        });
    }

    /**
     * The dialog is created lazily and reused. The isAdded check stops a second call from adding
     * the same fragment while it is still shown.
     */
    public void showSpeedTaskDialog(final FragmentActivity activity){
        if(speedTaskFragment==null){
            speedTaskFragment=new SpeedTaskFragment();
        }
        if(!speedTaskFragment.isAdded()){
            speedTaskFragment.show(activity.getSupportFragmentManager(),"speedTaskFragment");
        }
    }
    /**
     * Pauses playback, then reads the stored play model from the zgxt_sp_player preferences. For
     * normal or repeat it records a tracking event with singlestate 1 or 2 and sets the matching
     * icon. The stored mode is not written here, and with no stored mode or another value only the
     * pause happens.
     */
    public void togglePlayMode(ImageView ivPlayOrder) {
        PlaybackManager.getInstance().pause();
        HashMap<String, String> map = new HashMap<>();
        MediaPlayManager.PLAY_MODEL playModel = SPUtils.getInstance("zgxt_sp_player").getObject("key_sp_playModel", null);

        if (playModel == MediaPlayManager.PLAY_MODEL.MODEL_NORMAL) {
            map.put("singlestate", "1");
            MtjTracker.trackEvent(App.getInstance().app, "", "", 1, map);
            ivPlayOrder.setImageResource(R.drawable.ic_playview_playorder_norm);
        } else if (playModel == MediaPlayManager.PLAY_MODEL.MODEL_REPEAT) {
            map.put("singlestate", "2");
            MtjTracker.trackEvent(App.getInstance().app, "", "", 1, map);
            ivPlayOrder.setImageResource(R.drawable.ic_playview_playorder_repeat);
        }
    }

    /**
     * Uses the same mode-to-icon mapping as togglePlayMode but without pausing or tracking; a
     * missing or other mode leaves the icon as it was.
     */
    public void updatePlayModeIcon(ImageView imViewPlayMode) {
        MediaPlayManager.PLAY_MODEL playModel = SPUtils.getInstance("zgxt_sp_player").getObject("key_sp_playModel", null);
        if (playModel == MediaPlayManager.PLAY_MODEL.MODEL_NORMAL) {
            imViewPlayMode.setImageResource(R.drawable.ic_playview_playorder_norm);
        } else if (playModel == MediaPlayManager.PLAY_MODEL.MODEL_REPEAT) {
            imViewPlayMode.setImageResource(R.drawable.ic_playview_playorder_repeat);
        }
    }

    /**
     * Uses SpeedTaskFragment as the holder of the speed state even if its dialog was never shown.
     * Each call advances to the next speed and then returns its label, while getFormatPlayRate
     * only reads the label.
     */
    public String getPlayRateText() {
        if(speedTaskFragment==null){
            speedTaskFragment=new SpeedTaskFragment();
        }
        speedTaskFragment.cycleSpeed();
        return speedTaskFragment.currentSpeedLabel();
    }
    public String getFormatPlayRate() {
        LogUtils.e("getFormatPlayRate1");
        if(speedTaskFragment==null){
            LogUtils.e("getFormatPlayRate2");
            speedTaskFragment=new SpeedTaskFragment();
        }
        return speedTaskFragment.currentSpeedLabel();
    }
    /**
     * Shows the sleep timer dialog once. Every call re-initialises SleepTimer with the current
     * player, a Handler on the activity's main looper and the page view.
     */
    public void showTimeTaskDialog(final FragmentActivity activity) {
        if (timeTaskFragment == null) {
            timeTaskFragment = new TimeTaskFragment();
        }
        if (!timeTaskFragment.isAdded()) {
            timeTaskFragment.show(activity.getSupportFragmentManager(), "timeTaskFragment");
        }
        SleepTimer.getInstance().init(PlaybackManager.getInstance().getPlayer(), new Handler(activity.getMainLooper()),playPageView);
    }

    /**
     * Moves to the next chapter through playNext, with the same view callbacks as the
     * end-of-chapter case in seekForward.
     */
    public void loadPlayList(Context context) {

        PlaybackManager.getInstance().playNext(context, new PlayListListener() {
            @Override
            public void startGetPlayList() {
                if (playPageView != null) {
                    playPageView.onPlayStart();
                }
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity playQueueListEntity, ChapterEntity currentChapterEntity) {
                if (playPageView != null) {
                    playPageView.onPlayEnd();
                    playPageView.showChapter(playQueueListEntity, currentChapterEntity);
                }
            }

            @Override
            public void getPlayListResultFail() {
                if (playPageView != null) {
                    playPageView.onPlayEnd();
                    playPageView.hideLoading();
                }
            }
        });
    }

    /**
     * Same as loadPlayList, but moves back with playPrevious.
     */
    public void loadDefaultPlayList(Context context) {
        PlaybackManager.getInstance().playPrevious(context, new PlayListListener() {
            @Override
            public void startGetPlayList() {
                if (playPageView != null) {
                    playPageView.onPlayStart();
                }
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity playQueueListEntity, ChapterEntity currentChapterEntity) {
                if (playPageView != null) {
                    playPageView.onPlayEnd();
                    playPageView.showChapter(playQueueListEntity, currentChapterEntity);
                }
            }

            @Override
            public void getPlayListResultFail() {
                if (playPageView != null) {
                    playPageView.onPlayEnd();
                    playPageView.hideLoading();
                }
            }
        });
    }

    /**
     * Drops the view and dialog references. Pending callbacks then see a null view and skip their
     * updates, and the dialogs are recreated on next use.
     */
    public void release() {
        this.playPageView = null;
        this.menuMoreFragment = null;
        this.timeTaskFragment = null;
        this.speedTaskFragment = null;
    }
}
