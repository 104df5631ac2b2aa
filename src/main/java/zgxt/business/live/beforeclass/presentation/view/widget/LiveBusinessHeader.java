/*
 * Builds the header of the live course page from a title bar, a video player container and a cast
 * container stacked in one layout. setVideoInfo fills the shared videoEntity and hands the player
 * a loader. The loader checks login and VIP or free access, fetches play info, replaces
 * videoEntity and binds the cast view. The cast listener registered at construction compares
 * incoming entities with videoEntity, pauses or stops the player service, brings the right
 * container to the front, and reports play history over windows timed by throwStartTime. The
 * context must be an Activity, and the reporter must be set before matching cast events arrive.
 */
package zgxt.business.live.beforeclass.presentation.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import business.interfaces.BusinessTransfer;

import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.thread.callback.ResultCallback;
import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.ScreenUtils;

import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.VideoPlayerContainer;
import service.passport.PassportManager;
import service.tsui.view.ThrowScreenContainer;
import service.tsui.view.ThrowScreenViewManager;
import service.tsui.view.listener.OnThrowScreenListener;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.live.R;
import zgxt.business.live.beforeclass.presentation.playhistory.PlayHistoryReporter;

public class LiveBusinessHeader extends FrameLayout implements View.OnClickListener {

    /**
     * Kept from initView and cast to Activity in the cast callbacks and loader, so the header must
     * be created with an Activity context.
     */
    private Context context;
    private View contentView;
    public CustomHeaderView titleBar;
    public VideoPlayerContainer videoPlayerContainer;
    public ThrowScreenContainer throwScreenContainer;
    private PlayerWatchListener playerWatchListener;
    /**
     * Starts empty, is filled by setVideoInfo, and is replaced by the loader's fetched entity.
     * Cast events act only when their entity matches this one.
     */
    private VideoEntity videoEntity;
    /**
     * Makes the first setVideoInfo call prepare without playing; every later call starts playback.
     */
    private boolean videoInitialized = false;
    private LiveHeaderCallback clickCallback;
    /**
     * Start in milliseconds of the current cast reporting window; 0 means no window is open, and
     * exit and completion check for that.
     */
    private long throwStartTime = 0L;
    /**
     * Title shown by updateHeaderStyle; when it is null or empty, a default title is used instead.
     */
    private String titleStr;
    private PlayHistoryReporter playHistoryReporter;


    public void setTitleStr(String titleStr) {
        this.titleStr = titleStr;
    }

    public void setPlayHistoryReporter(PlayHistoryReporter playHistoryReporter) {
        this.playHistoryReporter = playHistoryReporter;
    }

    public LiveBusinessHeader(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public LiveBusinessHeader(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LiveBusinessHeader(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors funnel here, so the views and the cast registration exist before any
     * setter runs.
     */
    private void initView(Context context) {
        this.context = context;
        videoEntity = new VideoEntity();
        // With attachToRoot true, inflate returns this header itself, so the finds below search
        // the inflated layout under it.
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_livedetail_header, this, true);
        titleBar = (CustomHeaderView) contentView.findViewById(R.id.title_bar);
        videoPlayerContainer = contentView.findViewById(R.id.video);
        throwScreenContainer = contentView.findViewById(R.id.tsc);
        // 指定视频容器的来源类型
        videoPlayerContainer.setFromType("2");


        // The initial state shows the round back icon and hides the plain one, matching
        // updateHeaderStyle(false).
        titleBar.ovalLeftIcon.setOnClickListener(this);
        titleBar.ovalLeftIcon.setVisibility(VISIBLE);
        titleBar.leftIcon.setVisibility(GONE);

        // The share icon starts hidden but is already wired to onClick for when it is shown.
        titleBar.rightIcon.setVisibility(GONE);
        titleBar.rightIcon.setOnClickListener(this);
        titleBar.rightIcon.setImageResource(R.drawable.icon_white_share);



        // 向投屏管理单例注册投屏回调 {@link #throwScreenListener}
        ThrowScreenViewManager.getInstance().addOnThrowScreenListener(context, throwScreenListener);
    }


    /**
     * Registered with the cast manager in initView; each callback first checks that the event's
     * entity belongs to this header.
     */
    private OnThrowScreenListener throwScreenListener = new OnThrowScreenListener() {
        // 点击发起投屏
        @Override
        public void onStartThrowScreen(VideoEntity videoEntity, ThrowScreenSearchDetailBean deviceBean) {
            // Cast start is matched by URL, and the reporting window opens here.
            if (videoEntity != null && LiveBusinessHeader.this.videoEntity != null && TextUtils.equals(LiveBusinessHeader.this.videoEntity.getUrl(), videoEntity.getUrl())) {
                throwStartTime = System.currentTimeMillis();

                // 1. 暂停视频播放
                // 2. 把视频数据实体绑定到投屏控件上
                // 3. 更新投屏设备信息
                // 4. 把投屏控件顶置
                ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                // In portrait, the cast view is bound only when the container is still empty; in
                // landscape, it is rebound every time.
                if (!ScreenUtils.isLandscape()) {
                    if (throwScreenContainer.getChildCount() <= 0)
                        throwScreenContainer.bindThrowScreenView((Activity) context, LiveBusinessHeader.this.videoEntity);
                } else {
                    throwScreenContainer.bindThrowScreenView((Activity) context, LiveBusinessHeader.this.videoEntity);
                }
                throwScreenContainer.updateThrowScreenView(deviceBean);
                throwScreenContainer.bringToFront();
            }

        }


        @Override
        public void onThrowScreenProgress(VideoEntity videoEntity) {
            // Progress is matched with equals. A report is sent only when the window is between
            // 60,000 and 3,600,000 ms long: started at T and ticked at T+90,000, it reports [T,
            // T+90,000] and reopens. At T+30,000 nothing happens, and past an hour nothing is
            // reported or reopened here.
            if (videoEntity != null && LiveBusinessHeader.this.videoEntity != null && videoEntity.equals(LiveBusinessHeader.this.videoEntity)) {
                long throwSceenTime = System.currentTimeMillis();
                //投屏播放超过1分钟并且小于1小时
                if (throwSceenTime - throwStartTime >= 60_000 && throwSceenTime - throwStartTime <= 60 * 60_000) {
                    //上报播放进度
                    playHistoryReporter.reportPlayHistory(LiveBusinessHeader.this.videoEntity, throwStartTime, throwSceenTime);
                    throwStartTime = System.currentTimeMillis();
                }
            }
        }

        // 退出投屏，释放投屏资源
        @Override
        public void onThrowScreenExit(VideoEntity videoEntity) {
            // Exit is matched by a non-null id. The player service is stopped only when its
            // playing media id equals the cast entity's.
            if (LiveBusinessHeader.this.videoEntity != null && videoEntity != null && LiveBusinessHeader.this.videoEntity.getId() != null && TextUtils.equals(LiveBusinessHeader.this.videoEntity.getId(), videoEntity.getId())) {
                // 播放服务视频实体和投屏视频实体一样，停止播放
                VideoEntity playingVideoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
                if (playingVideoEntity != null && videoEntity != null && playingVideoEntity.getMediaId().equals(videoEntity.getMediaId())) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
                }
                // 当前横屏
                if (ThrowScreenViewManager.getInstance().isLandscape((Activity) context)) {
                    ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape((Activity) context, videoPlayerContainer, LiveBusinessHeader.this.videoEntity);
                    ZgxtServiceTransfer.$().getVideoPlayerService().pause();
                }
                videoPlayerContainer.bringToFront();
            }
            // On exit, a logged-in user with an open window gets one report with no length bounds,
            // and the window closes.
            if (PassportManager.getInstance().isLogin()) {
                if (videoEntity != null) {
                    VideoEntity currentVideo = LiveBusinessHeader.this.videoEntity;
                    if (currentVideo != null && videoEntity != null && videoEntity.equals(currentVideo) && throwStartTime != 0L) {
                        long okTime = System.currentTimeMillis();
                        //退出投屏时，上报播放进度
                        playHistoryReporter.reportPlayHistory(videoEntity, throwStartTime, okTime);
                        throwStartTime = 0L;
                    }
                }
            }
        }

        // 投屏播放完毕回调，重置视频播放容器
        @Override
        public void onThrowScreenComplete(VideoEntity videoEntity) {
            // Completion resets the play position to 0 so a later play starts at the beginning,
            // reports any open window, and closes it.
            if (LiveBusinessHeader.this.videoEntity != null && videoEntity != null && videoEntity.equals(LiveBusinessHeader.this.videoEntity)) {
                LiveBusinessHeader.this.videoEntity.setPlayPosition(0L);
                long okTime = System.currentTimeMillis();
                if (throwStartTime != 0L) {
                    playHistoryReporter.reportPlayHistory(LiveBusinessHeader.this.videoEntity, throwStartTime, okTime);
                }
                throwStartTime = 0L;
            }
            // These steps run even when the completed entity is not this header's.
            VideoEntity playingVideoEntity = ZgxtServiceTransfer.$().getVideoPlayerService().getPlayingVideoEntity();
            if (playingVideoEntity != null && videoEntity != null && playingVideoEntity.getMediaId().equals(videoEntity.getMediaId())) {
                ZgxtServiceTransfer.$().getVideoPlayerService().stopPlayer();
            }
            if (ThrowScreenViewManager.getInstance().isLandscape((Activity) context)) {
                // Unlike exit, the landscape restart here uses the callback's entity.
                ZgxtServiceTransfer.$().getVideoPlayerService().startVideoScreenByLandscape((Activity) context, videoPlayerContainer, videoEntity);
                ZgxtServiceTransfer.$().getVideoPlayerService().pause();
            }
            videoPlayerContainer.bringToFront();
        }

        @Override
        public void changeScreenOrientation(boolean isLandscape, VideoEntity videoEntity) {

        }

        @Override
        public void onConfigurationChanged(VideoEntity videoEntity) {

        }
    };

    /**
     * Must be set before setVideoInfo, which adds this listener to the player container.
     */
    public void setPlayerWatchListener(PlayerWatchListener playerWatchListener) {
        this.playerWatchListener = playerWatchListener;
    }

    /**
     * 填充数据
     */
    public void setVideoInfo(String id, String videoType, String cid, String videoSize, String pic, boolean isFree) {
        videoEntity.setCoverUrl(pic);
        videoEntity.setId(id);
        videoEntity.setSize(videoSize);


        videoPlayerContainer
                .addWatchListener(playerWatchListener)
                .initData(videoEntity, new ResultCallback() {
                    @Override
                    public Object run(Object o) {
                        return loadVideoEntity((String) o);
                    }

                    // Returns null in three cases: not logged in (a login listener is registered),
                    // neither VIP nor free (the membership jump runs), or a fetch result that is
                    // not a VideoEntity. Otherwise it swaps in the fetched entity.
                    private VideoEntity loadVideoEntity(String s) {
                        VideoEntity videoEntity = null;
                        if (PassportManager.getInstance().isLogin()) {  // 登录状态下
                            if (BusinessTransfer.$().getUserCenter().isVip() || isFree) {
                                Object object = BusinessTransfer.$().getiVideoManager().getVideoPlayInfo(id, cid);
                                if (object != null && object instanceof component.toolkit.bean.VideoEntity) {
                                    videoEntity = (component.toolkit.bean.VideoEntity) object;
                                    LiveBusinessHeader.this.videoEntity = videoEntity;
                                    // Binding touches views, so it is posted to the main thread
                                    // through ThreadManager.
                                    ThreadManager.getInstance().createTask(new Runnable() {
                                        @Override
                                        public void run() {
                                            throwScreenContainer.bindThrowScreenView((Activity) context, LiveBusinessHeader.this.videoEntity);
                                        }
                                    }).onMainThread().execute();
                                }
                            } else {
                                BusinessTransfer.$().getUserCenter().memberJump("1", "3");
                            }
                        } else { // 未登录
                            PassportManager.getInstance().addLoginListener(true, 3145728);
                        }
                        // 返回拿到的数据
                        return videoEntity;
                    }
                });

        // Drops any cast view bound for the previous video, then puts the player on top and stops
        // it before the play decision below.
        throwScreenContainer.removeAllViews();
        if (videoPlayerContainer == null) return;
        videoPlayerContainer.bringToFront();
        // 播放前先停止播放

        videoPlayerContainer.stopPlay();
        // Example: the first call only prepares; a second call with another video calls realPlay
        // right away.
        if (!videoInitialized) {
            // 首次填充数据时不自动播放
            videoInitialized = true;
        } else {
            videoPlayerContainer.realPlay();
        }
    }

    public void setLiveBusinessHeaderClickCallback(LiveHeaderCallback liveBusinessHeaderClickCallback) {
        this.clickCallback = liveBusinessHeaderClickCallback;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_oval_left || v.getId() == R.id.iv_left) {
            MtjTracker.onEvent(context, "B0601-课前预习详情页", "返回点击");
            ((BaseAppCompatActivity) getContext()).finish();
        } else if (v == titleBar.rightIcon) {
            if (clickCallback != null) {
                clickCallback.onShareClick();
            }
        }
    }


    /**
     * Releases the player with its watch listener and the cast container, then nulls the fields.
     * On a second call, the null checks skip both container releases.
     */
    public void release() {
        if (videoPlayerContainer != null) {
            videoPlayerContainer.onRelease(playerWatchListener);
            playerWatchListener = null;
            videoPlayerContainer = null;
        }
        if (throwScreenContainer != null) {
            throwScreenContainer.onRelease(context);
            throwScreenContainer = null;
        }
        playerWatchListener = null;
        throwScreenListener = null;
    }

    /**
     * 切换头部样式：有背景时显示标题和普通返回键，否则显示透明背景和圆形返回键
     */
    public void updateHeaderStyle(boolean backgroundValid) {
        // A valid background gives white with a title (the default when titleStr is empty) and the
        // plain back icon; otherwise it is transparent with no title and the round back icon.
        if (backgroundValid) {
            setBackground(ContextCompat.getDrawable(context, R.color.white));
            if (TextUtils.isEmpty(titleStr)) {
                titleBar.centerTitle.setText("正课直播-课程介绍");
            } else {
                titleBar.centerTitle.setText(titleStr);
            }
            titleBar.ovalLeftIcon.setVisibility(GONE);
            titleBar.leftIcon.setVisibility(VISIBLE);
        } else {
            setBackground(ContextCompat.getDrawable(context, R.color.transparent));
            titleBar.centerTitle.setText("");
            titleBar.ovalLeftIcon.setVisibility(VISIBLE);
            titleBar.leftIcon.setVisibility(GONE);
        }
    }

}
