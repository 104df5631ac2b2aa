/*
 * Drives the audio play screen: it reads and commands the PlayBackManager singleton and pushes
 * outcomes to a PlayView. Queue loads and track changes go through PlayBackManager with an
 * IGetPlayListResult callback that shows the view's loading dialog when the fetch starts, then
 * hides it and passes the list or the failure to the view. Seek, mode and speed actions act on
 * PlayBackManager directly, and the menu, speed and timer dialogs are fragments created lazily and
 * kept for reuse. After onRelease the view and fragments are nulled, and each callback checks
 * playView for null so late results are dropped.
 */
package zgxt.business.mediaplay.audio.play.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;

import component.mtj.MtjStatistics;
import component.struct.executor.UseCaseHandler;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.SoundPoolUtils;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

import service.media.manager.MediaPlayManager;
import service.media.model.AudioTile;
import service.media.timetask.TimeTask;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;
import pass.uniform.custom.utils.PermissionsChecker;
import uniform.custom.utils.TimeUtils;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.backplay.IGetPlayListResult;
import zgxt.business.mediaplay.audio.play.backplay.PlayBackManager;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.presentation.view.activity.PlayActivity;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.MenuMoreFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.SpeedTaskFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.TimeTaskFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.panel.PlayView;

/**
 * 背景声音播放页面业务逻辑
 */

public class PlayPresenter {

    public static final String TAG = PlayPresenter.class.getSimpleName();

    public static final String DATA_SOURCE_FROM_UI = "1000"; // 数据来源于界面的操作
    public static final String DATA_SOURCE_FROM_BACK_MANAGER = "1001"; // 数据来源于 PlayBackManager


    /**
     * Static, so shared by every presenter instance; startPlay passes it to the view's play button
     * state.
     */
    public static boolean isPlaying = true; //开始
    /**
     * Sound id from SoundPoolUtils.load for R.raw.paopao, loaded once in the constructor and
     * replayed by playSound.
     */
    private final int musicId;

    private PlayView playView;
    private MenuMoreFragment menuMoreFragment;
    private TimeTaskFragment timeTaskFragment;
    private SpeedTaskFragment speedTaskFragment;

    /**
     * Loads the sound eagerly with the application context, so later playSound calls only play it
     * by id.
     */
    public PlayPresenter(PlayView playView, UseCaseHandler useCaseHandler){
        this.playView = playView;
        musicId = SoundPoolUtils.load(App.getInstance().app, R.raw.paopao);
    }

    public void playSound() {
        SoundPoolUtils.play(musicId);
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted; otherwise it starts the system
     * permission request with request code 111 and returns false, and the grant arrives later
     * through the activity's permission result.
     */
    public boolean permissionIsOK(Activity activity){
        String[] permissions = {android.Manifest.permission.RECORD_AUDIO};
        PermissionsChecker permissionsChecker = PermissionsChecker.getInstance();
        if (permissionsChecker.lacksPermissions(permissions)) {
            ActivityCompat.requestPermissions(activity, permissions,111);
            return false;
        }
        return true;
    }

    /**
     * 跳转到课程详情页面
     * @param context
     * @param audioId
     */
    public void gotoAlbumDetailView(Context context, String audioId){
        // Navigates only when a queue with a course is loaded, since the album id comes from that
        // course; otherwise the call does nothing.
        if(PlayBackManager.instance().playQueueListEntity != null && PlayBackManager.instance().playQueueListEntity.courseEntity != null) {
            ARouter.getInstance().build("/album/page")
                    .withString("audioId", audioId)
                    .withString("albumId", PlayBackManager.instance().playQueueListEntity.courseEntity.courseId)
                    .navigation(context);
        }

    }

    public void initPlayData() {// 当前获取数据有两种方式，1 UI 逻辑，2 背景播放 ，一旦获取数据必须发送给服务
        if (PlayBackManager.instance().mFrom == 1 || PlayBackManager.instance().mFrom == 3) { //1为通知(根据背景音乐当前Id，加载列表), 3为课程详情或者音频详情页跳转
            playView.showLoading();
            loadCurrentPageList();
        } else if (PlayBackManager.instance().mFrom == 0 || PlayBackManager.instance().mFrom == 2){//0 为手机本地缓存, 2为闹钟
            playView.showLoading();
            // localPlayInfo runs before loadCurrentPageList, so the list request is issued only
            // after it returns.
            PlayBackManager.instance().localPlayInfo();
            loadCurrentPageList();
        } else {
            // Any other mFrom value skips loading and just toggles play or pause on the current
            // track.
            PlayBackManager.instance().playOrPause();
        }
    }

    /**
     * 内部刷新，不会重新出发前提音等行为
     */
    public void startPlay() {
        // Without a media interface there is no playing audio to compare, so the refresh stops
        // after logging.
        if (PlayBackManager.instance().getIMedia() == null) {
            LogUtils.e(TAG, "playservice  should not null !!!!");
            return;
        }
        AudioTile audioTile = PlayBackManager.instance().getIMedia().getPlayingAudio();
        if (audioTile != null) {
            String playingColId = audioTile.mAlbumId;
            String playingAudioId = audioTile.mTrackId;
            if (playingColId.equals(PlayBackManager.instance().getCurrentColId()) && playingAudioId.equals(PlayBackManager.instance().mChapterId)) { //相同的音频才进行比较内部刷新状态
                if(!PlayBackManager.instance().isPlaying()){
                    //非播放状态，就不会自动 PlayBackManager.instance().updateMediaInfo，所以要停止状态，就需要播放
                    PlayBackManager.instance().playOrPause();
                }else {
                    playView.updateAudioInfo();//会调用更新Media
                    playView.updatePlayButtonState(isPlaying);
                    // The cache is updated only on the already-playing branch, with the entity
                    // matching the playing track id.
                    updateLocalAudioCache(PlayBackManager.instance().getAudioEntity(audioTile.mTrackId));
                }
            } else {
                // An album or track different from the one PlayBackManager holds starts a page
                // load instead of an in-place refresh.
                PlayBackManager.instance().loadNextPageDataStart();
            }
        } else {
            // When nothing is playing yet, a page load starts as well.
            PlayBackManager.instance().loadNextPageDataStart();
        }

    }

    /**
     * 从登陆界面返回的刷新操作。之前有播放但没试听情况
     */
    public void loginRefresh() {
        // Same reload as the list fetch in initPlayData, with the same loading dialog handling.
        loadCurrentPageList();
    }


    /**
     * Seeks forward by time, or moves to the next track when that would pass the end. Audio that
     * cannot play, or for which isAudioCanPlayPart returns a positive value, is left untouched.
     */
    public void fastForward(int time) {
        if (!PlayBackManager.instance().isAudioCanPlay(PlayBackManager.instance().getPlayingAudioId()))
            return;
        if (PlayBackManager.instance().isAudioCanPlayPart(PlayBackManager.instance().getPlayingAudioId()) > 0)
            return;
        int position = PlayBackManager.instance().getCurrentPosition();
        int progress = position + time;
        //如果大于等于一首歌的时间了，播放下一首
        if (progress >= PlayBackManager.instance().getDuration() && PlayBackManager.instance().getDuration() > 0) {
            // Passes the application context rather than an activity; the callbacks guard against
            // playView having been cleared by onRelease.
            PlayBackManager.instance().playNext(App.getInstance().app, new IGetPlayListResult() {
                @Override
                public void startGetPlayList() {
                    if (playView != null) {
                        playView.showLoadingDialog();
                    }
                }

                @Override
                public void getPlayListResultOk(PlayQueueListEntity playQueueListEntity, ChapterEntity audioEntity) {
                    if (playView != null) {
                        playView.hideLoadingDialog();
                        playView.getPlayListResultOk(playQueueListEntity,audioEntity);
                    }
                }

                @Override
                public void getPlayListResultFail() {
                    if (playView != null) {
                        playView.hideLoadingDialog();
                        playView.getPlayListResultFail();
                    }
                }
            });
        } else {
            PlayBackManager.instance().seekTo(progress);
            // The toast shows the step size, not the new position.
            String time_content = TimeUtils.formatSeconds(time);
            ToastUtils.t(time_content);
        }
    }

    /**
     * Seeks backward by time with the same playability checks as fastForward, clamping at zero:
     * position 10 minus time 15 gives progress 0, position 40 minus 15 gives 25.
     */
    public void fastBack(int time) {
        if (!PlayBackManager.instance().isAudioCanPlay(PlayBackManager.instance().getPlayingAudioId()))
            return;
        if (PlayBackManager.instance().isAudioCanPlayPart(PlayBackManager.instance().getPlayingAudioId()) > 0)
            return;
        int position = PlayBackManager.instance().getCurrentPosition();
        int progress = 0;
        if ((position - time) <= 0) {
            progress = 0;
        } else {
            progress = position - time;
        }
        PlayBackManager.instance().seekTo(progress);
        // The toast gets -time, the step negated, not the new position.
        String time_content = TimeUtils.formatSeconds(-time);
        ToastUtils.t(time_content);
    }

    private void updateLocalAudioCache(final ChapterEntity audioEntity) {
        PlayBackManager.instance().updateLocalAudioCache(audioEntity);
    }

    /**
     * Reloads the current page with LOAD_RELOAD_CURRENT; unlike next and prev, success and failure
     * update the view before hiding the loading dialog.
     */
    public void loadCurrentPageList() {
        PlayBackManager.instance().loadCurrentPageList(PlayQueueListEntity.LOAD_TYPE.LOAD_RELOAD_CURRENT, new IGetPlayListResult() {
            @Override
            public void startGetPlayList() {
                LogUtils.i(TAG);
                if (playView != null) {
                    playView.showLoadingDialog();
                }
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity playQueueListEntity, ChapterEntity audioEntity) {
                if (playView != null) {
                    playView.getPlayListResultOk(playQueueListEntity,audioEntity);
                    playView.hideLoadingDialog();
                }
            }

            @Override
            public void getPlayListResultFail() {
                if (playView != null) {
                    playView.getPlayListResultFail();
                    playView.hideLoadingDialog();
                }
            }
        });
    }

    /**
     * Creates the menu fragment on first use, wiring the share listener when the host is
     * PlayActivity, and reuses that instance afterwards. It is shown, and TimeTask re-initialised
     * with a main-looper handler and the fragment as its target, only when it is not already
     * added.
     */
    public void showMenuView(FragmentActivity activity) {
        // Checked first because TimeTask.init below is given the media interface.
        if (PlayBackManager.instance().getIMedia() == null) {
            LogUtils.e(TAG, "showMenuView playback service should not null  ");
            return;
        }
        if (activity != null && menuMoreFragment == null) {
            menuMoreFragment = new MenuMoreFragment();
            if (activity instanceof PlayActivity) {
                menuMoreFragment.setShareClickListener((PlayActivity) activity);
            }
        }
        if (!menuMoreFragment.isAdded()) {
            // An empty Bundle is set before every show, replacing any earlier arguments.
            Bundle bundle = new Bundle();
            menuMoreFragment.setArguments(bundle);
            menuMoreFragment.show(activity.getSupportFragmentManager(), "menuMoreFragment");
            TimeTask.getInstance().init(
                    PlayBackManager.instance().getIMedia(), new Handler(activity.getMainLooper()), menuMoreFragment);
        }
    }

    /**
     * One fragment is kept and shown only when not already added, so repeated taps do not stack
     * dialogs.
     */
    public void showSpeedTask(FragmentActivity activity) {
        if (speedTaskFragment == null) {
            speedTaskFragment = new SpeedTaskFragment();
        }
        if (!speedTaskFragment.isAdded()) {
            speedTaskFragment.show(activity.getSupportFragmentManager(), "speedTaskFragment");
        }
    }
    /**
     * Toggles the mode in PlayBackManager first, then reads the stored mode back from the
     * zgxt_sp_player preferences so the icon and statistics follow what was saved. NORMAL logs
     * singlestate 1, REPEAT logs 2; a null or other stored mode sets no icon and logs nothing.
     */
    public void updatePlayModel(ImageView ivModel) {
        PlayBackManager.instance().updatePlayModel();
        MediaPlayManager.PLAY_MODEL model = SPUtils
                .getInstance("zgxt_sp_player")
                .getObject("key_sp_playModel", null);
        HashMap<String, String> map = new HashMap<>();
        if (model == MediaPlayManager.PLAY_MODEL.MODEL_NORMAL) {
            map.put("singlestate", "1");//自动播放
            MtjStatistics.onStatisticEvent(App.getInstance().app, "D0407-播放页", "循环播放", 1, map);
            ivModel.setImageResource(R.drawable.ic_playview_playorder_norm);
        } else if (model == MediaPlayManager.PLAY_MODEL.MODEL_REPEAT) {
            map.put("singlestate", "2");//单曲循环
            MtjStatistics.onStatisticEvent(App.getInstance().app, "D0407-播放页", "循环播放", 1, map);
            ivModel.setImageResource(R.drawable.ic_playview_playorder_repeat);
        }
    }

    /**
     * Read-only form of updatePlayModel for screen setup: sets the icon from the stored mode
     * without toggling or logging; a missing mode leaves the icon as it is.
     */
    public void initPlayModel(ImageView ivModel) {
        MediaPlayManager.PLAY_MODEL model = SPUtils
                .getInstance("zgxt_sp_player")
                .getObject("key_sp_playModel", null);
        if (model == MediaPlayManager.PLAY_MODEL.MODEL_NORMAL) {
            ivModel.setImageResource(R.drawable.ic_playview_playorder_norm);
        } else if (model == MediaPlayManager.PLAY_MODEL.MODEL_REPEAT) {
            ivModel.setImageResource(R.drawable.ic_playview_playorder_repeat);
        }
    }

    //更新播放速度
    public String updateSpeed() {
        // The fragment is created without being shown, so its rate update and label can be used
        // from the play screen.
        if(speedTaskFragment == null) {
            speedTaskFragment = new SpeedTaskFragment();
        }
        speedTaskFragment.updatePlayRate();
        return speedTaskFragment.currentSpeedLabel();
    }

    /**
     * Like updateSpeed but only reads the label, creating the fragment if needed without changing
     * the rate.
     */
    public String getFormatPlayRate(){
        LogUtils.e("getFormatPlayRate1");
        if(speedTaskFragment == null){
            LogUtils.e("getFormatPlayRate2");
            speedTaskFragment = new SpeedTaskFragment();
        }
        return speedTaskFragment.currentSpeedLabel();
    }


    /**
     * Unlike showMenuView, TimeTask is re-initialised on every call, even when the dialog is
     * already showing, and its target is the play view rather than the fragment.
     */
    public void showTimerTask(FragmentActivity activity) {
        if (timeTaskFragment == null) {
            timeTaskFragment = new TimeTaskFragment();
        }
        if (!timeTaskFragment.isAdded()) {
            timeTaskFragment.show(activity.getSupportFragmentManager(), "timeTaskFragment");
        }
        TimeTask.getInstance().init(
                PlayBackManager.instance().getIMedia(), new Handler(activity.getMainLooper()), playView);
    }


    /**
     * 下一首
     */
    public void next(Context context) {
        // playNext gets the caller's context; results reach the view only while it is still
        // attached.
        PlayBackManager.instance().playNext(context, new IGetPlayListResult() {
            @Override
            public void startGetPlayList() {
                if (playView != null) {
                    playView.showLoadingDialog();
                }
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity entity, ChapterEntity nextAudio) {
                if (playView != null) {
                    playView.hideLoadingDialog();
                    playView.getPlayListResultOk(entity, nextAudio);
                }
            }

            @Override
            public void getPlayListResultFail() {
                if (playView != null) {
                    playView.hideLoadingDialog();
                    playView.getPlayListResultFail();
                }
            }
        });
    }

    /**
     * 上一首
     */
    public void prev(Context context) {
        // Mirror of next using playLast, with the same dialog and view handling.
        PlayBackManager.instance().playLast(context, new IGetPlayListResult() {
            @Override
            public void startGetPlayList() {
                if (playView != null) {
                    playView.showLoadingDialog();
                }
            }

            @Override
            public void getPlayListResultOk(PlayQueueListEntity entity, ChapterEntity nextAudio) {
                if (playView != null) {
                    playView.hideLoadingDialog();
                    playView.getPlayListResultOk(entity, nextAudio);
                }
            }

            @Override
            public void getPlayListResultFail() {
                if (playView != null) {
                    playView.hideLoadingDialog();
                    playView.getPlayListResultFail();
                }
            }
        });
    }

    /**
     * Clears the view and cached fragments; callbacks still pending afterwards find playView null
     * and skip the view, and the fragments are recreated lazily on next use.
     */
    public void onRelease() {
        playView = null;
        menuMoreFragment = null;
        timeTaskFragment = null;
        speedTaskFragment = null;

    }

    /**
     * 非试听章节需要购买
     */
    public boolean isAudioNeedBuy(CourseEntity albumDetailEntity, ChapterEntity presentItem) {
        // A missing course or chapter counts as not needing purchase.
        if (presentItem == null || albumDetailEntity == null) {
            return false;
        }
        // Any trial value other than CAN_TRAIL needs purchase; the course fields are not
        // consulted.
        if (!(presentItem.trial == ChapterEntity.CAN_TRAIL)) {
            return true;
        }
        return false;
    }


}
