/*
 * Stacks a title bar, a video player and a cast container in one frame and brings the one that
 * should be seen to the front. setVideoInfo puts the id, size and cover into the shared
 * videoEntity and hands the player a callback that fetches play info on demand; a successful fetch
 * replaces videoEntity and binds the cast view. The cast listener registered in initView acts only
 * on events for that same entity: it pauses or stops the local player, changes the front child and
 * reports watched intervals through the VideoHistoryReporter. setPlayerWatchListener and
 * setBenefitsVideoDetailPresenter have to be called before setVideoInfo and before casting starts,
 * because both fields are read there.
 */
package zgxt.business.member.benefits.list.presentation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import business.interfaces.BusinessTransfer;

import component.thread.ThreadManager;
import component.thread.callback.ResultCallback;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.CommonFunctionUtils;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.ScreenUtils;

import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.VideoPlayerContainer;
import service.passport.PassportManager;
import service.tsui.view.ThrowScreenContainer;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;

import uniform.custom.widget.CustomHeaderView;

import zgxt.business.member.R;
import zgxt.business.member.benefits.detail.presentation.report.VideoHistoryReporter;
import uniform.custom.constants.PassportConstants;

public class BenefitsVideoDetailHeader extends FrameLayout {

    public CustomHeaderView titleBar;
    public VideoPlayerContainer videoPlayer;
    private View rootView;
    private ThrowScreenContainer throwScreenContainer;
    private HeaderClickListener clickCallback;
    private Context context;
    /**
     * Start of the cast interval being timed, in epoch milliseconds; 0 means no interval is open.
     */
    private long lastPlayTime = 0;
    private PlayerWatchListener playerWatchListener;
    /**
     * Starts as a blank entity, is filled by setVideoInfo and is then swapped for the fetched one;
     * every cast callback compares against whichever instance it holds at that moment.
     */
    private VideoEntity videoEntity = new VideoEntity();
    private VideoHistoryReporter detailPresenter;
    private OnThrowScreenListener throwScreenListener = new OnThrowScreenListener() {
        @Override
        public void onStartThrowScreen(VideoEntity videoBean, ThrowScreenSearchDetailBean throwScreenContentBean) {
            if (videoBean == null || videoEntity == null || (videoEntity != null && !videoBean.equals(videoEntity))) {
                return;
            }
            // Opens a timing interval and pauses local playback, because the video now plays on
            // the cast device.
            lastPlayTime = System.currentTimeMillis();
            //开启投屏  暂停视频
            ZgxtServiceTransfer.$().getVideoPlayerService().pause();
            // The cast view is rebuilt in landscape or when the container is empty; otherwise the
            // existing view only gets its content updated.
            if (ScreenUtils.isLandscape() || throwScreenContainer.getChildCount() <= 0) {
                throwScreenContainer.bindThrowScreenView((Activity) context, videoEntity);
            }
            throwScreenContainer.updateThrowScreenView(throwScreenContentBean);
            throwScreenContainer.bringToFront();
            // Hides the share icon while casting; setVideoInfo shows it again.
            titleBar.rightIcon.setVisibility(GONE);
        }

        //进度改变
        @Override
        public void onThrowScreenProgress(VideoEntity video) {
            if (video == null || videoEntity == null || (videoEntity != null && !video.equals(videoEntity))) {
                return;
            }
            long currentTime = System.currentTimeMillis();
            // Reports only intervals of 1 to 60 minutes. Example: start at T, a progress call at
            // T+30 s returns early; at T+90 s the span T to T+90 s is reported and the start moves
            // to now. A gap of more than an hour is skipped without moving the start, so later
            // progress calls keep returning early until exit or completion.
            if ((currentTime - lastPlayTime < 1000 * 60) || (currentTime - lastPlayTime) > 1000 * 60 * 60) {
                return;
            }
            detailPresenter.reportPlayHistory(videoEntity, lastPlayTime, currentTime);
            lastPlayTime = System.currentTimeMillis();
        }

        //结束投屏
        @Override
        public void onThrowScreenExit(VideoEntity video) {
            // Matches by id through TextUtils.equals, which accepts null ids, while the history
            // report below matches with equals().
            if (videoEntity != null && video != null && TextUtils.equals(videoEntity.getId(), video.getId())) {
                //判断当前播放器播放的video 和video是否相同，若相同则停止播放
                VideoEntity currentVideoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (currentVideoEntity != null && currentVideoEntity.getMediaId().equals(video.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }
                // In landscape the local player is restarted for this video in landscape mode and
                // then paused before the player is brought to the front.
                if (ThrowScreenViewManager.getInstance().isLandscape((Activity) context)) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape((Activity) context, videoPlayer, videoEntity);
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                }
                videoPlayer.bringToFront();
            }
            // Closes the interval only for a logged-in user with an open interval (lastPlayTime
            // above 0), then marks it closed.
            if (PassportManager.getInstance().isLogin() && videoEntity != null && video != null && video.equals(videoEntity) && lastPlayTime > 0) {
                long currentTime = System.currentTimeMillis();
                detailPresenter.reportPlayHistory(videoEntity, lastPlayTime, currentTime);
                lastPlayTime = 0;
            }
        }

        //投屏完成
        @Override
        public void onThrowScreenComplete(VideoEntity video) {
            //重置视频播放时间
            if (video != null && video.equals(videoEntity)) {
                // Rewinding to 0 makes the next play start from the beginning after the cast has
                // finished the video.
                videoEntity.setPlayPosition(0);
                long currentTime = System.currentTimeMillis();
                detailPresenter.reportPlayHistory(videoEntity, lastPlayTime, currentTime);
                lastPlayTime = 0;
            }
            //判断本地播放是否正在播放
            VideoEntity currentVideoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
            // Stops the local player when it holds the same media, matched by media id rather than
            // by entity equality.
            if (currentVideoEntity != null && video != null && currentVideoEntity.getMediaId().equals(
                    video.getMediaId())) {
                ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
            }
            if (videoEntity != null && video != null && TextUtils.equals(videoEntity.getId(), video.getId())) {
                if (ThrowScreenViewManager.getInstance().isLandscape((Activity) context)) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape((Activity) context, videoPlayer, video);
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                }
                videoPlayer.bringToFront();
            }
        }

        @Override
        public void onConfigurationChanged(VideoEntity video) {
        }

        @Override
        public void changeScreenOrientation(boolean isHorizontalScreen, VideoEntity videoEntity) {
            // Ignores events for any other video.
            if (videoEntity == null || BenefitsVideoDetailHeader.this.videoEntity == null || !videoEntity.equals(
                    BenefitsVideoDetailHeader.this.videoEntity)) {
                return;
            }
            // When isHorizontalScreen is true, the local player is paused if it plays the same media and stopped
            // otherwise, then the cast container is put on top.
            if (isHorizontalScreen) {
                VideoEntity currentVideoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (currentVideoEntity != null && currentVideoEntity.getMediaId().equals
                        (videoEntity.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                } else {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }
                throwScreenContainer.bringToFront();
            }
        }
    };

    /**
     * All three constructors defer to initView, so inflation and cast-listener registration happen
     * however the view is created.
     */
    public BenefitsVideoDetailHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BenefitsVideoDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BenefitsVideoDetailHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setPlayerWatchListener(PlayerWatchListener playerWatchListener) {
        this.playerWatchListener = playerWatchListener;
    }

    public void setBenefitsVideoDetailPresenter(VideoHistoryReporter presenter) {
        this.detailPresenter = presenter;
    }

    //初始化View
    private void initView(Context context) {
        this.context = context;
        // With attachToRoot true the layout is added to this frame, and the returned root is this
        // view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_benefit_header, this, true);
        titleBar = rootView.findViewById(R.id.title_bar);
        videoPlayer = rootView.findViewById(R.id.video);
        throwScreenContainer = rootView.findViewById(R.id.tsc_throw_screen);
        videoPlayer.setFromType("6");
        titleBar.rightIcon.setImageResource(R.drawable.icon_white_share);
        // Clicks are forwarded only if a callback was set through
        // setBenefitsVideoDetailHeaderClickCallback; otherwise they do nothing.
        titleBar.ovalLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onBackClicked();
                }
            }
        });
        // The oval back icon replaces the plain left icon.
        titleBar.ovalLeftIcon.setVisibility(VISIBLE);
        titleBar.leftIcon.setVisibility(GONE);
        titleBar.ovalLeftIcon.setVisibility(VISIBLE);
        titleBar.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickCallback != null) {
                    clickCallback.onShareClicked();
                }
            }
        });
        //注册投屏监听
        ThrowScreenViewManager.getInstance().addOnThrowScreenListener(context, throwScreenListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch asks the parent chain not to intercept, so scrolling containers around the
        // header cannot take over gestures that start on it.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    //设置视频信息
    public void setVideoInfo(boolean _IsFromTypeList, final String videoId, String size, final String videoType, String coverImg) {
        // Only cover, id and size are set here; the full entity comes from the play-info fetch.
        videoEntity.setCoverUrl(coverImg);
        videoEntity.setId(videoId);
        videoEntity.setSize(size);
        // Clears any cast view bound for a previous video and puts the player in front, with the
        // share icon visible again.
        throwScreenContainer.removeAllViews();
        titleBar.rightIcon.setVisibility(VISIBLE);
        videoPlayer.bringToFront();
        // The watch listener is read at this point, so setPlayerWatchListener has to be called
        // first to take effect.
        videoPlayer.addWatchListener(playerWatchListener).initData(videoEntity, new ResultCallback() {
            @Override
            public Object run(Object bean) {
                return loadPlayInfo((String) bean);
            }

            public VideoEntity loadPlayInfo(String input) {
                // Returns null, so nothing is played, on a fast repeated tap, when the user is not
                // logged in (a login prompt is requested instead), or when the fetch yields no
                // VideoEntity.
                if (CommonFunctionUtils.isFastDoubleClick()) {
                    return null;
                }
                if (!PassportManager.getInstance().isLogin()) {
                    PassportManager.getInstance().addLoginListener(true,PassportConstants.NO_NEXT);
                    return null;
                }
                Object obj = BusinessTransfer.$().getiVideoManager().getVideoPlayInfo(videoId, videoType);
                // The field is replaced only after the type check.
                if (obj != null && obj instanceof VideoEntity) {
                    videoEntity = (VideoEntity) obj;
                    ThreadManager.getInstance().newTask(new Runnable() {
                        @Override
                        public void run() {
                            // Binding touches views, so it is posted to the main thread, while the
                            // fetched entity is returned to the player at once.
                            throwScreenContainer.bindThrowScreenView((Activity) context, videoEntity);
                        }
                    }).onMainThread().execute();
                    return videoEntity;
                }
                return null;
            }
        });
    }

    public void setBenefitsVideoDetailHeaderClickCallback(HeaderClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }


    /**
     * 资源释放
     */
    public void releaseResources() {
        // After this both views are null and the listener fields are cleared, so the header must
        // not be used again.
        if (videoPlayer != null) {
            videoPlayer.onRelease(playerWatchListener);
            videoPlayer = null;
        }
        if (throwScreenContainer != null) {
            // Logs which host context is being detached.
            LogUtils.e("removeThrowScreenListener : " + context.getClass().getSimpleName() + context.hashCode
                    ());
            throwScreenContainer.onRelease(context);
            throwScreenContainer = null;
        }
        playerWatchListener = null;
        throwScreenListener = null;
    }
}
