/*
 * A FrameLayout video player that inflates its own controls, hands its PlayerView to a shared
 * PlayerController from PlayerLocator, and reacts to that controller through the inner
 * PlayerWatchListenerImpl. A Handler running on the constructing thread drives every show and hide
 * by message code: SHOW_UI queues HIDE_UI after DELAY_TIME, and touches, seeks and player
 * callbacks cancel or reschedule those messages. Full screen works by requesting an activity
 * orientation, then letting onConfigurationChanged (gated by isAction) move the view into
 * android.R.id.content, and back into the ViewGroup given to setParentView. Progress callbacks
 * enforce the trial length in trySeeTime, and the view listens for dispatcher events only while
 * attached to a window.
 */
package service.media.movie.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.PlayerView;

import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.R;
import service.media.movie.video.PlayerController;
import service.media.movie.video.PlayerLocator;
import service.media.movie.video.PlayerWatchListener;
import service.media.movie.view.business.BusinessListenerUtil;

import uniform.custom.utils.StatusBarUtil;

/**
 * 视频播放器
 */
public class RealVideoPlayer extends FrameLayout implements View.OnClickListener, EventListener {

    /**
     * Two seconds in milliseconds. It is the idle time before controls hide and the wait before
     * SHOW_BOTTOM restores the normal bottom bar.
     */
    private static final int DELAY_TIME = 2 * 1000;

    /**
     * Stored in lastState when a network change pauses active playback, so a later network change
     * knows it may resume.
     */
    private static final int STATE_PLAYING = 1;

    /**
     * Message codes for the handler. Together they are the only way the controls, the error text
     * and the share panel change visibility through the message queue.
     */
    private static final int HIDE_UI = 0x01;
    /**
     * -1 means nothing to resume. Only the network branch of onEvent sets it to STATE_PLAYING and
     * clears it again.
     */
    private int lastState = -1;
    private static final int SHOW_UI = 0x02;

    private static final int SHOW_ERROR = 0x03;
    private static final int HIDE_ERROR = 0x04;
    private static final int SHOW_BOTTOM = 0x05;
    private static final int HIDE_SHARE_VIEW = 0x06;

    private Context mContext;
    /**
     * Null until the first play call, which fetches it from PlayerLocator. After that, play only
     * reattaches the view to it.
     */
    private PlayerController videoPlayer;
    /**
     * Registered with videoPlayer in play and removed again in stopPlay. It receives every
     * playback callback this view reacts to.
     */
    private PlayerWatchListenerImpl watchListenerImpl;
    private ConstraintLayout mWholeTopLinear;//总体布局  顶部
    private TextView mWholeCourseTitle;//全局的课程名称
    private TextView mWholeTrySeeDisicr;//全局试看描述
    private TextView mWholeMemberLabel;//视频播放器右上角成为会员标签
    private ImageView mWholeShare;//全局分享

    private LinearLayout mLlOperateLinear;//总体布局底部线布局
    private LinearLayout mLlSmallTrySee;//小的布局的试看，点击为会员
    private TextView mSmallTrySeeDisicr;//试看描述

    private TextView mSmallMemerLabel;//成为会员标签

    private RelativeLayout mRlCenterTrysee;//会员的时候试看停止播放，显示中间的布局
    private TextView mTvCenterTrysee;//中间试看的描述
    private TextView mTvCentermemberlabel;//中间成为会员標簽

    private ImageView iv_back1; //全局返回
    private TextView course_title1;//全局课程名称
    private LinearLayout ll_center_back_linear;

    private LinearLayout llShare;//分享布局
    private LinearLayout share_Linear;//微信分享
    private ImageView mwWechatIv;//微信分享
    private ImageView mWechatClrcle;//微信朋友圈
    private ImageView qqShareIv;//qq分享
    private TextView mShareContentTv;//分享描述
    private TextView mShareTitleTv;//分享标题

    private ImageView ivBack;

    private PlayerView mControllerViewPv;

    private LinearLayout mOperateContainerLl;

    private ImageView mPlayOrPauseIv;

    private ImageView mOperateTvIv;

    private ImageView mChangeToWholeIv;

    private VideoPlayerProgressView mProgressPv;

    private VideoPlayerCoverLayout mCoverPl;

    private View mBuffering;

    private View mLoadingView;

    private TextView mErrorTv;

    private ImageView mPlayIv;

    private ImageView mPauseIv;
    //临时播放存储数据,
    private List<VideoEntity> data;

    /**
     * The layout the player is re-added to when leaving full screen. changeOrientation(false, ...)
     * calls addView on it without a null check, so setParentView must run first.
     */
    private ViewGroup parent;
    /**
     * 是否加载好第一针
     */
    private boolean mIsFirstRender = false;
    /**
     * 0 小屏状态 1 全屏状态
     */
    public int type = 0;
    /**
     * Trial length taken from the first entity's getAuditionTime, only when that value is
     * positive. It is compared directly with playback positions, so it uses the same unit. It
     * stays 0 until initData sets it.
     */
    private long trySeeTime=0;
    /**
     * Set by ProgressJudge once the position reaches trySeeTime and cleared by event 11. While
     * true, SHOW_UI and showOperate show the center trial panel in place of the play buttons and
     * bottom controls.
     */
    private boolean trySeeComplete = false;
    /**
     * Set when playback ends or another player starts while in landscape. changeOrientation(false,
     * ...) then calls stopSelf once the view is back in its small parent, and clears the flag.
     */
    private boolean complete=false;
    /**
     * Set just before this view requests an orientation. onConfigurationChanged acts only while it
     * is true and clears it, so rotations this view did not ask for do not move the view.
     */
    private boolean isAction = false;
    /**
     * Progress fraction pinned at the trial limit, e.g. a trySeeTime of 60000 in a duration of
     * 240000 gives 0.25.
     */
    private float progress1;
    /**
     * Set on entering full screen when the decor view had the light status bar flag. Leaving full
     * screen uses it to restore the matching status bar mode.
     */
    boolean isDark = false;
    private String fromType;//跳转类型
    /*是否正在展示中*/
    private boolean isShow;
    /**
     * True between share() and the next HIDE_SHARE_VIEW. The handler fades the share panel out
     * only when this is set, so repeated hide messages do nothing.
     */
    private boolean isShareShow = false;
    /**
     * Slide animators, built lazily by initOperateAnim and initStatusBgAnim and then reused. The
     * back pair exists only if the first build happened in full screen.
     */
    private ObjectAnimator operateInAnimator;
    private ObjectAnimator operateOutAnimator;
    private ObjectAnimator backInAnimator;
    private ObjectAnimator backOutAnimator;
    private ObjectAnimator statusBgInAnimator;
    private ObjectAnimator statusBgOutAnimator;
    /**
     * One fade-in and one fade-out animator shared by every view. Each showAlpha or hideAlpha
     * retargets the same instance, so only one view can be fading in, and one fading out, at a
     * time.
     */
    private ObjectAnimator alphaInAnimator;
    private ObjectAnimator alphaOutAnimator;

    /**
     * Every case casts mContext to Activity, so the player must be built with an Activity context.
     * After onRelease nulls mContext, any message still queued is dropped at the first check.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mContext == null) {
                return;
            }
            // The window and decor view are needed only by the landscape branches, which change
            // system UI flags.
            Window window = ((Activity) mContext).getWindow();
            View decorView = window.getDecorView();
            Configuration configuration = getResources().getConfiguration();

            switch (msg.what) {
                //隐藏所有
                case HIDE_UI:
                    // In landscape, hiding the controls also hides the status bar, using immersive
                    // sticky so a swipe reveals it only for a moment.
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                    // Slides the bars out and then fades out whichever center button is showing:
                    // pause while playing, play otherwise. clearAlphaAnim first jumps any running
                    // fade to its end, because both fades share the same animators.
                    hideOperate();
                    clearAlphaAnim();
                    if (isPlaying()){
                        hideAlpha(mPauseIv);
                    }else {
                        hideAlpha(mPlayIv);
                    }
                    break;
                //显示所有
                case SHOW_UI:
                    showOperate();
                    // Each show queues its own hide. The controls therefore disappear after two
                    // seconds unless dispatchTouchEvent or another path removes this message.
                    handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
                    //加载中或出错时不显示播放按钮
                    if (mLoadingView.getVisibility() == VISIBLE || mErrorTv.getVisibility() == VISIBLE) {
                        mPlayIv.setVisibility(GONE);
                        mPauseIv.setVisibility(GONE);
                    } else {
                        if (trySeeComplete){//试听完成时，就不需要有播放按钮
                            mPlayIv.setVisibility(GONE);
                            mPauseIv.setVisibility(GONE);
                            mRlCenterTrysee.setVisibility(VISIBLE);
                            mOperateContainerLl.setVisibility(GONE);
                        } else {
                            mRlCenterTrysee.setVisibility(GONE);
                            mOperateContainerLl.setVisibility(VISIBLE);
                            if (isPlaying()){
                                showAlpha(mPauseIv);
                            }else {
                                showAlpha(mPlayIv);
                            }
                        }
                    }
                    // Brings the status bar back in landscape while keeping the layout full-screen
                    // and stable, so the video does not shift when the bar appears.
                    if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                            ((Activity) mContext).getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                        }
                    }
                    break;

                case SHOW_ERROR:
                    // Unselecting the play/pause button returns it to its paused look while the
                    // error text is showing.
                    mErrorTv.setVisibility(View.VISIBLE);
                    mPlayOrPauseIv.setSelected(false);
                    break;

                case HIDE_ERROR:
                    // Sent when the error text is tapped. The player reloads only if one exists,
                    // and onError has already hidden the loading views.
                    mErrorTv.setVisibility(View.GONE);
                    if (videoPlayer != null) {
                        videoPlayer.reload();
                    }
                    break;
                case SHOW_BOTTOM:
                    // Queued with a delay by showBottomSmallDestr. It swaps the trial bar back to
                    // the normal operate bar.
                    mLlOperateLinear.setVisibility(VISIBLE);
                    mLlSmallTrySee.setVisibility(GONE);
                    break;
                case HIDE_SHARE_VIEW:
                    // HIDE_SHARE_VIEW is sent from many paths, and isShareShow makes it safe to
                    // send when the panel is not open.
                    if (isShareShow) {
                        isShareShow = false;
                        hideAlpha(share_Linear);
                    }
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The one-argument and two-argument constructors chain down to the three-argument one, so all
     * setup happens there.
     */
    public RealVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public RealVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without attaching and then added at index 0. Views added later,
        // such as the status bar background, stack above it.
        View self = inflater.inflate(R.layout.layout_real_video_player, this, false);
        addView(self, 0);
        // mContext must be set before initView and initEvent run, because the handler and the
        // animators read it.
        mContext = context;

        // Order matters. initView must find the views before initEvent attaches listeners to them,
        // and initData must create the fade animators before the handler can use showAlpha or
        // hideAlpha.
        initView();
        initData();
        initEvent();

        /*点击播放器后延时隐藏控制条*/
        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // A tap on the bare player only schedules a hide. Showing the controls comes from
                // the cover layout's onOperate through setOperationView.
                handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
            }
        });
    }

    /**
     * Caches every child view once. setFlags replaces the label paints' flags with the underline
     * flag, so the member labels draw underlined.
     */
    private void initView() {
        mWholeTopLinear = findViewById(R.id.top_linear);
        mWholeCourseTitle = findViewById(R.id.course_title);
        mWholeTrySeeDisicr = findViewById(R.id.try_see_disicr);
        mWholeMemberLabel = findViewById(R.id.memer_label);
        mWholeMemberLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        mWholeShare = findViewById(R.id.whole_share);

        mLlOperateLinear = findViewById(R.id.ll_operate_linear);
        mLlSmallTrySee = findViewById(R.id.ll_small_trysee);
        mSmallTrySeeDisicr = findViewById(R.id.small_try_see_disicr);
        mSmallMemerLabel = findViewById(R.id.small_memer_label);
        mSmallMemerLabel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

        mRlCenterTrysee = findViewById(R.id.rl_center_trysee);
        mTvCenterTrysee = findViewById(R.id.tv_center_trysee);
        mTvCentermemberlabel = findViewById(R.id.tv_center_memberlabel);

        iv_back1 = findViewById(R.id.iv_back1);
        course_title1 = findViewById(R.id.course_title1);
        ll_center_back_linear = findViewById(R.id.ll_center_back_linear);

        llShare = findViewById(R.id.ll_share);
        share_Linear = findViewById(R.id.share_Linear);
        mwWechatIv = findViewById(R.id.wechat_iv);
        mWechatClrcle = findViewById(R.id.wechat_circle);
        qqShareIv = findViewById(R.id.qq_iv);
        mShareContentTv = findViewById(R.id.share_content_tv);
        mShareTitleTv = findViewById(R.id.share_title_tv);

        ivBack = findViewById(R.id.iv_back);

        mControllerViewPv = findViewById(R.id.pv_exo_controller);
        mOperateContainerLl = findViewById(R.id.ll_operate_container);
        mPlayOrPauseIv = findViewById(R.id.iv_play_or_pause);
        mOperateTvIv = findViewById(R.id.iv_operate_tv);
        mChangeToWholeIv = findViewById(R.id.iv_change_to_whole);
        mProgressPv = findViewById(R.id.pv_progress);
        mCoverPl = findViewById(R.id.pv_cover);
        mBuffering = findViewById(R.id.rl_loading);
        mLoadingView = findViewById(R.id.ll_loading);
        mErrorTv = findViewById(R.id.tv_error);
        mPlayIv = findViewById(R.id.iv_play);
        mPauseIv = findViewById(R.id.iv_pause);
    }

    /**
     * Besides creating the list, this builds the shared fade animators that the handler depends
     * on.
     */
    private void initData() {
        data = new ArrayList<>();
        initAlphaAnim();
    }

    /**
     * Every clickable control routes to onClick, which dispatches on the view id.
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        mPlayIv.setOnClickListener(this);
        mPauseIv.setOnClickListener(this);

        iv_back1.setOnClickListener(this);
        mErrorTv.setOnClickListener(this);
        mwWechatIv.setOnClickListener(this);
        mWholeShare.setOnClickListener(this);
        mOperateTvIv.setOnClickListener(this);
        mWechatClrcle.setOnClickListener(this);
        qqShareIv.setOnClickListener(this);
        mPlayOrPauseIv.setOnClickListener(this);
        mChangeToWholeIv.setOnClickListener(this);

        mWholeMemberLabel.setOnClickListener(this);
        mSmallMemerLabel.setOnClickListener(this);
        mTvCentermemberlabel.setOnClickListener(this);

        // Posting defers this until after layout, so a type set by the caller right after
        // construction is already in place when the small or full-screen top bar is chosen.
        mChangeToWholeIv.post(new Runnable() {
            @Override
            public void run() {
                if (type == 0){
                    ll_center_back_linear.setVisibility(GONE);
                    mWholeTopLinear.setVisibility(GONE);
                    mChangeToWholeIv.setImageResource(R.drawable.change_to_whole);
                }else {
                    ll_center_back_linear.setVisibility(VISIBLE);
                    mWholeTopLinear.setVisibility(VISIBLE);
                    mChangeToWholeIv.setImageResource(R.drawable.change_to_small);
                    showWholeTrySeeDestr();
                }
                handler.sendEmptyMessage(HIDE_SHARE_VIEW);
            }
        });
        // The progress view reports a fraction from 0 to 1, and videoPlayer converts it into a
        // position. This assumes play has already created videoPlayer.
        mProgressPv.setPointActionListener(new VideoPlayerProgressView.OnPointActionListener() {
            @Override
            public void onSeek(float value) {
                videoPlayer.seekToFraction(value);
                handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
            }
        });
        // Taps on the cover layer toggle the controls through setOperationView.
        mCoverPl.setCoverEventListener(new VideoPlayerCoverLayout.OnCoverEventListener() {
            @Override
            public void onOperate() {
                setOperationView();
            }
        });

    }

    /**
     * Toggles the controls. If shown, the pending timed hide is cancelled and they hide at once.
     * If hidden, SHOW_UI shows them and schedules its own hide. Either way the share panel is
     * dismissed.
     */
    public void setOperationView(){
        if(isShow) {
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(HIDE_UI);
        }else{
            handler.sendEmptyMessage(SHOW_UI);
        }
        handler.sendEmptyMessage(HIDE_SHARE_VIEW);
    }




    /**
     * Records a tracking event chosen by fromType, pauses, and marks hasAnotherTask. It then asks
     * BusinessListenerUtil to open or renew membership based on the current status. Any other
     * status pauses without leaving.
     */
    private void vipSkip() {
        if (!TextUtils.isEmpty(fromType) && fromType.equals("") ){
            MtjTracker.track(mContext,
                    "",
                    "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext,
                    "",
                    "");
        }
        pausePlay();
        VideoPlayerUtil.hasAnotherTask = true;
        //status 1 是未开通，2 是开通后再续费
        if(BusinessListenerUtil.notifyGetVipStatus() == 1){
            BusinessListenerUtil.notifyAddVip();
        }else if(BusinessListenerUtil.notifyGetVipStatus() == 2){
            BusinessListenerUtil.notifyContinueVip();
        }
    }

    /**
     * 全屏与分屏的切换事件点击
     */
    public void changeToWholeIv() {
        // The chained fromType checks pick at most one tracking call before the orientation
        // switch.
        if (!TextUtils.isEmpty(fromType) && fromType.equals("") ){
            MtjTracker.track(mContext, "", "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext, "", "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext, "", "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext, "", "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext, "", "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext, "", "");
        }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
            MtjTracker.track(mContext,
                    "",
                    "");
        }
        // Arms onConfigurationChanged, which performs the actual move of this view once the
        // activity reports the new orientation.
        isAction = true;
        // In small mode (type 0) this requests sensor landscape; otherwise sensor portrait. The
        // grandparent of this view is passed to the screen-cast service, so the view must sit at
        // least two levels deep.
        if(type == 0) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            ZgxtServiceTransfer.$().getThrowScreenService().changeOrientation((Activity) mContext, (ViewGroup) getParent().getParent(),true);
        }else {
            if (mContext instanceof Activity) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }
            ZgxtServiceTransfer.$().getThrowScreenService().changeOrientation((Activity) mContext, (ViewGroup) getParent().getParent(),false);
        }
        // Drops any pending show or hide and restarts the two-second hide, so the controls fade
        // out after the rotation.
        handler.removeMessages(SHOW_UI);
        handler.removeMessages(HIDE_UI);
        handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);

    }

    /**
     * Nulling mContext makes the handler ignore later messages and stops the portrait branch of
     * changeOrientation. The player view is detached from the controller before its field is
     * cleared.
     */
    private void onRelease() {
        mContext = null;
        handler.removeMessages(SHOW_UI);
        handler.removeMessages(HIDE_UI);
        if (data != null) {
            data.clear();
            data = null;
        }
        if (mControllerViewPv != null) {
            mControllerViewPv.setPlayer(null);
        }
        mProgressPv = null;
        mControllerViewPv = null;
    }

    /**
     * play sets up or reattaches the controller, and showOperate slides the controls in.
     * showOperate schedules no hide itself, so the controls stay until a later callback such as
     * onStart queues HIDE_UI.
     */
    public void executePlay(VideoEntity entity) {
        play(entity);
        mCoverPl.setVisibility(View.VISIBLE);
        showOperate();
    }

    /**
     * The isShow guard makes repeated calls harmless, so a running slide-in is not restarted.
     */
    private void showOperate() {
        //本来就是显示状态，就不执行其他动画
        if (isShow) return;
        isShow = true;
        if (trySeeComplete) {//试听完成
            mOperateContainerLl.setVisibility(GONE);
        } else {
            mOperateContainerLl.setVisibility(VISIBLE);
        }
        // The top bar exists only in full screen, so its slide-in runs only when type is not 0.
        if (type != 0) {
            mWholeTopLinear.setVisibility(View.VISIBLE);
            showWholeTrySeeDestr();
            if (backInAnimator != null){
                backInAnimator.start();
            }
        }
        // initOperateAnim first ends any running slide. A show that interrupts a hide therefore
        // starts from the hidden end state instead of mid-way.
        initOperateAnim();
        if (operateInAnimator != null) {
            operateInAnimator.start();
        }
        // status_bg exists only while in full screen, because changeOrientation(true, ...) adds it
        // and the portrait path removes it. In small mode the method returns here.
        View view = findViewById(R.id.status_bg);
        if(view == null)return;
        initStatusBgAnim(view);
        if (statusBgInAnimator != null){
            statusBgInAnimator.start();
        }

    }

    /**
     * Mirror of showOperate. It only runs the slide-out animators and does not change visibility,
     * so the bars stay in place, moved off their resting position.
     */
    private void hideOperate(){
        if (!isShow) return;
        isShow = false;
        initOperateAnim();
        if (operateOutAnimator != null){
            operateOutAnimator.start();
        }
        if (type != 0) {
            if (backOutAnimator != null) {
                backOutAnimator.start();
            }
        }
        View view = findViewById(R.id.status_bg);
        if (view == null)return;
        initStatusBgAnim(view);
        if (statusBgOutAnimator != null){
            statusBgOutAnimator.start();
        }
    }

    /**
     * The slide distance is 30dp in pixels, e.g. density 3 gives 90px. The top bar travels that
     * plus DensityUtils.dip2px(35) upward, so it clears the status bar area as well.
     */
    private void initOperateAnim(){
        float dp = 30;
        float density = getResources().getDisplayMetrics().density;
        float offset = density * dp;
        if (operateInAnimator == null) {
            operateInAnimator = ObjectAnimator.ofFloat(mOperateContainerLl, "", offset, 0);
        }
        if (operateOutAnimator == null) {
            operateOutAnimator = ObjectAnimator.ofFloat(mOperateContainerLl, "", 0, offset);
        }

        // The back animators are built only on a full-screen call, and once built they are reused
        // in both modes.
        if (type != 0) {
            if (backInAnimator == null) {
                backInAnimator = ObjectAnimator.ofFloat(mWholeTopLinear, "", -(offset + DensityUtils.dip2px(35)), 0);
            }
            if (backOutAnimator == null) {
                backOutAnimator = ObjectAnimator.ofFloat(mWholeTopLinear, "", 0, -(offset + DensityUtils.dip2px(35)));
            }
        }
        // Ending a running animator jumps it to its final value, so the next start never fights an
        // unfinished one.
        if (operateInAnimator != null && operateInAnimator.isRunning()) {
            operateInAnimator.end();
        }
        if (operateOutAnimator != null && operateOutAnimator.isRunning()) {
            operateOutAnimator.end();
        }if (backInAnimator != null && backInAnimator.isRunning()) {
            backInAnimator.end();
        }
        if (backOutAnimator != null && backOutAnimator.isRunning()) {
            backOutAnimator.end();
        }
    }

    /**
     * The status_bg view is recreated on each entry to full screen, so existing animators are
     * retargeted every call instead of being rebuilt. The distance is the status bar height, e.g.
     * 72px slides it from -72 to 0.
     */
    private void initStatusBgAnim(View view){
        if (mContext == null) return;
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        if (statusBgInAnimator == null) {
            statusBgInAnimator = ObjectAnimator.ofFloat(view, "", -statusBarHeight, 0);
        } else {
            statusBgInAnimator.setTarget(view);
        }
        if (statusBgOutAnimator == null) {
            statusBgOutAnimator = ObjectAnimator.ofFloat(view, "", 0, -statusBarHeight);
        } else {
            statusBgOutAnimator.setTarget(view);
        }
        if (statusBgInAnimator != null && statusBgInAnimator.isRunning()) {
            statusBgInAnimator.end();
        }
        if (statusBgOutAnimator != null && statusBgOutAnimator.isRunning()) {
            statusBgOutAnimator.end();
        }

    }

    /**
     * Both animators start with a null target and get one per call. The listeners read the target
     * back from the animator field, so they always act on the view most recently assigned.
     */
    private void initAlphaAnim(){
        if (alphaInAnimator == null) {
            alphaInAnimator = ObjectAnimator.ofFloat(null, "", 0, 1);
            // During a fade-in the view is visible but not clickable, and it becomes clickable
            // only when the fade ends. This prevents taps on a half-shown button.
            alphaInAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    Object target = alphaInAnimator.getTarget();
                    if (target != null) {
                        View view = (View) target;
                        view.setVisibility(View.VISIBLE);
                        view.setClickable(false);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Object target = alphaInAnimator.getTarget();
                    if (target != null) {
                        View view = (View) target;
                        view.setClickable(true);
                    }

                }
            });
        }
        if (alphaOutAnimator == null) {
            alphaOutAnimator = ObjectAnimator.ofFloat(null, "", 1, 0);
            // A fading-out view cannot be tapped. At the end it is set GONE and made clickable
            // again, ready for its next fade-in.
            alphaOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    Object target = alphaOutAnimator.getTarget();
                    if (target != null) {
                        View view = (View) target;
                        view.setClickable(false);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    Object target = alphaOutAnimator.getTarget();
                    if (target != null) {
                        View view = (View) target;
                        view.setVisibility(View.GONE);
                        view.setClickable(true);
                    }
                }
            });
        }
    }

    /**
     * Retargets the shared fade-in and starts it. The start listener makes the view visible, so
     * callers need not do it.
     */
    private void showAlpha(View view){
        alphaInAnimator.setTarget(view);
        alphaInAnimator.start();
    }

    private void hideAlpha(View view){
        alphaOutAnimator.setTarget(view);
        alphaOutAnimator.start();
    }
    /**
     * Ending a fade runs its end listener at once. A view that is fading out, for example, becomes
     * GONE immediately, which lets callers fade a different view next.
     */
    private void clearAlphaAnim(){
        if (alphaInAnimator != null && alphaInAnimator.isRunning()) {
            alphaInAnimator.end();
        }
        if (alphaOutAnimator != null && alphaOutAnimator.isRunning()) {
            alphaOutAnimator.end();
        }
    }

    /**
     * On the first call the shared player is fetched, the listener is registered and the entity
     * starts playing. On later calls only the view is reattached, and the entity is used solely
     * for the bottom bar.
     */
    private void play(VideoEntity entity) {
        if (videoPlayer == null) {
            videoPlayer = PlayerLocator.getPlayer();
            watchListenerImpl = new PlayerWatchListenerImpl();
            videoPlayer.addListener(watchListenerImpl);
            videoPlayer.play(mControllerViewPv, entity);
        } else {
            videoPlayer.attachView(mControllerViewPv);
        }
        showBottomSmallDestr(entity);

    }

    /**
     * Wraps the single entity in a list so both overloads share the same title, trial and label
     * logic.
     */
    public void initData(VideoEntity entity) {
        List<VideoEntity> list = new ArrayList<>();
        list.add(entity);
        initData(list);
    }

    /**
     * Entities are appended, but titles and trial time come from index 0 only. Entities added
     * after the first therefore change nothing shown.
     */
    public void initData(List<VideoEntity> entities) {
        data.addAll(entities);
        if (data != null && data.size() > 0) {
            mWholeCourseTitle.setText("" + data.get(0).getMediaTitle());
            course_title1.setText("" + data.get(0).getMediaTitle());
            //判断试听时长
            if (data.get(0).getAuditionTime() > 0) {
                mSmallTrySeeDisicr.setText("" + parseMin(data.get(0).getAuditionTime()) + "");
                mWholeTrySeeDisicr.setText("" + parseMin(data.get(0).getAuditionTime()) + "");
                trySeeTime=data.get(0).getAuditionTime();
            }
        }
        // The member label text depends on the status reported by BusinessListenerUtil. Any status
        // other than 1 or 2 leaves the labels unchanged.
        if(BusinessListenerUtil.notifyGetVipStatus() == 1){//未开通会员
            mWholeMemberLabel.setText("");
            mSmallMemerLabel.setText("");
            mTvCentermemberlabel.setText("");
        }else if(BusinessListenerUtil.notifyGetVipStatus() == 2){//开通会员
            mWholeMemberLabel.setText("");
            mSmallMemerLabel.setText("");
            mTvCentermemberlabel.setText("");
        }
    }

    /**
     * Buffering is the mid-playback spinner and loading is the initial loader. hideLoading clears
     * both together.
     */
    public void showBuffering() {
        mBuffering.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        mLoadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mBuffering.setVisibility(View.GONE);
        mLoadingView.setVisibility(View.GONE);
    }

    /**
     * Stores the layout that changeOrientation(false, ...) re-adds this view to when leaving full
     * screen.
     */
    public void setParentView(ViewGroup parent) {
        this.parent = parent;
    }

    /**
     * Acts only on rotations this view requested, and clears isAction in every case. Small mode
     * moves to full screen on landscape, full screen moves back on portrait, and a mismatched
     * orientation changes nothing.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!isAction) return;
        isAction = false;
        if (type == 0) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mContext != null) {
                    changeOrientation(true,false);
                }
            }
            //竖屏
        } else if (type == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mContext != null) {
                    changeOrientation(false,false);
                }
            }
        }

    }

    /**
     * With to = true the view becomes full screen inside android.R.id.content. With to = false it
     * returns to parent in small mode. isDisplayCutoutFull skips the system UI flag changes in
     * both directions.
     */
    public void changeOrientation(boolean to, boolean isDisplayCutoutFull){
        if(to) {
            Window window = ((Activity) mContext).getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View decorView = window.getDecorView();
                // Records whether the light status bar flag was set, so leaving full screen can
                // restore the same status bar mode.
                if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    isDark = true;
                }
                if (!isDisplayCutoutFull) {
                    int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(uiOptions);
                }
            }
            // A view can have only one parent, so it must be removed from its current one before
            // being added to the content frame.
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
            FrameLayout contentLayout = ((Activity) mContext).findViewById(android.R.id.content);
            if(contentLayout != null) {
                contentLayout.removeView(this);
            }
            // Fills the whole content frame. setType(1) then shows the full-screen top bar and
            // swaps the toggle icon.
            contentLayout.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            setType(1);
            // A status-bar-sized background is added last, so it draws above the video.
            // showOperate and hideOperate find it by the status_bg id and slide it.
            View view = new View(mContext);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
            view.setBackgroundResource(R.drawable.shape_status_bar_bg);
            view.setId(R.id.status_bg);
            addView(view, layoutParams);
        }else {
            // Returns without moving the view if onRelease has already nulled mContext.
            if (mContext == null || !(mContext instanceof Activity)) return;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !isDisplayCutoutFull) {
                if (isDark) {
                    StatusBarUtil.setStatusBarDarkMode(((Activity) mContext), true);
                } else {
                    StatusBarUtil.setStatusBarDarkMode(((Activity) mContext), false);
                }
            }
            FrameLayout contentLayout = ((Activity) mContext).findViewById(android.R.id.content);
            contentLayout.removeView(this);
            // The view goes back with full width and content height in LinearLayout params.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            setLayoutParams(params);
            // Also detaches from whatever parent the player registered in VideoPlayerUtil
            // currently has, so addView below does not find the view still attached elsewhere.
            if(VideoPlayerUtil.getRealVideoPlayer() != null) {
                ViewGroup currentParent = (ViewGroup) VideoPlayerUtil.getRealVideoPlayer().getParent();
                if (currentParent != null) {
                    currentParent.removeView(this);
                }
            }
            parent.addView(this);
            setType(0);
            // Removing the status bar background makes showOperate skip the status slide in small
            // mode.
            View view = findViewById(R.id.status_bg);
            if (view != null){
                removeView(view);
            }
            // When playback ended while in landscape, the view shuts down only now, after
            // returning to its small position.
            if(complete) {
                stopSelf();
                complete = false;
            }
        }
    }

    /**
     * 是否全屏
     */
    public void setType(int type) {
        // type 0 hides the full-screen top bar, the share panel and the center back bar. Any other
        // value shows the top bar and applies the trial and share rules.
        this.type = type;
        if (type == 0) {
            mWholeTopLinear.setVisibility(View.INVISIBLE);
            share_Linear.setVisibility(View.INVISIBLE);
            mChangeToWholeIv.setImageResource(R.drawable.change_to_whole);
            ll_center_back_linear.setVisibility(GONE);
        } else {
            mWholeTopLinear.setVisibility(View.VISIBLE);
            showWholeTrySeeDestr();
            mChangeToWholeIv.setImageResource(R.drawable.change_to_small);
        }
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Releases the controller and unregisters this view's listener. Pending show and hide
        // messages are cancelled so no UI change follows the stop. Without a player it does
        // nothing.
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer.removeListener(watchListenerImpl);
            watchListenerImpl = null;
            handler.removeMessages(HIDE_UI);
            handler.removeMessages(SHOW_UI);
        }

    }

    /**
     * Detaching first triggers onDetachedFromWindow while mContext is still set, because that
     * method casts it. onRelease then clears references, and stopPlay releases the controller.
     */
    public void stopSelf() {
        ViewParent viewParent = getParent();
        if (viewParent != null) {
            this.removeAllViews();
            ((ViewGroup) viewParent).removeView(this);
        }
        onRelease();
        stopPlay();
    }

    /** 返回键处理 全屏转分屏*/
    public boolean changeOrientationByBackPress() {
        // Always reports the back press as handled, because it toggles between small and full
        // screen.
        changeToWholeIv();
        return true;
    }

    /**
     * Used when playback ends or another player starts in landscape. It always goes back to
     * portrait, hides the share panel and clears hasAnotherTask.
     */
    void changeOrientation(){
        isAction = true;
        if (mContext instanceof Activity) {
            ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        ZgxtServiceTransfer.$().getThrowScreenService().changeOrientation((Activity) mContext, (ViewGroup) getParent().getParent(), false);
        share_Linear.setVisibility(GONE);
        VideoPlayerUtil.hasAnotherTask = false;
    }

    /**
     * Only pauses. It does not touch lastState or hasAnotherTask.
     */
    void pausePlay() {
        if(videoPlayer != null){
            videoPlayer.pause();
        }

    }

    /**
     * Reports the controller's isActive state, and false before play has created a controller.
     */
    public boolean isPlaying() {
        if (videoPlayer == null){
            return false;
        }
        return videoPlayer.isActive();
    }

    /**
     * Releases the controller but, unlike stopPlay, keeps the listener registered and leaves the
     * handler messages alone.
     */
    public void releasePlay() {
        if(videoPlayer != null){
            videoPlayer.release();
        }
    }




    /**
     * Used by the bottom bar button. After the tracking call it hides the center play icon at once
     * and lets onStart or onPause refresh the rest.
     */
    public void playOrPause() {
        if (videoPlayer != null) {
            if (!TextUtils.isEmpty(fromType) && fromType.equals("") ){
                MtjTracker.track(mContext, "", "");
            }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
                MtjTracker.track(mContext, "", "");
            }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
                MtjTracker.track(mContext, "", "");
            }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
                MtjTracker.track(mContext, "", "");
            }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
                MtjTracker.track(mContext, "", "");
            }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
                MtjTracker.track(mContext, "", "");
            }else if (!TextUtils.isEmpty(fromType) && fromType.equals("")){
                MtjTracker.track(mContext,
                        "",
                        "");
            }
            mPlayIv.setVisibility(GONE);
            videoPlayer.togglePlayPause();
        }
    }

    /**
     * Hides the controls, marks the share panel open, fills its texts from the first entity's
     * share data when present, and fades it in. Exceptions are printed and swallowed.
     */
    public void share() {
        try {
            handler.sendEmptyMessage(HIDE_UI);
            isShareShow = true;
            if (data != null
                    && data.size() > 0
                    && data.get(0).getShare() != null) {
                mShareTitleTv.setText("" + data.get(0).getShare().getTitle_desc());
                mShareContentTv.setText("" + data.get(0).getShare().getDetails_desc());
            }
            showAlpha(share_Linear);
            // The fade-in listener also makes share_Linear visible when it starts. llShare, the
            // outer container, is shown here directly.
            share_Linear.setVisibility(View.VISIBLE);
            llShare.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信分享
     */
    public void shareForWechat() {
        // Pauses and sets hasAnotherTask before leaving for the share sheet. Without share data on
        // the first entity, it still pauses and closes the panel.
        try {
            pausePlay();
            VideoPlayerUtil.hasAnotherTask = true;
            if (data != null && data.size() > 0 && data.get(0).getShare() != null) {
                ZgxtServiceTransfer.$().getiShare()
                        .showShareWapWechat((Activity) mContext,
                                data.get(0).getShare().getShare_title(),
                                data.get(0).getShare().getShare_desc(),
                                data.get(0).getShare().getShare_url(),
                                data.get(0).getShare().getShare_icon_url(),fromType);

            }
            handler.sendEmptyMessage(HIDE_SHARE_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 微信朋友圈分享
     */
    public void shareForWechatCircle() {
        // Same flow as shareForWechat, but it opens the share for the moments feed and also passes
        // fromType.
        try {
            pausePlay();
            VideoPlayerUtil.hasAnotherTask = true;
            if (data != null && data.size() > 0 && data.get(0).getShare() != null) {
                ZgxtServiceTransfer.$().getiShare()
                        .showShareWapWechatCircle((Activity) mContext,
                                data.get(0).getShare().getShare_title(),
                                data.get(0).getShare().getShare_desc(),
                                data.get(0).getShare().getShare_url(),
                                data.get(0).getShare().getShare_icon_url(),fromType);
            }
            handler.sendEmptyMessage(HIDE_SHARE_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * QQ分享
     */
    private void shareForQQ() {
        // Same flow as the WeChat shares, except fromType is not passed to the share call.
        try {
            pausePlay();
            VideoPlayerUtil.hasAnotherTask = true;
            if (data != null && data.size() > 0 && data.get(0).getShare() != null) {
                ZgxtServiceTransfer.$().getiShare()
                        .showShareWapQQ((Activity) mContext,
                                data.get(0).getShare().getShare_title(),
                                data.get(0).getShare().getShare_desc(),
                                data.get(0).getShare().getShare_url(),
                                data.get(0).getShare().getShare_icon_url());

            }
            handler.sendEmptyMessage(HIDE_SHARE_VIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * status only decides whether hasAnotherTask is cleared. The player is toggled either way, so
     * the play and pause icons both just toggle.
     */
    public void playOrPause(boolean status) {
        handler.sendEmptyMessage(HIDE_SHARE_VIEW);
        if (status) {
            VideoPlayerUtil.hasAnotherTask = false;
        }
        if (videoPlayer != null) {
            videoPlayer.togglePlayPause();
        }
    }

    /**
     * 点击遥控按钮
     */
    public void startBrowse() {
        // Reads the current video from the locator's shared player, not from videoPlayer, and
        // stamps fromType on it before handing it to the screen-cast service.
        VideoEntity po = PlayerLocator.getPlayer().getCurrentVideo();
        po.setFromType(fromType);
        ZgxtServiceTransfer.$().getThrowScreenService().startBrowse(0,po);
        handler.sendEmptyMessage(HIDE_UI);
        setMtjConstants();
    }
    /*埋点上报*/
    private  void setMtjConstants(){
        // Picks at most one tracking call by comparing fromType, after the remote-control action.
        if ("".equals(fromType)){
            MtjTracker.track(mContext, "", "");
        }else if ("".equals(fromType)){
            MtjTracker.track(mContext,
                    "",
                    "");
        }else if ("".equals(fromType)){
            MtjTracker.track(mContext, "", "");
        }else if ("".equals(fromType)){
            MtjTracker.track(mContext,
                    "",
                    "");
        }else if ("".equals(fromType)){
            MtjTracker.track(mContext, "", "");
        }
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The toggle button and the small back button both
        // close the share panel before switching orientation.
        int i = v.getId();
        if (i == R.id.iv_play_or_pause){
            playOrPause();
        } else if (i == R.id.iv_play) {
            playOrPause(true);

        }else if (i == R.id.iv_pause) {
            playOrPause(false);

        }else if ((i == R.id.iv_change_to_whole) || (i == R.id.iv_back)) {
            handler.sendEmptyMessage(HIDE_SHARE_VIEW);
            changeToWholeIv();

        }else if ((i == R.id.tv_error)) {
            handler.sendEmptyMessage(HIDE_ERROR);
        }else if ((i == R.id.iv_back1)) {
            changeToWholeIv();
        }else if ((i == R.id.whole_share)) {
            share();
        }else if ((i == R.id.wechat_iv)) {
            shareForWechat();
        }else if ((i == R.id.wechat_circle)) {
            shareForWechatCircle();
        }else if ((i == R.id.qq_iv)) {
            shareForQQ();
        }else if ((i == R.id.memer_label) || (i == R.id.small_memer_label) || (i == R.id.tv_center_memberlabel)) {//点击成为会员的时候跳转相应的页面

            vipSkip();
        }else if ((i == R.id.iv_operate_tv)) {
            startBrowse();
        }
    }


    /**
     * Updates the progress bar and the entity's saved position, and stops playback at the trial
     * limit. For example, with trySeeTime 60000 and duration 240000, position 30000 gives 0.25 and
     * is saved. Position 60000 or more pins the bar at 0.25, pauses and shows the center trial
     * panel.
     */
    private void ProgressJudge(long position, long duration, long trySeeTime,VideoEntity po,String fromType) {
        //免费试听的视频直接更新进度
        if (po.getIsAudition()==1) {
            float progress = position * 1.0f / duration;
            mProgressPv.setProgress(progress, position, duration,trySeeTime,po.getIsAudition(),fromType);
            if (po != null) {
                po.setPlayPosition(position);
            }
        } else {
            // Both member statuses 1 and 2 enforce the same trial limit. Any other status falls
            // through to unrestricted progress.
            if (BusinessListenerUtil.notifyGetVipStatus() == 1) {//未开通会员
                if (position < trySeeTime) {
                    float progress = position * 1.0f / duration;
                    mProgressPv.setProgress(progress,position, duration,trySeeTime,po.getIsAudition(),fromType);
                    if (po != null) {
                        po.setPlayPosition(position);
                    }
                } else {// 试听时间已到

                    // Each progress callback past the limit repeats this branch, pausing again and
                    // re-saving trySeeTime as the play position.
                    trySeeComplete = true;
                    progress1 = trySeeTime * 1.0f / duration;
                    mProgressPv.setProgress(progress1, trySeeTime, duration,trySeeTime,po.getIsAudition(),fromType);
                    pausePlay();
                    mPlayIv.setVisibility(GONE);
                    mPauseIv.setVisibility(GONE);
                    mRlCenterTrysee.setVisibility(VISIBLE);
                    mOperateContainerLl.setVisibility(GONE);
                    if (po != null) {
                        po.setPlayPosition(trySeeTime);
                    }
                }

            } else if (BusinessListenerUtil.notifyGetVipStatus() == 2) {//开通会员
                if (position < trySeeTime) {
                    float progress = position * 1.0f / duration;
                    mProgressPv.setProgress(progress, position, duration,trySeeTime,po.getIsAudition(),fromType);
                    if (po != null) {
                        po.setPlayPosition(position);
                    }
                } else {// 试听时间已到
                    trySeeComplete = true;
                    progress1 = trySeeTime * 1.0f / duration;
                    mProgressPv.setProgress(progress1, trySeeTime, duration,trySeeTime,po.getIsAudition(),fromType);
                    pausePlay();
                    mPlayIv.setVisibility(GONE);
                    mPauseIv.setVisibility(GONE);
                    mRlCenterTrysee.setVisibility(VISIBLE);
                    mOperateContainerLl.setVisibility(GONE);
                    if (po != null) {
                        po.setPlayPosition(trySeeTime);
                    }
                }
            } else {//默认状态
                // Without a recognised status there is no trial check, and progress is position
                // over duration, e.g. 90000 of 180000 gives 0.5.
                float progress = position * 1.0f / duration;
                mProgressPv.setProgress(progress, position, duration,trySeeTime,po.getIsAudition(),fromType);
                if (po != null) {
                    po.setPlayPosition(position);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The base dispatch runs first, so its result shows whether a child consumed the touch.
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        // A consumed press cancels the timed hide and show, so the controls stay up while the user
        // interacts. The press itself schedules no new hide; onSeek and clicks do that.
        if (event.getAction() == MotionEvent.ACTION_DOWN && dispatchTouchEvent) {
            handler.removeMessages(HIDE_UI);
            handler.removeMessages(SHOW_UI);
        }
        return dispatchTouchEvent;
    }

    @Override
    protected void onAttachedToWindow() {
        // Three events are registered here and unregistered in onDetachedFromWindow, so events
        // arrive only while the view is attached.
        EventDispatcher.getInstance().register(EventConstants.EVENT_MEDIA_PLAYER_START, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_NETWORK_STATE_CHANGE, this);
        EventDispatcher.getInstance().register(11, this);
        ((Activity)mContext).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregisters the same three events and clears keep-screen-on. stopSelf detaches before
        // onRelease nulls mContext, which keeps this cast from seeing null.
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_MEDIA_PLAYER_START, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_NETWORK_STATE_CHANGE, this);
        EventDispatcher.getInstance().unregister(11, this);
        ((Activity)mContext).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDetachedFromWindow();
    }

    @Override
    public void onEvent(EventMessage message) {
        switch (message.getType()) {
            // The event data is read as an int. While playing, -1 or 2 pauses and remembers the
            // state. While not playing, any value but -1 resumes once if lastState was set, e.g. 2
            // pauses and then 1 resumes. A bad payload is caught and printed.
            case EventConstants.EVENT_NETWORK_STATE_CHANGE://根据传入的状态暂停或恢复播放
                try {
                    int i = (int) message.getData();
                    if (isPlaying()) {
                        if (i == -1 || i == 2) {
                            pausePlay();
                            lastState = STATE_PLAYING;
                        }
                    } else {
                        if (i != -1) {
                            if (lastState == STATE_PLAYING) {
                                if (videoPlayer != null) {
                                    videoPlayer.togglePlayPause();
                                }
                                lastState = -1;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case EventConstants.EVENT_MEDIA_PLAYER_START://横屏时先切回竖屏，否则直接关闭播放器
                // In landscape the view first returns to portrait, and complete makes
                // changeOrientation call stopSelf afterward. In portrait it stops at once.
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                    changeOrientation();
                    complete = true;
                }else {
                    stopSelf();
                }
                break;
            case 11://重置试看状态
                // Clears the trial flag and swaps the center pause fade for the play fade. The
                // trial top texts and center panel are hidden and the bottom controls come back.
                trySeeComplete = false;
                clearAlphaAnim();
                hideAlpha(mPauseIv);
                showAlpha(mPlayIv);
                setShowTryLinearTip(false);
                mRlCenterTrysee.setVisibility(GONE);
                mOperateContainerLl.setVisibility(VISIBLE);
                break;
        }

    }
    /**
     * 设置跳转类型
     */
    public void setFromType(String fromType) {
        // Read by the tracking, bottom bar and top bar logic, so it should be set before play and
        // before entering full screen.
        this.fromType = fromType;
    }

    /**
     * 显示底部视图文字视图
     */
    public void showBottomSmallDestr(VideoEntity po) {
        // For the fromType values in the first condition, a free-trial entity (getIsAudition 1)
        // shows the normal bar. Any other entity shows the membership-based trial bar. In both
        // cases SHOW_BOTTOM reverts to the normal bar two seconds later.
        if (!TextUtils.isEmpty(fromType) && (fromType.equals("")
                || fromType.equals("") || fromType.equals(""))){
                //显示直接播放布局
                if (po.getIsAudition()==1){
                    mLlOperateLinear.setVisibility(VISIBLE);
                    mLlSmallTrySee.setVisibility(GONE);
                }else {
                    mLlOperateLinear.setVisibility(GONE);
                    //根据会员状态显示试看布局
                    showBottomVipJudget();

                }
            handler.sendEmptyMessageDelayed(SHOW_BOTTOM, DELAY_TIME);
        }else {
            mLlOperateLinear.setVisibility(VISIBLE);
            mLlSmallTrySee.setVisibility(GONE);
        }

    }
    /**
     * Statuses 1 and 2 both show the trial bar and hide the remote-control button. Any other
     * status shows the normal bar with the button.
     */
    private void showBottomVipJudget(){
        if(BusinessListenerUtil.notifyGetVipStatus() ==1){//未开通会员
            mLlSmallTrySee.setVisibility(VISIBLE);
            mOperateTvIv.setVisibility(GONE);
        }else if(BusinessListenerUtil.notifyGetVipStatus() == 2){//开通会员
            mLlSmallTrySee.setVisibility(VISIBLE);
            mOperateTvIv.setVisibility(GONE);
        }else {//默认状态
            mLlSmallTrySee.setVisibility(GONE);
            mLlOperateLinear.setVisibility(VISIBLE);
            mOperateTvIv.setVisibility(VISIBLE);
        }
    }
    /**
     * 显示全局的试看描述
     */
    private void showWholeTrySeeDestr() {
        // The first fromType group shows the trial texts and share button, plus the center back
        // bar, then refines the trial texts by membership. The second group shows only the share
        // button, and only when the first entity allows sharing. Everything else hides all three.
        if (!TextUtils.isEmpty(fromType) &&(fromType.equals("") || fromType.equals("") || fromType.equals(""))  ){
            setShowTryLinearTipAndShare(true);
            ll_center_back_linear.setVisibility(VISIBLE);
            showWholeTopVipJudge();
        }else if(!TextUtils.isEmpty(fromType) && (fromType.equals("") || fromType.equals(""))){
            // data.get(0) assumes at least one entity. The share button needs getIs_share equal to
            // 1 on the first entity's share data.
            if( data != null && data.get(0) != null && data.get(0).getShare() != null &&( data.get(0).getShare().getIs_share()==1)){
                mWholeShare.setVisibility(VISIBLE);
                setShowTryLinearTip(false);
            }else {
                setShowTryLinearTipAndShare(false);
            }
        }else {
            //不显示分享布局
            setShowTryLinearTipAndShare(false);
        }
    }

    /**
     * 控制分享、免费试看、会员标签的显示
     */
    public void setShowTryLinearTipAndShare(boolean show){
        // Shows or hides the trial text, the member label and the share button together.
        mWholeTrySeeDisicr.setVisibility(show ? VISIBLE : GONE);
        mWholeMemberLabel.setVisibility(show ? VISIBLE : GONE);
        mWholeShare.setVisibility(show ? VISIBLE :GONE);
    }

    /**
     * 控制免费试看和会员标签的显示
     */
    public void setShowTryLinearTip(boolean show){
        // Same as setShowTryLinearTipAndShare but leaves the share button as it is.
        mWholeTrySeeDisicr.setVisibility(show ? VISIBLE : GONE);
        mWholeMemberLabel.setVisibility(show ? VISIBLE : GONE);
    }
    /**
     * Shows the trial texts only for non-free entities under status 1 or 2. An empty list changes
     * nothing.
     */
    public void showWholeTopVipJudge(){
        if (data != null &&  data.size() > 0) {
            if (data.get(0).getIsAudition()==1) {
                setShowTryLinearTip(false);
            } else {
                if (BusinessListenerUtil.notifyGetVipStatus() == 1) {//未开通会员
                    setShowTryLinearTip(true);
                } else if (BusinessListenerUtil.notifyGetVipStatus() == 2) {//开通会员
                    setShowTryLinearTip(true);
                } else {//默认状态
                    setShowTryLinearTip(false);
                }
            }
        }
    }


    /**
     * Receives the shared controller's callbacks and turns them into loading, error, control and
     * progress changes on this view.
     */
    private class PlayerWatchListenerImpl implements PlayerWatchListener {

        @Override
        public void onPrepare(VideoEntity po) {
            // Shows the loader and seeks to the entity's saved position, which onProgress and
            // ProgressJudge keep current, so playback resumes where it stopped.
            showLoading();
            if(videoPlayer != null) {
                videoPlayer.seekTo(po.getPlayPosition());
            }
        }

        @Override
        public void onLoading(VideoEntity po) {
            // Before the first frame has rendered, the full loader from onPrepare is already
            // showing. After it has rendered, the buffering spinner replaces the center buttons.
            if(mIsFirstRender) {
                hideAlpha(mPlayIv);
                hideAlpha(mPauseIv);
                showBuffering();
            }
        }

        @Override
        public void onPause(VideoEntity po) {
            // Shows the controls now and restarts the two-second hide. SHOW_UI also queues its own
            // HIDE_UI, but the isShow guard in hideOperate makes the second one a no-op.
            handler.removeMessages(SHOW_UI);
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(SHOW_UI);
            handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
            mPlayOrPauseIv.setSelected(false);
            hideLoading();
            clearAlphaAnim();
            hideAlpha(mPauseIv);
            showAlpha(mPlayIv);
        }

        @Override
        public void onStart(VideoEntity po) {
            // Announces the start with EVENT_VIDEO_PLAYER_START, which differs from the
            // EVENT_MEDIA_PLAYER_START this view listens to, so it does not close itself.
            EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_VIDEO_PLAYER_START, null));
            mPlayOrPauseIv.setSelected(true);
            hideLoading();
            handler.removeMessages(SHOW_UI);
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
            clearAlphaAnim();
            hideAlpha(mPlayIv);
            showAlpha(mPauseIv);
        }

        @Override
        public void onComplete(VideoEntity po) {
            // Same close rule as the start event: in landscape, return to portrait and defer
            // stopSelf through complete; otherwise close at once. The landscape list dialog is
            // dismissed either way.
            if (ScreenUtils.isLandscape()){
                changeOrientation();
                complete = true;
            }else {
                stopSelf();
            }

            ZgxtServiceTransfer.$().getThrowScreenService().dismissLandscapeListDialog();
        }

        @Override
        public void onError() {
            // Cancels timed UI changes so the error text stays clear. Resetting mIsFirstRender
            // makes onLoading wait for a new first frame after a reload.
            hideLoading();
            handler.removeMessages(SHOW_UI);
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(SHOW_ERROR);
            mIsFirstRender = false;
        }

        @Override
        public void onRenderedFirstFrame() {
            // Set when the first frame has rendered. onLoading uses it to choose the buffering
            // spinner over the full loader.
            mIsFirstRender = true;
        }

        @Override
        public void onProgress(VideoEntity po, long position, long duration, float secondProgress, int bufferedPercentage) {
            // Skips callbacks with an unknown or zero duration, so the fraction below never
            // divides by zero.
            if (duration > 0) {
                // Only the fromType values listed here go through the trial check. All other
                // callers get plain progress with no limit.
                if (!TextUtils.isEmpty(fromType) && (fromType.equals("")|| fromType.equals("") || fromType.equals(""))) {
                    //需要判断试看时长
                    ProgressJudge(position,duration,trySeeTime,po,fromType);
                }else{
                    float progress = position * 1.0f / duration;
                    mProgressPv.setProgress(progress, position, duration, trySeeTime,po.getIsAudition(),fromType);
                    if (po != null) {
                        po.setPlayPosition(position);
                    }
                }
            }
        }

        @Override
        public void onSeekTo(VideoEntity po, long position) {

        }
    }

    /**
     * Counts whole minutes by dividing by 60, e.g. 150 gives 2 and 720 gives 12. Values below 60
     * take the early return, and the prefix branch splits on whether the count is under 10.
     */
    public String parseMin(long countTime){
        String addZero;
        if (countTime/60 == 0)return "";
        if (countTime/60 <10){
            addZero = "";
        }else {
            addZero = "";
        }
        return (addZero+countTime/60)+"";
    }
}
