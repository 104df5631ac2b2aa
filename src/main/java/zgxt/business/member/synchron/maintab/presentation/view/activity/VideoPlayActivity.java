/*
 * Plays one video inside this ARouter-routed screen and can hand playback to a throw-screen
 * container, recording watch time throughout. handleIntent injects the route extras, finds the
 * views, registers the throw-screen listener and then calls setupPlayer, which fetches full play
 * info from the video manager. Two listeners track time separately: the local player listener uses
 * lastTime and the throw-screen listener uses watchStartTime. Both report intervals through
 * uploadWatchHistory. release detaches both containers and nulls them; it runs on a close click
 * and again in onDestroy, and its null checks make the second call harmless.
 */
package zgxt.business.member.synchron.maintab.presentation.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.thread.ThreadManager;
import component.thread.callback.ResultCallback;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.ScreenUtils;

import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.VideoPlayerContainer;
import service.passport.PassportManager;
import service.tsui.view.ThrowScreenContainer;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;

import uniform.custom.activity.BaseAppCompatActivity;

import zgxt.business.member.R;
import uniform.custom.constants.PassportConstants;

@Route(path = "/videoView/page")
public class VideoPlayActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * Filled by ARouter.inject in handleIntent; setupPlayer and uploadWatchHistory read these, so
     * injection must happen before either runs.
     */
    @Autowired(name = "id")
    public String videoId;//视频id
    @Autowired(name = "sub_kid")
    public String subKid;
    @Autowired(name = "ktype")
    public String kType;//传递给后台的类型
    @Autowired(name = "videoPic")
    public String coverUrl;//视频图片
    @Autowired(name = "videoSize")
    public String videoSize;
    @Autowired(name = "lecture_id")
    public String lectureId;
    @Autowired(name = "from_type")
    public String fromType;

    private AppCompatImageView closeButton;
    private RelativeLayout videoLayout;
    private ThrowScreenContainer throwScreenContainer;
    private VideoPlayerContainer playerContainer;
    private Context context;
    private FrameLayout frameLayout;
    /**
     * Starts as a placeholder holding only the cover, id and size; the fetch callbacks in
     * setupPlayer replace it, and the listeners compare incoming models against whichever instance
     * is current.
     */
    private VideoEntity videoEntity = new VideoEntity();
    /**
     * Zero means no throw-screen interval is open; exit and complete upload only when it is
     * non-zero.
     */
    private long watchStartTime = 0L;
    private OnThrowScreenListener throwScreenListener = new OnThrowScreenListener() {
        @Override
        public void onStartThrowScreen(VideoEntity model, ThrowScreenSearchDetailBean device) {
            if(model!= null && videoEntity != null && model.equals(videoEntity)){
                watchStartTime = System.currentTimeMillis();
                ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                // The empty branch means that in portrait, with a view already bound, the
                // container is not rebound. In any other case it binds; the device details and
                // z-order are then updated either way.
                if (!ScreenUtils.isLandscape() && throwScreenContainer.getChildCount()>0) {
                } else {
                    throwScreenContainer.bindThrowScreenView((Activity) context, videoEntity);
                }
                throwScreenContainer.updateThrowScreenView(device);
                throwScreenContainer.bringToFront();
            }
        }

        @Override
        public void onConfigurationChanged(VideoEntity mediaModel) {

        }

        @Override
        public void onThrowScreenProgress(VideoEntity mediaModel) {
            if (mediaModel != null && videoEntity != null && mediaModel.equals(videoEntity)) {
                long currentTimeMillis = System.currentTimeMillis();
                // Uploads only when between 60000 and 3600000 ms have passed. For example, with a
                // start at 1000 and now at 61000, the elapsed 60000 qualifies, so it uploads and
                // restarts the interval. With an elapsed time over an hour, nothing is uploaded
                // and the start time stays.
                if (currentTimeMillis - watchStartTime >= 60 * 1000 && currentTimeMillis - watchStartTime <= 60 * 60 * 1000) {
                    uploadWatchHistory(videoEntity, watchStartTime, currentTimeMillis);
                    watchStartTime = System.currentTimeMillis();
                }
            }
        }

        @Override
        public void onThrowScreenExit(VideoEntity model) {
            // This match uses ids through TextUtils.equals, while the history upload below
            // requires full equals on the entity.
            if (videoEntity != null && model != null && TextUtils.equals(videoEntity.getId(), model.getId())) {
                VideoEntity playingVideoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (playingVideoEntity != null && playingVideoEntity.getMediaId().equals(model.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }
                // In landscape, the local player is restarted full-screen in playerContainer and
                // paused, so the user returns to a stopped local copy.
                if (ThrowScreenViewManager.getInstance().isLandscape((Activity) context)) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape((Activity) context, playerContainer, videoEntity);
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                }
                playerContainer.bringToFront();
            }


            // Closes the open interval only for a logged-in user, then marks it closed by
            // resetting to zero.
            if (PassportManager.getInstance().isLogin()) {
                if (videoEntity != null && model != null && model.equals(videoEntity) && watchStartTime != 0L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    uploadWatchHistory(videoEntity, watchStartTime, currentTimeMillis);
                    watchStartTime = 0L;
                }
            }


        }

        @Override
        public void onThrowScreenComplete(VideoEntity model) {
            if (model != null && model.equals(videoEntity)) {
                // Position is zeroed before the upload, so a finished cast is recorded at position
                // 0.
                videoEntity.setPlayPosition(0);
                long currentTimeMillis = System.currentTimeMillis();
                if (watchStartTime != 0L) {
                    uploadWatchHistory(videoEntity, watchStartTime, currentTimeMillis);
                }
                watchStartTime = 0L;
            }
            // This local shadows the field; from here videoEntity is the player's playing entity,
            // not this screen's.
            VideoEntity videoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
            if (videoEntity != null && model != null && videoEntity.getMediaId().equals(model.getMediaId())) {
                ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
            }
            if (ThrowScreenViewManager.getInstance().isLandscape((Activity) context)) {
                // Passes the finished model rather than the field to the landscape restart.
                ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape((Activity) context, playerContainer, model);
                ZgxtServiceTransfer.$().getVideoPlayerService().pause();
            }
            playerContainer.bringToFront();
        }

        @Override
        public void changeScreenOrientation(boolean isLandscape, VideoEntity model) {
            // Acts only when this video turns to landscape. The local player is paused if it holds
            // the same media, otherwise it is stopped.
            if (model != null && videoEntity != null && model.equals(videoEntity) && isLandscape) {
                // Shadows the field with the player's current entity for the media-id comparison.
                VideoEntity videoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (videoEntity != null && videoEntity.getMediaId().equals(model.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                } else {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }
                throwScreenContainer.bringToFront();

            }
        }
    };
    private PlayerWatchListener playerWatchListener = new PlayerWatchListener() {

        // Wall-clock start of the current local-play interval; set by onStart and reset after each
        // progress or seek upload.
        private long lastTime = 0;

        @Override
        public void onError() {

        }

        @Override
        public void onPrepare(VideoEntity model) {

        }

        @Override
        public void onComplete(VideoEntity model) {
            if (model != null) {
                // Zeroing the position before uploading records a completed video as position 0.
                model.setPlayPosition(0);
            }
            long currentTimeMillis = System.currentTimeMillis();
            uploadWatchHistory(model, lastTime, currentTimeMillis);
        }

        @Override
        public void onLoading(VideoEntity model) {

        }

        @Override
        public void onRenderedFirstFrame() {

        }

        @Override
        public void onStart(VideoEntity model) {
            lastTime = System.currentTimeMillis();
        }

        @Override
        public void onProgress(VideoEntity model, long currentPosition, long duration, float percentage, int bufferPercentage) {
            long currentTimeMillis = System.currentTimeMillis();
            // Uses the same 1-minute to 1-hour window as the throw-screen progress handler, so
            // long play is reported in chunks of roughly a minute.
            if (currentTimeMillis - lastTime >= 60 * 1000 && currentTimeMillis - lastTime <= 60 * 60 * 1000) {
                uploadWatchHistory(model, lastTime, currentTimeMillis);
                lastTime = System.currentTimeMillis();
            }
        }

        @Override
        public void onSeekTo(VideoEntity model, long currentPosition) {
            long currentTimeMillis = System.currentTimeMillis();
            // A seek always uploads the time since lastTime, whatever its length, then starts a
            // new interval.
            uploadWatchHistory(model, lastTime, currentTimeMillis);
            lastTime = System.currentTimeMillis();
        }

        @Override
        public void onPause(VideoEntity model) {

            long currentTimeMillis = System.currentTimeMillis();
            // The pause is uploaded, but lastTime is left unchanged here.
            uploadWatchHistory(model, lastTime, currentTimeMillis);
        }
    };

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        //绑定当前Activity
        ARouter.getInstance().inject(this);
        closeButton = findViewById(R.id.iv_video_close);
        throwScreenContainer = findViewById(R.id.tsc);
        playerContainer = findViewById(R.id.vpc_course_video);
        videoLayout = findViewById(R.id.layout_video);
        frameLayout = findViewById(R.id.layout_frame);

        // Window enter and shared-element transitions exist only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            //fade容器可见度的变化
            Fade enterFade = new Fade();
            getWindow().setEnterTransition(enterFade);
            //share element
            ChangeBounds enterChangeBounds = new ChangeBounds();
            getWindow().setSharedElementEnterTransition(enterChangeBounds);
        }
        // Assigned before the listener is registered, because the listener callbacks cast context
        // to Activity.
        context = this;
        ThrowScreenViewManager.getInstance().addOnThrowScreenListener(context, throwScreenListener);
        setupPlayer();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_video_play;
    }


    @Override
    protected void initData3() {
        // The close button and the surrounding layout both dismiss the screen.
        closeButton.setOnClickListener(this);
        videoLayout.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both branches release first, so the players and listeners are detached before finish;
        // onDestroy then finds them null.
        if (v == closeButton) {
            release();
            finish();
        } else if (v == videoLayout) {
            release();
            finish();
        }
    }


    public void setupPlayer() {
        // Fills the placeholder entity from the route extras so the container has a cover and id
        // before the real play info arrives.
        videoEntity.setCoverUrl(coverUrl);
        videoEntity.setId(videoId);
        videoEntity.setSize(videoSize);
        playerContainer.setFromType(fromType);
        // The start callback fetches play info by lectureId and kType, returns null unless a
        // VideoEntity comes back, stores it, and submits the throw-screen binding to run on the
        // main thread.
        playerContainer.startPlay(new ResultCallback<String, VideoEntity>() {
            @Override
            public VideoEntity run(String s) {
                Object object = BusinessTransfer.$().getiVideoManager().getVideoPlayInfo(lectureId, kType);
                if (object == null || !(object instanceof VideoEntity)) {
                    return null;
                }
                videoEntity = (VideoEntity) object;
                ThreadManager.getInstance().submit(new Runnable() {
                    @Override
                    public void run() {
                        throwScreenContainer.bindThrowScreenView(VideoPlayActivity.this, videoEntity);
                    }
                }).onMainThread().execute();
                return videoEntity;
            }
        });

        // Registers the watch listener before initData. The callback ignores fast double clicks.
        // For a logged-in user it performs the same fetch and bind as startPlay; otherwise it
        // starts the login flow with NO_NEXT and returns null.
        playerContainer.addWatchListener(playerWatchListener).initData(videoEntity, new ResultCallback<String, VideoEntity>() {
            @Override
            public VideoEntity run(String ktype) {
                if (CommonFunctionUtils.isFastDoubleClick()) {
                    return null;
                }

                if (PassportManager.getInstance().isLogin()) {
                    Object object = BusinessTransfer.$().getiVideoManager().getVideoPlayInfo(lectureId, kType);
                    if (object == null || !(object instanceof VideoEntity)) {
                        return null;
                    }
                    videoEntity = (VideoEntity) object;

                    ThreadManager.getInstance().submit(new Runnable() {
                        @Override
                        public void run() {
                            throwScreenContainer.bindThrowScreenView(VideoPlayActivity.this, videoEntity);
                        }
                    }).onMainThread().execute();
                    return videoEntity;
                } else {
                    PassportManager.getInstance().addLoginListener(true, PassportConstants.NO_NEXT);
                }
                return null;
            }
        });

    }

    /**
     * 上传观看历史
     */
    private void uploadWatchHistory(VideoEntity videoEntity, long startTime, long endTime) {
        // Identifies the video by the injected videoId, subKid and kType; only the play position
        // comes from the passed entity, which must therefore not be null.
        BusinessTransfer.$().getiVideoManager().uploadVideoHistory(videoId, subKid, kType,
                startTime, endTime, videoEntity.getPlayPosition());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs release again after a close click; by then the containers are null, so only the
        // listener fields are reassigned to null.
        release();
    }

    public void release(){
        if (playerContainer != null) {
            // Passes the watch listener so the container can detach it before the reference is
            // dropped.
            playerContainer.onRelease(playerWatchListener);
            playerContainer = null;
        }

        if (throwScreenContainer != null) {
            // Releases with the stored context; the throw-screen listener field is nulled just
            // after.
            throwScreenContainer.onRelease(context);
            throwScreenContainer = null;
        }
        throwScreenListener = null;
        playerWatchListener = null;
    }

}
