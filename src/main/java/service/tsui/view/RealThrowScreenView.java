/*
 * Shows the controls for a video being cast to another screen, and moves itself between an
 * embedded small-screen slot and the activity's full-screen content frame. changeToWholeIv
 * requests a new orientation and sets isAction. onConfigurationChanged then calls
 * changeOrientation, which reparents the view and calls setType to restyle it for the current
 * mode. A Handler drives the control bar: SHOW_UI animates it in and schedules HIDE_UI two seconds
 * later, and HIDE_UI animates it out and, in landscape, hides the system bars. While attached, a
 * listener on the casting service keeps the play/pause button and progress bar in step with the
 * remote player, and taps are routed back to that service.
 */
package service.tsui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.DensityUtils;
import component.toolkit.utils.LogUtils;

import java.util.List;

import service.interfaces.zgxt.IThrowScreenService;
import service.interfaces.zgxt.ZgxtServiceTransfer;

import uniform.custom.utils.StatusBarUtil;

/**
 * 功能描述：   投屏播放控制view
 */

public class RealThrowScreenView extends FrameLayout implements View.OnClickListener {
    //隐藏UI
    private static final int HIDE_UI = 1;
    //显示UI
    private static final int SHOW_UI = 2;
    //延时毫秒数
    private static final int DELAY_TIME = 2 * 1000;

    //小屏返回箭头
    private ImageView ivBack;
    //设备名称
    private TextView tvName;
    //投屏标题
    private TextView tvTitle;
    //主页顶部头部菜单布局
    private ConstraintLayout topLinear;
    //进度条区域
    private ThrowScreenProgressView pvProgress;
    //投屏课程标题
    private TextView courseTitle;
    //点播和直播的覆盖层
    private ThrowScreenCoverLayout pvPointCover;
    //投屏按钮（直播）
    private ImageView ivThrowScreen;
    //取消投屏（直播）
    private TextView tvCloseScreen;
    //投屏暂停/播放按钮（直播）
    private ImageView ivPlayOrPause;
    //切换投屏（直播）
    private TextView tvChangeScreen;
    //全屏放大按钮
    private ImageView ivChangeToWhole;
    //主页底部控制菜单布局
    private LinearLayout llOperateLinear;

    /**
     * Cast to Activity wherever the window, content frame or orientation is touched, so the view
     * must be created with an Activity context.
     */
    private Context mContext;

    private VideoEntity videoEntity;
    /**
     * Also chooses the text sizes in setThrowScreenUI and whether the back arrow and top-bar
     * animations are used; most checks treat any non-zero value as full screen.
     */
    private int type = 0;//0：小屏，1：全屏
    private ViewGroup parent;
    /**
     * Last total reported by onPlayPositionUpdate for the matching video. onSeek scales it by the
     * seek fraction, so it stays 0 and every seek goes to 0 until the first update arrives.
     */
    private long totalProgress = 0;
    /**
     * Set when the light-status-bar flag was on before going full screen, and passed to
     * StatusBarUtil.setStatusBarMode on the way back; it is only ever set to true here.
     */
    private boolean isDark = false;
    /**
     * Marks an orientation change requested by changeToWholeIv. onConfigurationChanged reparents
     * only when it is set and then clears it, so rotations this view did not start are ignored.
     */
    private boolean isAction = false;
    /**
     * Whether the control bar is shown. showOperate and hideOperate return early when it already
     * matches, so repeated or queued SHOW_UI/HIDE_UI messages have no further effect.
     */
    private boolean isShow;
    /**
     * These animators are created lazily in initOperateAnim and initStatusBgAnim and reused for
     * every show and hide.
     */
    private ObjectAnimator operateOutAnimator;
    private ObjectAnimator operateInAnimator;
    private ObjectAnimator statusBgInAnimator;
    private ObjectAnimator statusBgOutAnimator;
    private ObjectAnimator backOutAnimator;
    private ObjectAnimator backInAnimator;
    /**
     * Built in initListener and registered with the casting service only between
     * onAttachedToWindow and onDetachedFromWindow.
     */
    private IThrowScreenService.OnThrowingScreenListener throwingScreenListener;

    /**
     * Small-screen container that changeOrientation(false, ...) adds this view back into. It must
     * be set before leaving full screen, and it receives LinearLayout.LayoutParams.
     */
    public void setParentView(ViewGroup viewGroup) {
        parent = viewGroup;
    }

    public RealThrowScreenView(@NonNull Context context) {
        this(context, null);
    }

    public RealThrowScreenView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RealThrowScreenView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without attaching and then added at index 0, so views added later, such as the
        // full-screen status-bar strip, are drawn above the layout.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_throwing_screen, this, false);
        addView(inflate, 0);
        this.mContext = context;

        // initView must run before initListener, which registers click and cover listeners on the
        // views initView finds.
        initView();
        initListener();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the view's own background only schedules a hide two seconds later.
                // Showing the controls goes through the cover layout's onOperate instead.
                handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
            }
        });
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only acts on rotations started by changeToWholeIv. The flag is cleared before
        // reparenting, so a second configuration change does nothing.
        if (!isAction) {
            return;
        }
        isAction = false;
        // Reparents only when the new orientation differs from the current mode: small screen
        // turning landscape becomes full screen, and full screen turning portrait becomes small. A
        // matching orientation leaves the view in place but still notifies the manager below.
        if (type == 0) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && mContext != null) {
                changeOrientation(true, false);
            }
        } else if (type == 1) {
            if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && mContext != null) {
                changeOrientation(false, false);
            }
        }
        //改变转屏状态
        ThrowScreenViewManager.getInstance().configurationChanged();
    }

    /**
     * 转屏
     *
     * @param isWhole true：从小屏->全屏；false：从全屏->小屏。
     */
    public void changeOrientation(boolean isWhole, boolean needDark) {
        // Full-screen path: detach from the current parent, attach to the activity's content frame
        // at match-parent size, then overlay a background strip as tall as the status bar.
        if (isWhole) {
            Window window = ((Activity) mContext).getWindow();
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                View decorView = window.getDecorView();
                // Records a light status bar before the call below overwrites the whole visibility
                // mask, so it can be restored when returning to small screen.
                if ((decorView.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) == View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) {
                    isDark = true;
                }
                //设置图层延伸至状态栏,导航栏，设置了那么系统就不会给我们的布局预留空间了，并且让我们的布局显示在状态栏和底部的虚拟导航栏的下方，这样一来，我们就可以使用透明效果了
                if (!needDark) {
                    // Replaces all system UI flags, which clears the light-status-bar flag, so the
                    // layout extends under the status bar. This is skipped when needDark is true.
                    decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }

            }
            ViewParent currentParent = getParent();
            ((ViewGroup) currentParent).removeView(this);
            FrameLayout content = ((Activity) mContext).findViewById(android.R.id.content);
            LayoutParams fullScreenParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // The fixed id is set while the view sits in the content frame and is reset to NO_ID
            // when it returns to small screen.
            setId(R.id.fl_real_throw_screen_view);
            content.addView(this, fullScreenParams);

            // setType restyles the controls for full screen before the status strip is added.
            setType(1);

            // The strip gets the status_bg id so showOperate, hideOperate and the small-screen
            // path can find it. Its animators slide it by the status-bar height.
            View view = new View(mContext);
            int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
            LayoutParams statusBarParams = new LayoutParams(LayoutParams.MATCH_PARENT, statusBarHeight);
            view.setBackgroundResource(R.drawable.shape_status_bar_bg);
            view.setId(R.id.status_bg);
            addView(view, statusBarParams);
        } else {
            // Status-bar mode is restored only on API 21 and above, with an Activity context and
            // needDark false, mirroring the flags cleared on the way in.
            if (mContext != null && mContext instanceof Activity && Build.VERSION.SDK_INT >= 21 && !needDark) {
                if (isDark) {
                    StatusBarUtil.setStatusBarMode((Activity) mContext, true);
                } else {
                    StatusBarUtil.setStatusBarMode((Activity) mContext, false);
                }
            }

            FrameLayout content = ((Activity) mContext).findViewById(android.R.id.content);
            content.removeView(this);
            setId(View.NO_ID);
            // New LinearLayout params with match-parent width and wrap-content height replace the
            // full-screen FrameLayout params before the view is re-added to parent.
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            parent.addView(this);

            setType(0);

            // The status strip only exists after a full-screen switch, so the null check covers a
            // view that never left small screen.
            View view = findViewById(R.id.status_bg);
            if (view != null) {
                removeView(view);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        //小屏返回箭头
        ivBack = (ImageView) this.findViewById(R.id.iv_back);
        //设备名称
        tvName = (TextView) this.findViewById(R.id.tv_name);
        //投屏标题
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        //主页顶部头部菜单布局
        topLinear = (ConstraintLayout) this.findViewById(R.id.top_linear);
        //进度条区域
        pvProgress = (ThrowScreenProgressView) this.findViewById(R.id.pv_progress);
        //投屏课程标题
        courseTitle = (TextView) this.findViewById(R.id.course_title);
        //点播和直播的覆盖层
        pvPointCover = (ThrowScreenCoverLayout) this.findViewById(R.id.pv_point_cover);
        //投屏按钮（直播）
        ivThrowScreen = (ImageView) this.findViewById(R.id.iv_throw_screen);
        //取消投屏（直播）
        tvCloseScreen = (TextView) this.findViewById(R.id.tv_close_screen);
        //投屏暂停/播放按钮（直播）
        ivPlayOrPause = (ImageView) this.findViewById(R.id.iv_play_or_pause);
        //切换投屏（直播）
        tvChangeScreen = (TextView) this.findViewById(R.id.tv_change_screen);
        //全屏放大按钮
        ivChangeToWhole = (ImageView) this.findViewById(R.id.iv_change_to_whole);
        //主页底部控制菜单布局
        llOperateLinear = (LinearLayout) this.findViewById(R.id.ll_operate_linear);
    }

    /**
     * 初始化控件数据
     *
     * @param entity 视频实体类
     */
    public void initData(VideoEntity entity) {
        // Keeps the entity because setThrowScreenUI reads its title and fromType, and
        // onPlayPositionUpdate matches its id and writes the play position into it.
        this.videoEntity = entity;
        //设置标题
        courseTitle.setText(entity.getMediaTitle());
        //设置是否暂停还是播放
        ivPlayOrPause.setSelected(ZgxtServiceTransfer.$().getThrowScreenService().isPlaying());
    }

    /**
     * 初始化控件监听事件
     */
    private void initListener() {
        //小屏返回箭头
        ivBack.setOnClickListener(this);
        //取消投屏（直播）
        tvCloseScreen.setOnClickListener(this);
        //切换投屏（直播）
        tvChangeScreen.setOnClickListener(this);
        //投屏暂停/播放按钮（直播）
        ivPlayOrPause.setOnClickListener(this);
        //投屏按钮（直播）
        ivThrowScreen.setOnClickListener(this);
        //全屏放大按钮
        ivChangeToWhole.setOnClickListener(this);
        //按当前大小屏初始化界面样式
        ivChangeToWhole.post(new Runnable() {
            @Override
            public void run() {
                // Deferred with post, so it applies whatever type is set when the message runs.
                // Small screen hides the top bar with GONE here, while setType uses INVISIBLE.
                if (type == 0) {
                    topLinear.setVisibility(View.GONE);
                    ivChangeToWhole.setImageResource(R.drawable.change_to_whole);
                } else {
                    topLinear.setVisibility(View.VISIBLE);
                    ivChangeToWhole.setImageResource(R.drawable.change_to_small);
                }
                setThrowScreenUI();
            }
        });


        //进度条拖动滑竿监听器
        pvProgress.setPointActionListener(new ThrowScreenProgressView.OnPointActionListener() {
            @Override
            public void onSeek(float seek) {
                // Maps the bar fraction onto the last reported total: a total of 120000 and a seek
                // of 0.25 give 30000, which is truncated to int before being passed to seekTo.
                long seekPosition = (int) (totalProgress * seek);
                ZgxtServiceTransfer.$().getThrowScreenService().seekTo((int) seekPosition);
            }
        });
        //覆盖层点击监听器
        pvPointCover.setCoverEventListener(new ThrowScreenCoverLayout.OnCoverEventListener() {
            @Override
            public void onOperate() {
                // A tap on the cover toggles the controls through setOperationView.
                setOperationView();
            }
        });
        //播放监听器
        throwingScreenListener = new IThrowScreenService.OnThrowingScreenListener() {
            @Override
            public void onDisconnect(String errorMsg) {
                LogUtils.e("断开链接");
            }

            @Override
            public void onStartLoading() {
                // Selected means playing. Among these callbacks only onPlayStart selects the
                // button, and the other playback events clear it.
                ivPlayOrPause.setSelected(false);
            }

            @Override
            public void onPlayError(String errorMsg) {
                ivPlayOrPause.setSelected(false);
            }

            @Override
            public void onPlayStart() {
                ivPlayOrPause.setSelected(true);
            }

            @Override
            public void onPlayPause() {
                ivPlayOrPause.setSelected(false);
            }

            @Override
            public void onPlayExit() {
                ivPlayOrPause.setSelected(false);
            }

            @Override
            public void onPlayComplete() {
                ivPlayOrPause.setSelected(false);
            }

            @Override
            public void onSearchSuccess(List<ThrowScreenSearchDetailBean> detailBeanList) {

            }

            @Override
            public void onSearchError(String errorMsg) {

            }

            @Override
            public void onConnectSuccess(ThrowScreenSearchDetailBean bean, VideoEntity videoEntity) {
                // Shows the connected device's name as reported by the service.
                tvName.setText(bean.getName());
            }

            @Override
            public void onConnectError(String errorMsg) {

            }

            @Override
            public void onPlayPositionUpdate(long currentPosition, long totalPosition) {
                VideoEntity vEntity = ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity();
                // Ignores updates for any video other than the one passed to initData, compared by
                // id, so nothing changes before initData is called.
                if (videoEntity != null && vEntity != null && TextUtils.equals(vEntity.getId(), videoEntity.getId())) {
                    totalProgress = totalPosition;
                    // Fraction for the progress bar; for example, 30000 of 120000 gives 0.25. The
                    // division is in float, so a total of 0 yields a non-finite value instead of
                    // throwing.
                    float seek = (currentPosition * 1.0f) / totalPosition;
                    // Writes the position back into the entity held by this view, so it carries
                    // the latest remote position.
                    videoEntity.setPlayPosition(currentPosition);
                    if (pvProgress != null) {
                        pvProgress.setProgress(seek, currentPosition, totalPosition);
                    }
                }
            }

            @Override
            public void onBrowseStart(VideoEntity videoEntity) {

            }

            @Override
            public void onBrowseStop() {

            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, as the service outlives this view and its activity.
        // changeOrientation detaches and re-attaches this view when it moves between parents.
        ZgxtServiceTransfer.$().getThrowScreenService().addOnThrowingScreenListener(throwingScreenListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ZgxtServiceTransfer.$().getThrowScreenService().removeOnThrowingScreenListener(throwingScreenListener);
    }

    public boolean changeOrientationByBackPress() {
        // A back press toggles the mode the same way the arrow buttons do, and always reports the
        // event as handled.
        changeToWholeIv();
        return true;
    }

    /**
     * 设置大小屏
     *
     * @param type 0：小屏，1：全屏
     */
    public void setType(int type) {
        // Only restyles the view. Reparenting is done by changeOrientation, which calls this after
        // moving the view.
        this.type = type;
        if (type == 0) {
            topLinear.setVisibility(View.INVISIBLE);
            ivChangeToWhole.setImageResource(R.drawable.change_to_whole);
        } else {
            topLinear.setVisibility(View.VISIBLE);
            ivChangeToWhole.setImageResource(R.drawable.change_to_small);
        }
        setThrowScreenUI();
    }

    /**
     * 改变大小屏图标。
     */
    public void changeToWholeIv() {
        // Arms onConfigurationChanged, which does the actual reparenting once the requested
        // orientation takes effect.
        isAction = true;
        // Small screen asks for sensor landscape, and full screen asks for sensor portrait. Both
        // tell the manager and the video player service, which receives this view's grandparent as
        // its container.
        if (type == 0) {
            if (mContext instanceof Activity) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            }
            //告诉播放器转屏
            ThrowScreenViewManager.getInstance().changeScreenOrientation(true);
            //设置转屏
            ZgxtServiceTransfer.$().getVideoPlayerService().changeOrientation(((Activity) mContext), (ViewGroup) getParent().getParent(), true);

        } else {
            if (mContext instanceof Activity) {
                ((Activity) mContext).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                //设置转屏
                ZgxtServiceTransfer.$().getVideoPlayerService().changeOrientation(((Activity) mContext), (ViewGroup) getParent().getParent(), false);
            }
            //告诉播放器转屏
            ThrowScreenViewManager.getInstance().changeScreenOrientation(false);

        }
        // Clears any pending show or hide and restarts the two-second hide timer.
        handler.removeMessages(SHOW_UI);
        handler.removeMessages(HIDE_UI);
        handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
    }

    public void setHideOperationView() {
        // Hides at once and drops a pending delayed hide, but only when the controls are shown.
        if (isShow) {
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(HIDE_UI);
        }
    }

    public void setOperationView() {
        // Toggles the controls: shown controls hide at once, and hidden ones get SHOW_UI, which
        // also schedules their own hide two seconds later.
        if (isShow) {
            handler.removeMessages(HIDE_UI);
            handler.sendEmptyMessage(HIDE_UI);
        } else {
            handler.sendEmptyMessage(SHOW_UI);
        }
    }

    /**
     * 设置投屏UI为大小屏的样式
     */
    private void setThrowScreenUI() {
        if (type == 0) {
            // Small-screen sizes are in sp. Full screen below uses larger text and 110x43 dp
            // buttons instead of 71x28 dp.
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvCloseScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            tvChangeScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

            //改变切换控制布局的宽高（看成一直边宽71dp，高28dp的矩形）
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(71), DensityUtils.dip2px(28));
            //设置间隔一dp
            layoutParams.rightMargin = DensityUtils.dip2px(1);
            tvChangeScreen.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(71), DensityUtils.dip2px(28));
            tvCloseScreen.setLayoutParams(layoutParams1);

            //改变完成标题后距离顶部的margin值
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // fromType "3" or "4" gives the title a 35 dp top margin, and any other value, null
            // included, gives 60 dp. This margin is only set in small screen.
            if (videoEntity != null && videoEntity.getFromType() != null &&
                    ("3".equals(videoEntity.getFromType()) || "4".equals(videoEntity.getFromType()))) {
                //直播
                layoutParams2.topMargin = DensityUtils.dip2px(35);
            } else {
                layoutParams2.topMargin = DensityUtils.dip2px(60);
            }
            tvTitle.setLayoutParams(layoutParams2);
        } else {
            tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvCloseScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvChangeScreen.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);

            //改变切换控制布局的宽高（看成一直边宽110dp，高43dp的矩形）
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dip2px(110), DensityUtils.dip2px(43));
            //设置间隔一dp
            layoutParams.rightMargin = DensityUtils.dip2px(1);
            tvChangeScreen.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(DensityUtils.dip2px(110), DensityUtils.dip2px(43));
            tvCloseScreen.setLayoutParams(layoutParams1);
        }
        // Refreshes the course title from the stored entity on every restyle.
        if (videoEntity != null) {
            courseTitle.setText(videoEntity.getMediaTitle());
        }
    }

    /**
     * 开始浏览模式
     */
    public void startBrowse() {
        //开始浏览
        ZgxtServiceTransfer.$().getThrowScreenService().startBrowse(0, videoEntity);
        // Hides right after starting a browse. The browse call passes videoEntity, which is null
        // until initData runs.
        handler.sendEmptyMessage(HIDE_UI);
    }

    public void updateThrowScreenView(ThrowScreenSearchDetailBean bean) {
        if (bean != null) {
            // Keeps the current name when the bean's name is the empty string.
            if (!"".equals(bean.getName())) {
                tvName.setText(bean.getName());
            }
            // SHOW_UI already schedules its own HIDE_UI, so two hides end up queued. The second
            // one finds isShow false and returns.
            handler.sendEmptyMessage(SHOW_UI);
            handler.sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
        }
    }

    /**
     * 显示操作UI界面
     */
    private void showOperate() {
        // Guarded by isShow, so a repeated SHOW_UI neither restarts the animations nor changes
        // state.
        if (isShow) {
            return;
        }
        isShow = true;
        // The back arrow and its top-bar animation are only used in full screen.
        if (type != 0) {
            ivBack.setVisibility(View.VISIBLE);
            if (backInAnimator != null) {
                backInAnimator.start();
            }
        }
        initOperateAnim();
        if (operateInAnimator != null) {
            operateInAnimator.start();
        }


        // The status strip exists only in full screen, so small screen returns after the
        // control-bar animation.
        View view = findViewById(R.id.status_bg);
        if (view == null) {
            return;
        }
        initStatusBgAnim(view);
        if (statusBgInAnimator != null) {
            statusBgInAnimator.start();
        }

    }

    /**
     * 隐藏操作UI界面
     */
    private void hideOperate() {
        if (!isShow) {
            return;
        }
        isShow = false;

        // Ends any running animation first, so the out animation starts from a settled position.
        initOperateAnim();

        if (operateOutAnimator != null) {
            operateOutAnimator.start();
        }
        if (type != 0) {
            if (backOutAnimator != null) {
                backOutAnimator.start();
            }
        }


        View view = findViewById(R.id.status_bg);
        if (view == null) {
            return;
        }
        initStatusBgAnim(view);
        if (statusBgOutAnimator != null) {
            statusBgOutAnimator.start();
        }
    }

    /**
     * 初始化状态栏的动画
     *
     * @param view 状态栏布局
     */
    private void initStatusBgAnim(View view) {
        if (mContext == null) {
            return;
        }
        // The height is read on each call but only used when the animators are first created.
        // Later calls just retarget them to the new strip, which is recreated on every switch to
        // full screen.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(mContext);
        if (statusBgInAnimator == null) {
            statusBgInAnimator = ObjectAnimator.ofFloat(view, "translationY", -statusBarHeight, 0);
        } else {
            statusBgInAnimator.setTarget(view);
        }
        if (statusBgOutAnimator == null) {
            statusBgOutAnimator = ObjectAnimator.ofFloat(view, "translationY", 0, -statusBarHeight);
        } else {
            statusBgOutAnimator.setTarget(view);
        }
        // Ends whichever strip animation is still running, so the next one starts from its final
        // position.
        if (statusBgInAnimator != null && statusBgInAnimator.isRunning()) {
            statusBgInAnimator.end();
        }
        if (statusBgOutAnimator != null && statusBgOutAnimator.isRunning()) {
            statusBgOutAnimator.end();
        }
    }

    /**
     * 初始化底部操作UI的动画
     */
    private void initOperateAnim() {
        // 30 dp in pixels from the display density, for example 60 px at density 2.0. The control
        // bar slides down by this distance to hide.
        float px = getResources().getDisplayMetrics().density * 30;
        if (operateInAnimator == null) {
            operateInAnimator = ObjectAnimator.ofFloat(llOperateLinear, "translationY", px, 0);
        }
        if (operateOutAnimator == null) {
            operateOutAnimator = ObjectAnimator.ofFloat(llOperateLinear, "translationY", 0, px);
        }
        // The top-bar animators move the bar up by that distance plus dip2px(35). They are only
        // created once full screen has been reached.
        if (type != 0) {
            if (backInAnimator == null) {
                backInAnimator = ObjectAnimator.ofFloat(topLinear, "translationY", -(px + DensityUtils.dip2px(35)), 0);
            }
            if (backOutAnimator == null) {
                backOutAnimator = ObjectAnimator.ofFloat(topLinear, "translationY", 0, -(px + DensityUtils.dip2px(35)));
            }
        }
        // Every running animation is ended before a new one starts, so a quick show after a hide
        // does not run two animators on one property.
        if (operateInAnimator != null && operateInAnimator.isRunning()) {
            operateInAnimator.end();
        }
        if (operateOutAnimator != null && operateOutAnimator.isRunning()) {
            operateOutAnimator.end();
        }
        if (backInAnimator != null && backInAnimator.isRunning()) {
            backInAnimator.end();
        }
        if (backOutAnimator != null && backOutAnimator.isRunning()) {
            backOutAnimator.end();
        }
    }

    @Override
    public void onClick(View v) {

        // iv_back and iv_change_to_whole both toggle the mode, and the two browse buttons share
        // the same handling.
        int id = v.getId();
        if (id == R.id.iv_back) {
            //切换屏幕图标点击
            changeToWholeIv();
        } else if (id == R.id.iv_change_to_whole) {
            //切换屏幕图标点击
            changeToWholeIv();
        } else if (id == R.id.iv_play_or_pause) {
            //播放暂停点击
            ZgxtServiceTransfer.$().getThrowScreenService().playOrPause();
        } else if (id == R.id.iv_throw_screen) {
            //开始浏览按钮
            startBrowse();
            // startBrowse has already queued HIDE_UI. If the controls are shown, this drops that
            // message and sends a fresh one, so only one hide takes effect.
            setHideOperationView();
        } else if (id == R.id.tv_close_screen) {
            //弹出挂断确认弹框
            ThrowScreenViewManager.getInstance().showThrowScreenExitDialog();
        } else if (id == R.id.tv_change_screen) {
            //开始浏览按钮
            startBrowse();
            setHideOperationView();
        }
    }

    /**
     * 1：隐藏
     * 2：显示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (mContext == null) {
                return;
            }
            // Casts the context to Activity to reach the decor view, so every message assumes an
            // Activity context.
            Activity activity = (Activity) mContext;
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            // Uses the current resource orientation, not type, to decide whether to touch the
            // system bars.
            Configuration conf = getResources().getConfiguration();
            switch (msg.what) {
                case HIDE_UI:
                    // In landscape, hiding the controls also hides the status bar with sticky
                    // immersive mode while keeping the layout full-screen and stable.
                    if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
                            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                            uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                            decorView.setSystemUiVisibility(uiOptions);
                        }
                    }
                    hideOperate();
                    break;
                case SHOW_UI:
                    showOperate();
                    // Each show re-arms a two-second hide without removing earlier ones; any extra
                    // hides are absorbed by the isShow guard.
                    sendEmptyMessageDelayed(HIDE_UI, DELAY_TIME);
                    // In landscape the status bar comes back with the controls while the layout
                    // stays full-screen.
                    if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            decorView.setSystemUiVisibility(
                                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                        }
                    }
                    break;
            }
        }
    };


}
