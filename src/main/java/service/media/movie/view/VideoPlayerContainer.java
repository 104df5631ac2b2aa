/*
 * Shows an inline video slot: a cover image and a play button from an inflated layout, onto which
 * the shared RealVideoPlayer is added when playback starts. initData stores a ResultCallback typed
 * to yield a VideoEntity. The play button hands that callback to ThreadManager, and the chained
 * callback passes the resulting entity to executePlay. executePlay checks the network, shows a
 * data-usage tip instead of playing when Wi-Fi is unavailable, and otherwise calls
 * VideoPlayerUtil.play. Watch listeners are registered on the player from PlayerLocator, so
 * whatever addWatchListener adds should be passed back to onRelease.
 */
package service.media.movie.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import component.mtj.MtjTracker;
import component.thread.callback.ResultCallback;
import component.thread.ThreadManager;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ScreenUtils;
import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import service.media.R;
import service.media.movie.video.PlayerWatchListener;
import service.media.movie.video.PlayerLocator;

public class VideoPlayerContainer extends FrameLayout {

    private Context mContext;
    private ImageView mIvCover;
    private ImageView mStartPlayIv;
    private TextView mWifiTipsTv;
    /**
     * Entities collected by both initData overloads; they are only appended here and emptied by
     * onRelease.
     */
    private List<VideoEntity> data;
    private OnPlayCallback onPlayCallback;
    /**
     * Stored by initData and run by realPlay on each play-button click; null until initData is
     * called and set to null again by onRelease, in which case realPlay does nothing.
     */
    private ResultCallback<String, VideoEntity> paramRunnable;
    /**
     * Last entity passed to executePlay. It is kept even when executePlay returns early, so the
     * tip click can play the same video.
     */
    private VideoEntity videoEntity;
    /**
     * Values "1" to "7" pick the tracking event for the play button, and the value is forwarded to
     * VideoPlayerUtil.play.
     */
    private String fromType;

    public void setOnPlayCallback(OnPlayCallback onPlayCallback) {
        this.onPlayCallback = onPlayCallback;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    /**
     * The player is found by its view id among this container's descendants, so a player attached
     * elsewhere counts as absent.
     */
    public boolean hasPlayer() {
        return findViewById(R.id.fl_real_player) != null;
    }

    public void removePlayer() {
        RealVideoPlayer videoPlayer = findViewById(R.id.fl_real_player);
        if (videoPlayer != null) {
            removeView(videoPlayer);
        }
    }

    /**
     * Moves the shared player into this container unless the screen is landscape. A View may have
     * only one parent, so it is detached from its current parent first; otherwise addView would
     * throw IllegalStateException.
     */
    public void reBindPlayer() {
        if (ScreenUtils.isLandscape()) {
            return;
        }
        RealVideoPlayer videoPlayer = VideoPlayerUtil.getRealVideoPlayer();
        if (videoPlayer != null) {
            if (videoPlayer.getParent() != null) {
                ((ViewGroup) videoPlayer.getParent()).removeView(videoPlayer);
            }
            addView(videoPlayer);
        }
    }

    //Video Player
    public VideoPlayerContainer(@NonNull Context context) {
        this(context, null);
    }

    //Video Player
    public VideoPlayerContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //Video Player
    public VideoPlayerContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        /* 视图填充 */
        View view = LayoutInflater.from(context).inflate(R.layout.layout_video_player_container, this, false);
        // Inflated with attachToRoot false and added at index 0, so the cover layout stays
        // underneath any player added later with addView.
        addView(view, 0);
        mContext = context;
        initView();
        initData();
        initEvent();

        // Being clickable makes the container consume touches so they do not reach views behind
        // it.
        setClickable(true);
    }

    private FrameLayout mStartContainerFl;

    private void initView() {
        mStartContainerFl = findViewById(R.id.fl_start_container);
        mIvCover = findViewById(R.id.iv_cover);
        mStartPlayIv = findViewById(R.id.iv_start_play);
        mWifiTipsTv = findViewById(R.id.tv_wifi_tips);
    }

    private void initData() {
        // Starts empty; 8 is only the initial capacity, and the list grows as initData appends.
        data = new ArrayList<>(8);
    }

    private void initEvent() {
        mStartPlayIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only the tracking event depends on fromType; any other value, including empty or
                // null, skips tracking and still plays.
                if (!TextUtils.isEmpty(fromType) && fromType.equals("1")) {
                    MtjTracker.track(mContext,"B0501-课前预习","播放按钮小窗");
                }else if (!TextUtils.isEmpty(fromType) && fromType.equals("2")){
                    MtjTracker.track(mContext,"B0602-课前预习详情页","播放按钮小窗");
                }else if (!TextUtils.isEmpty(fromType) && fromType.equals("3")){
                    MtjTracker.track(mContext,"B01203-单元测","播放按钮小窗");
                }else if (!TextUtils.isEmpty(fromType) && fromType.equals("4")){
                    MtjTracker.track(mContext,"B01603-期中","播放按钮小窗");
                }else if (!TextUtils.isEmpty(fromType) && fromType.equals("5")) {
                    MtjTracker.track(mContext,"C0101-会员福利课页面","播放按钮小窗");
                }else if (!TextUtils.isEmpty(fromType) && fromType.equals("6")) {
                    MtjTracker.track(mContext,"C0201-福利课详情页","播放按钮小窗");
                }else if (!TextUtils.isEmpty(fromType) && fromType.equals("7")){
                    MtjTracker.track(mContext,"B01703-老师介绍","会员福利课播放按钮小窗");
                }
                realPlay();
            }
        });

        mWifiTipsTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is nothing to play until executePlay has stored an entity.
                if (videoEntity == null) {
                    return;
                }
                resetUi();
                // Clicking the tip is the user's go-ahead, so this calls VideoPlayerUtil.play
                // directly instead of executePlay, whose Wi-Fi check would show the tip again.
                VideoPlayerUtil.play(VideoPlayerContainer.this, mContext, videoEntity, fromType);
                if (onPlayCallback != null) {
                    onPlayCallback.onStartPlay();
                }
            }
        });
    }

    /* 检查可执行方法任务 */
    public void startPlay(ResultCallback<String, VideoEntity> param) {
        // Same flow as realPlay, but with a caller-supplied callback instead of the stored one; a
        // null callback is ignored.
        if (param == null) {
            return;
        }
        ThreadManager.getInstance().setParam(param).ioThread().then(new ResultCallback<VideoEntity, Object>() {
            @Override
            public Object run(VideoEntity param) {
                // A missing entity or an empty URL only logs an error, and the UI is left as it
                // was.
                if (param == null || TextUtils.isEmpty(param.getUrl())) {
                    LogUtils.e("视频播放失败");
                    return null;
                }
                executePlay(param);
                return null;
            }
        }).mainThread().start();
    }

    /* 检查可执行方法任务 */
    public void realPlay() {
        // Runs the callback saved by initData; does nothing if initData has not been called or
        // onRelease has cleared it.
        if (paramRunnable == null) {
            return;
        }
        ThreadManager.getInstance().setParam(paramRunnable).ioThread().then(new ResultCallback<VideoEntity, Object>() {
            @Override
            public Object run(VideoEntity param) {
                if (param == null || TextUtils.isEmpty(param.getUrl())) {
                    LogUtils.e("视频播放失败");
                    return null;
                }
                executePlay(param);
                return null;
            }
        }).mainThread().start();
    }

    /* 重置 */
    public void resetUi() {
        // Undoes the tip state set by executePlay; a background colour of 0 is fully transparent.
        mWifiTipsTv.setVisibility(GONE);
        mStartPlayIv.setVisibility(VISIBLE);
        View parent = (View) mWifiTipsTv.getParent();
        parent.setBackgroundColor(0);
    }

    /* 资源回收 */
    public void onRelease(PlayerWatchListener listener) {
        // Removes the attached player, unregisters the listener from the shared player, and drops
        // the callback, supplier and Context references this container holds.
        if (data != null) {
            data.clear();
        }
        RealVideoPlayer videoPlayer = findViewById(R.id.fl_real_player);
        if (videoPlayer != null) {
            removeView(videoPlayer);
        }
        // Pass the same listener that was given to addWatchListener, or it stays registered on the
        // shared player.
        PlayerLocator.getPlayer().removeListener(listener);
        onPlayCallback = null;
        paramRunnable = null;
        mContext = null;
    }

    /**
     * Chooses between three outcomes: with no network it shows a toast; with a network but no
     * Wi-Fi it shows the data-usage tip and waits for a tap on it; on Wi-Fi it starts playback and
     * notifies onPlayCallback.
     */
    public void executePlay(VideoEntity entity) {
        videoEntity = entity;
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t("请检查网络");
            return;
        }
        if (!NetworkUtils.isWifiAvailable()) {
            String wifiTipsFormat = App.getInstance().app.getString(R.string.str_mediaService_wifi_tips);
            // Uses the entity's size text when present, otherwise a fallback phrase, as the
            // argument to the tip's format string.
            String fileSize = TextUtils.isEmpty(videoEntity.getSize()) ? "需要消耗手机" : videoEntity.getSize();
            String tips = String.format(wifiTipsFormat, fileSize);
            mWifiTipsTv.setText(tips);
            mWifiTipsTv.setVisibility(VISIBLE);
            // Hiding the play button leaves the tip as the only way to start this video.
            mStartPlayIv.setVisibility(GONE);
            View parent = (View) mWifiTipsTv.getParent();
            parent.setBackgroundColor(Color.parseColor("#940a0a0a"));
            return;
        }
        VideoPlayerUtil.play(this, mContext, videoEntity, fromType);
        if (onPlayCallback != null) {
            onPlayCallback.onStartPlay();
        }
    }

    /**
     * Registers on the player from PlayerLocator rather than on this view, and returns this so
     * calls can be chained.
     */
    public VideoPlayerContainer addWatchListener(PlayerWatchListener listener) {
        PlayerLocator.getPlayer().addListener(listener);
        return this;
    }

    public interface OnPlayCallback {
        void onStartPlay();
    }

    /**
     * Prepares the container for one video: clears the tip state, stores the callback realPlay
     * will use, appends the entity and loads its cover.
     */
    public void initData(VideoEntity videoEntity, ResultCallback<String, VideoEntity> paramRunnable) {
        mWifiTipsTv.setVisibility(GONE);
        View parent = (View) mWifiTipsTv.getParent();
        parent.setBackgroundColor(App.getInstance().app.getResources().getColor(R.color.transparent));
        mStartPlayIv.setVisibility(VISIBLE);
        this.paramRunnable = paramRunnable;
        data.add(videoEntity);
        // Loaded with the application context, so the request is not tied to an Activity's
        // lifecycle.
        Glide.with(App.getInstance().app)
                .asBitmap()
                .load(videoEntity.getCoverUrl())
                .into(new BitmapImageViewTarget(mIvCover) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        // A null bitmap is ignored, leaving whatever the cover showed before; the
                        // cover is made visible only once an image arrives.
                        if (view == null) {
                            return;
                        }
                        if (resource == null) {
                            return;
                        }
                        view.setImageBitmap(resource);
                        view.setVisibility(VISIBLE);
                    }
                });
    }

    /**
     * Only stores the callback and appends the entities; unlike the single-entity overload, it
     * does not reset the UI or load a cover.
     */
    public void initData(List<VideoEntity> dataList, ResultCallback<String, VideoEntity> paramRunnable) {
        this.paramRunnable = paramRunnable;
        data.addAll(dataList);
    }

    /**
     * Returns true only when a player was found, stopped and removed. It returns false when no
     * player is attached or when stopping or removing throws.
     */
    public boolean stopPlay() {
        try {
            RealVideoPlayer realVideoPlayer = findViewById(R.id.fl_real_player);
            if (realVideoPlayer == null) {
                return false;
            }
            realVideoPlayer.stopPlay();
            removeView(realVideoPlayer);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In portrait the height spec is replaced with an exact height of width * 9 / 16 using
        // integer division, so a width of 1080 gives 9720 / 16 = 607. In landscape both specs pass
        // through unchanged.
        Configuration mConfiguration = getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            int measuredHeight = width * 9 / 16;
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        } else {
            //横屏
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
