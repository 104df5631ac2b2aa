/*
 * Runs the full-screen audio player page: it builds the controls, copies the launch extras into
 * the shared PlaybackManager singleton and asks PlayControlPresenter to start playback. From then
 * on, player callbacks arriving through playerListener and presenter callbacks such as showChapter
 * drive the play icon, seek bar, title, covers and the VIP or audition hints. Gestures on the
 * PlayOperateView seek forward or backward by 15 or switch to the next chapter, using two stacked
 * cover views that trade places. Most state lives in PlaybackManager rather than in the activity,
 * so the injection in initPlayback must happen before its fields are published there.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import business.interfaces.BusinessTransfer;
import business.interfaces.IFlowRemind;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventListener;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import java.util.HashMap;

import service.QQShareCallBackActivity;
import service.imageload.ImageLoader2;
import com.alvobex.passport.IPassportListener;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.model.AudioTile;
import service.media.protocol.OnPlayerEventListener;
import service.media.protocol.PlayerEventAdapter;
import service.media.timer.SleepTimer;
import service.passport.PassportManager;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;
import uniform.custom.systembar.ActivityHelper;
import uniform.custom.systembar.listener.SystemBarConfig;
import uniform.custom.utils.RateLimitUtils;
import uniform.custom.utils.StatusBarUtil;
import uniform.custom.widget.CommonPaddingView;
import uniform.custom.widget.GuideDialog;
import uniform.custom.widget.MarqueeView;
import uniform.custom.widget.gesture.ISwipeGestureListener;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.play.presentation.presenter.PlayControlPresenter;
import zgxt.business.mediaplay.audio.play.presentation.view.PlayModule;
import zgxt.business.mediaplay.audio.play.presentation.view.contract.PlayPageView;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.MenuMoreFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.fragment.PlayQueueFragment;
import zgxt.business.mediaplay.audio.play.presentation.view.widget.CustomSeekBar;
import zgxt.business.mediaplay.audio.play.presentation.view.widget.PlayOperateView;

/**
 * Player page reached through the /player/page route; it is the presenter's view, the gesture and
 * click receiver, the event bus listener and the retry target of the padding view.
 */
@Route(path = "/player/page")
public class PlayActivity extends QQShareCallBackActivity implements View.OnClickListener, EventListener, IPassportListener.LoginListener, CommonPaddingView.PaddingViewListener, ISwipeGestureListener,PlayPageView,MenuMoreFragment.OnShareClickListener {

    private static final String TAG = "PlayActivity";
    private PlayControlPresenter playPresenter;
    private PlayQueueFragment playQueueFragment;
    private CommonPaddingView paddingView;
    private TextView partialAuditionTip;
    private MarqueeView marqueeView;
    private PlayOperateView playOperateView;
    private GuideDialog guide_dg;
    private View titleBarLayout;
    /**
     * Filled from the sourceType extra by injection in initPlayback and then copied to
     * PlaybackManager.fromType.
     */
    @Autowired(name = "sourceType")
    public int sourceType;
    private ImageView albumBgView;
    private ImageView audioCoverView;
    private ImageView audioCoverNextView;
    private ImageView playButton;
    private CustomSeekBar seekBar;
    private ImageView lastButton;
    private ImageView nextButton;
    private ImageView listButton;
    private View speedLayout;
    private TextView speedText;
    private TextView timerText;
    private View timerLayout;
    private Button vipButton;
    private ImageView playOrderButton;
    private ImageView shareButton;
    private ImageView closeButton;
    /**
     * Tells which of the two stacked cover views is in front: true means audioCoverView is shown
     * and audioCoverNextView waits behind for the next cover. onSwipeUp flips it after each
     * completed switch, and preloadNextCover and showEmpty pick their target view from it.
     */
    private boolean isCoverFirstShown = true;
    /**
     * Set while an up-swipe animation runs, so further up-swipes are ignored until its end
     * listener clears the flag.
     */
    private boolean isSwitching = false;
    /**
     * Work to run after the next chapter is shown: 2 refreshes a visible queue dialog, 3 reloads
     * the play list, any other value does nothing; handlePendingAction resets it to 0.
     */
    private int pendingAction = 0;
    /**
     * While true, onTrackPositionChanged leaves the seek bar alone.
     */
    private boolean isSeeking = false;
    /**
     * These injected extras are written into PlaybackManager by initPlayback; the rest of the page
     * reads PlaybackManager, not these fields.
     */
    @Autowired(name = "courseId")
    public String courseId = "";
    @Autowired(name = "chapterId")
    public String chapterId = "";
    @Autowired(name = "sort")
    public int sort = 0;

    @Override
    protected Object getLayoutId() {
        return R.layout.play_activity;
    }

    @Override
    protected void initViews(Intent intent) {
        // The presenter is created first because initPlayback, called at the end of this method,
        // uses it.
        playPresenter = new PlayControlPresenter(this, PlayModule.getComponentStruct());
        paddingView = (CommonPaddingView) findViewById(R.id.cpv_playingview);
        playOperateView = findViewById(R.id.pov_playview_gesture);
        playOperateView.setSwipeGestureListener(this);
        // On API level 20 and below the gesture view is given no background drawable.
        if (Build.VERSION.SDK_INT <= 20) {
            playOperateView.setBackground(null);
        }
        marqueeView = findViewById(R.id.marqueeView);
        speedLayout = findViewById(R.id.ll_playview_speed);
        speedText = findViewById(R.id.tv_playview_speed);
        albumBgView = (ImageView) findViewById(R.id.iv_playview_album_bg);
        audioCoverView = (ImageView) findViewById(R.id.iv_playview_audio_cover);
        audioCoverNextView = (ImageView) findViewById(R.id.iv_playview_audio_cover_next);
        timerText = findViewById(R.id.tv_playview_timer);
        timerLayout = findViewById(R.id.ll_playview_timer);
        playButton = (ImageView) findViewById(R.id.iv_playview_start);
        seekBar = (CustomSeekBar) findViewById(R.id.ps_playview_seekbar);
        // The maximum stays 0 until updateProgress receives a positive duration.
        seekBar.setMaxProgress(0);
        //播放进度条高度和颜色
        seekBar.setProgressBarHeight(3);
        seekBar.setCacheProgressBarHeight(3);
        seekBar.setProgressBarColor(R.color.color_FF6E07);
        seekBar.setCacheProgressBarColor(R.color.color_FDA05E);
        seekBar.setProgressBgColor(R.color.color_FFD5C4);
        //播放时间显示提示和背景色
        seekBar.setTextBgColor(R.color.color_333333);
        seekBar.setTextColor(android.R.color.white);
        seekBar.setTextSize(11);
        //播放进度圆点
        seekBar.setIsDrawDia(false);
        lastButton = (ImageView) findViewById(R.id.iv_playview_last);
        nextButton = (ImageView) findViewById(R.id.iv_playview_next);
        listButton = (ImageView) findViewById(R.id.iv_playview_list);
        playOrderButton = findViewById(R.id.iv_playview_playorder);
        vipButton = findViewById(R.id.btn_playview_audio_vip);
        titleBarLayout = findViewById(R.id.rl_playview_titlebar);
        // Posted so the window is attached and laid out before the notch is queried; a zero notch
        // height leaves the margin unchanged, otherwise the title bar's top margin is set to that
        // height so it sits below the notch.
        titleBarLayout.post(new Runnable() {
            @Override
            public void run() {
                if (ActivityHelper.hasNotch(getWindow())) {
                    int statusHeight = ActivityHelper.getInstance().getNotchHeight(getWindow());
                    if (statusHeight == 0) {
                        return;
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleBarLayout.getLayoutParams();
                    params.topMargin = statusHeight;
                    titleBarLayout.setLayoutParams(params);
                }
            }
        });
        shareButton = (ImageView) findViewById(R.id.iv_playview_share);
        closeButton = (ImageView) findViewById(R.id.iv_playview_close);
        partialAuditionTip = findViewById(R.id.tip_partial_audition);

        timerLayout.setOnClickListener(this);
        speedLayout.setOnClickListener(this);
        speedText.setOnClickListener(this);
        playButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        lastButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        listButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        playOrderButton.setOnClickListener(this);
        vipButton.setOnClickListener(this);
        seekBar.setProgressListener(new MyOnSeekBarChangeListener());
        // A transparent highlight plus LinkMovementMethod lets the ClickableSpan set in
        // showPartialEndTip receive taps without tinting the tapped text.
        partialAuditionTip.setHighlightColor(0);
        partialAuditionTip.setMovementMethod(LinkMovementMethod.getInstance());
        partialAuditionTip.setOnClickListener(this);
        // The same four event types are unregistered in onDestroy, so any type added here needs a
        // matching unregister there.
        EventDispatcher.getInstance().register(11, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_NETWORK_STATE_CHANGE, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_PLAYER_SPEED_CHANGED, this);
        EventDispatcher.getInstance().register(EventConstants.EVENT_SERVICE_STARTED_STATE, this);
        // Runs last because it writes to the timer and speed labels and starts playback, so every
        // view and the presenter must already exist.
        initPlayback();
    }

    /**
     * From Lollipop on, the layout extends under a transparent status bar and StatusBarUtil's dark
     * mode is switched off; on API 19 and 20 the status bar is hidden instead, and older versions
     * are left as they are.
     */
    @Override
    public void applyStatusBar(SystemBarConfig systemBarConfig) {
        //设置状态栏透明
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //布局延伸到状态栏下方
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            StatusBarUtil.setDarkMode(PlayActivity.this, false);

        } else if (Build.VERSION.SDK_INT >= 19) {
            //隐藏状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        }
    }

    @Override
    public void onEvent(EventMessage eventMessage) {
        // Dispatches by event type; the speed and VIP-button updates touch views and are posted to
        // the main thread, while reloadPlayList is called directly on whatever thread delivered
        // the event.
        try {
            if (eventMessage.getType() == EventConstants.EVENT_NETWORK_STATE_CHANGE) {
                eventMessage.getData();
            } else if (eventMessage.getType() == EventConstants.EVENT_PLAYER_SPEED_CHANGED) {
                ThreadManager.getInstance().newTask(new Runnable() {
                    @Override
                    public void run() {
                        speedText.setText(playPresenter.getFormatPlayRate());
                    }
                }).onMainThread().execute();
            } else if (eventMessage.getType() == 11) {
                ThreadManager.getInstance().newTask(new Runnable() {
                    @Override
                    public void run() {
                        // Only non-VIP users see the VIP button.
                        if (!BusinessTransfer.$().getUserCenter().isVip()) {
                            vipButton.setVisibility(View.VISIBLE);
                        } else {
                            vipButton.setVisibility(View.GONE);
                        }
                    }
                }).onMainThread().execute();
                // The play list reload does not wait for the posted visibility update.
                playPresenter.reloadPlayList();
            } else if (eventMessage.getType() == EventConstants.EVENT_SERVICE_STARTED_STATE) {
                // Adds playerListener to the player service once it reports its start state, and
                // syncs the play icon with it.
                bindPlayerListener();
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.marqueeView.startScroll();
        // 是否开启锁屏
        boolean isAllowLock = SPUtils.getInstance("zgxt_sp_player").getBoolean("playing_no_lock", true);
        // The playing_no_lock preference defaults to true; when it is true the screen is kept on
        // while the page is in the foreground, and onPause clears the flag again.
        if (isAllowLock) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Restores the timer and speed labels, injects the launch extras, publishes them to
     * PlaybackManager and asks the presenter to toggle playback; onDisableNetViewClicked runs the
     * whole sequence again.
     */
    private void initPlayback() {
        playPresenter.updatePlayModeIcon(playOrderButton);
        // The sleep timer is reattached to the player, with a main-thread handler and this page as
        // tick receiver, only when a timer is already set; orange text marks a set timer, grey an
        // idle one.
        if (SleepTimer.getInstance().isTimerSet()) {
            SleepTimer.getInstance().init(PlaybackManager.getInstance().getPlayer(), new Handler(this.getMainLooper()), this);
            this.timerText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_FF6E07));
        } else {
            this.timerText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_555555));
        }
        String remainingText = SleepTimer.getInstance().getRemainingText();
        this.timerText.setText(remainingText);
        this.speedText.setText(playPresenter.getFormatPlayRate());
        // Injection must come before the four assignments below, otherwise PlaybackManager would
        // receive the field initializers instead of the intent extras.
        ARouter.getInstance().inject(this);
        PlaybackManager.getInstance().setPlayerEventListener(playerListener);
        PlaybackManager.getInstance().fromType = sourceType;
        PlaybackManager.getInstance().courseId = courseId;
        PlaybackManager.getInstance().currentChapterId = chapterId;
        PlaybackManager.getInstance().sortBy = sort;
        playPresenter.togglePlay();
    }

    /**
     * Sleep timer tick: refreshes the remaining text and its colour the same way initPlayback does
     * and forces the label visible; skipped if the label was never bound.
     */
    @Override
    public void onTick() {
        if (this.timerText != null) {
            String remainingText = SleepTimer.getInstance().getRemainingText();
            if (SleepTimer.getInstance().isTimerSet()) {
                this.timerText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_FF6E07));
            } else {
                this.timerText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_555555));
            }
            this.timerText.setText(remainingText);
            this.timerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike injection, a missing sort extra becomes 0 here instead of keeping the previous value,
     * and only PlaybackManager is updated, not this activity's fields.
     */
    public void updateFromIntent(Intent intent) {
        PlaybackManager.getInstance().courseId = intent.getStringExtra("courseId");
        PlaybackManager.getInstance().currentChapterId = intent.getStringExtra("chapterId");
        PlaybackManager.getInstance().sortBy = intent.getIntExtra("sort", 0);
        playPresenter.reloadPlayList();
    }

    /**
     * Scrolling is restarted after each text change; the call is skipped once onDestroy has nulled
     * the view.
     */
    private void setMarqueeText(String text) {
        if (marqueeView != null) {
            marqueeView.setText(text);
            marqueeView.startScroll();
        }
    }

    /**
     * Reads the course from the shared play queue, writes its sort order back into
     * PlaybackManager.sortBy and loads its cover into the background view; the share button is
     * shown even when there is no queue.
     */
    private void loadAlbumBackground() {
        PlayQueueListEntity playQueueListEntity = PlaybackManager.getInstance().playQueue;
        if (playQueueListEntity != null) {
            CourseEntity courseEntity = playQueueListEntity.courseEntity;
            PlaybackManager.getInstance().sortBy = courseEntity.sortby;
            ImageLoader2.getInstance().buildRequest(ImageLoader2.normalizeUrl(courseEntity.coverUrl), null)
                    .into(new BitmapImageViewTarget(albumBgView) {
                @Override
                protected void setResource(Bitmap bitmap) {
                    // Only a real bitmap is applied; the view is tagged with the cover URL under
                    // its own id as key and then shown.
                    if (view != null && bitmap != null) {
                        view.setTag(view.getId(), courseEntity.coverUrl);
                        view.setImageBitmap(bitmap);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the given chapter's cover into whichever cover view is currently behind, so a later
     * up-swipe can reveal it, and resets the play button to the play icon; a null chapter does
     * nothing.
     */
    private void preloadNextCover(ChapterEntity nextChapter) {
        if (nextChapter == null) {
            return;
        }
        LogUtils.e("preloadNextAudioInfo:" + nextChapter.mPhotoUrl);
        ImageView _coverView = isCoverFirstShown ? audioCoverNextView : audioCoverView;
        ImageView playButton = this.playButton;
        playButton.setImageResource(R.drawable.ic_playview_play);
        if (playButton.getTag(playButton.getId()) != null && playButton.getTag(playButton.getId()).equals(nextChapter.mPhotoUrl)) {
            playButton.setVisibility(View.VISIBLE);
        } else {
            ImageLoader2.getInstance().loadRoundedImage(this, ImageLoader2.normalizeUrl(nextChapter.mPhotoUrl), 0, _coverView, 5);
        }
    }

    /**
     * Hides the VIP and audition hints, then, when both the current chapter and the course are
     * known, puts the chapter name into the marquee, loads its cover into the front view and
     * recomputes the hints through updateVipHint. A front view already tagged with the same URL is
     * only made visible, not reloaded.
     */
    @Override
    public void showEmpty() {
        vipButton.setVisibility(View.GONE);
        partialAuditionTip.setVisibility(View.GONE);
        ChapterEntity mCurrentChapter = PlaybackManager.getInstance().getCurrentChapter();
        CourseEntity courseEntity = PlaybackManager.getInstance().getCourse();
        if (mCurrentChapter != null && courseEntity != null) {
            setMarqueeText(mCurrentChapter.mCName);
            LogUtils.e("updateAudioInfo:" + mCurrentChapter.mPhotoUrl);
            ImageView _coverView = (isCoverFirstShown ? audioCoverView : audioCoverNextView);
            String phoUrl = mCurrentChapter.mPhotoUrl;
            if (_coverView.getTag(_coverView.getId()) != null && _coverView.getTag(_coverView.getId()).equals(phoUrl)) {
                _coverView.setVisibility(View.VISIBLE);
            } else {
                ImageLoader2.getInstance().loadRoundedImage(this, ImageLoader2.normalizeUrl(phoUrl), 0, _coverView, 5);
            }
            updateVipHint();
        }
    }


    private void showControls() {
        this.lastButton.setVisibility(View.VISIBLE);
        this.listButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * A single tap on the gesture area calls PlaybackManager.play directly, bypassing the click
     * throttle.
     */
    @Override
    public void onClick2(MotionEvent e) {
        PlaybackManager.getInstance().play();
    }

    @Override
    public void onClick(View v) {
        // Taps within 500 ms are dropped; the key is TAG, which the swipe handlers also pass.
        if (RateLimitUtils.isTooFrequentByKey(500, TAG)) {
            return;
        }
        if (v == playButton) {
            // A player that is neither playing nor paused restores the last saved course through
            // resumeLastPlay; otherwise the current state is tracked and playOrPause toggles it.
            if (!BusinessTransfer.$().getiPlayer().isPlaying() && !BusinessTransfer.$().getiPlayer().isPausing()) {
                resumeLastPlay();
            } else {
                HashMap<String, String> params = new HashMap<>();
                if (BusinessTransfer.$().getiPlayer().isPlaying()) {
                    params.put("playstate","2");
                    MtjTracker.trackEvent(App.getInstance().app, "", "", 1, params);
                } else if (BusinessTransfer.$().getiPlayer().isPausing()) {
                    params = new HashMap<>();
                    params.put("playstate","1");
                    MtjTracker.trackEvent(App.getInstance().app, "", "", 1, params);
                }
               BusinessTransfer.$().getiPlayer().playOrPause();
            }
        } else if (v == lastButton) {
            MtjTracker.trackClick(this, "", "");
            // The previous button asks the presenter for loadDefaultPlayList and the next button
            // for loadPlayList.
            playPresenter.loadDefaultPlayList(this);
        } else if (v == nextButton) {
            MtjTracker.trackClick(this, "", "");
            playPresenter.loadPlayList(this);
        } else if (v == listButton) {
            MtjTracker.trackClick(this, "", "");
            showPlayQueue();
        } else if (v == shareButton) {
            CourseEntity course = PlaybackManager.getInstance().getCourse();
            if (course != null) {
                // The share link carries the user id, course id and student number as query
                // parameters of the voiceshare-new H5 page; nothing is shared while no course is
                // loaded.
                String shareUrl = ServiceTransfer.$().getBaseApi().buildH5Url("voiceshare-new?uid=" + PassportManager.getInstance().getUserIdText() + "&course_id=" + course.courseId + "&student_no=" + BusinessTransfer.$().getUserCenter().getStudentNo());
                String desc = course.introduce;
                String bgImgUrl = course.coverUrl;
                String title = "";
                String topic = course.courseName;
                if (topic.contains("") && topic.contains("")) {
                    title = topic;
                } else if (!topic.contains("") && topic.contains("")) {
                    title = "" + topic;
                } else if (topic.contains("") && !topic.contains("")) {
                    title = topic + "";
                } else if (!topic.contains("") && !topic.contains("")) {
                    title = "" + topic + "";
                }
                ZgxtServiceTransfer.$().getiShare().showShareNewWapDialog(this, "邀请你一起听" + title, desc, shareUrl, bgImgUrl, "0");
            }
        } else if (v == closeButton) {
            //点击关闭按钮
            MtjTracker.trackClick(this, "", "");
            finish();
        } else if (v == speedLayout) {
            // Tapping the speed row sets the label to the presenter's getPlayRateText result,
            // while tapping the label itself opens the speed dialog.
            speedText.setText(playPresenter.getPlayRateText());
        } else if (v == speedText) {
            playPresenter.showSpeedTaskDialog(this);
        } else if (timerLayout == v) {
            playPresenter.showTimeTaskDialog(this);
        } else if (playOrderButton == v) {
            playPresenter.togglePlayMode(playOrderButton);
        } else if (vipButton == v) {
            BusinessTransfer.$().getUserCenter().memberJump("1", "3");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The bottom slide transition runs on every finish, including the close button, swipe-down
        // and cancelling the flow reminder.
        overridePendingTransition(R.anim.dialog_in_bottom, R.anim.dialog_out_bottom);
    }

    /**
     * Detaches playerListener from the player, releases the presenter and gesture view, and nulls
     * the marquee and gesture views so later callbacks that null-check them do nothing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (PlaybackManager.getInstance().getPlayer() != null) {
            PlaybackManager.getInstance().getPlayer().removePlayerEventListener(playerListener);
        }
        if (null != playPresenter) {
            playPresenter.release();
        }
        if (null != playQueueFragment) {
            playQueueFragment = null;
        }
        if (null != marqueeView) {
            marqueeView.stopScroll();
            marqueeView = null;
        }
        if (null != playOperateView) {
            playOperateView.release();
            playOperateView = null;
        }
        EventDispatcher.getInstance().unregister(11, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_NETWORK_STATE_CHANGE, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_PLAYER_SPEED_CHANGED, this);
        EventDispatcher.getInstance().unregister(EventConstants.EVENT_SERVICE_STARTED_STATE, this);
    }

    /**
     * A position of -1 or a duration of 0 or less is ignored; for example (180000, 45000) moves
     * the bar to 45000 of 180000, while (0, 0) leaves it untouched.
     */
    public void updateProgress(int duration, int position) {
        if (position != -1 && duration > 0) {
            seekBar.updateProgress(position);
            seekBar.setMaxProgress(duration);
        }
    }

    /**
     * Besides swapping the play and pause icons, every call re-evaluates the VIP hint and the skip
     * buttons, so each player callback that calls it refreshes those as well.
     */
    @Override
    public void setPlaying(boolean playing) {
        ImageView button = playButton;
        if (playing) {
            button.setImageResource(R.drawable.ic_playview_pause);
        } else {
            button.setImageResource(R.drawable.ic_playview_play);
        }
        updateVipHint();
        updateSkipButtons();
    }

    /**
     * A positive audition time means only part of the chapter may be heard: the tip shows either
     * the audition text or the ended text, and the VIP button hides. With no audition limit the
     * tip hides and the VIP button shows only to non-VIP users.
     */
    private void updateVipHint() {
        int auditionTime = PlaybackManager.getInstance().getAuditionTime();
        if (auditionTime > 0) {
            partialAuditionTip.setVisibility(View.VISIBLE);
            if (!PlaybackManager.getInstance().isAuditionEnded()) {
                showPartialAuditionTip(auditionTime);
            } else {
                showPartialEndTip();
            }
            this.vipButton.setVisibility(View.GONE);
        } else {
            if (BusinessTransfer.$().getUserCenter().isVip()) {
                partialAuditionTip.setVisibility(View.GONE);
                this.vipButton.setVisibility(View.GONE);
            } else {
                partialAuditionTip.setVisibility(View.GONE);
                this.vipButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * An alpha of 0x23, that is 35 of 255, dims a button with nothing to skip to, and 0xFF
     * restores it; the buttons remain clickable either way.
     */
    private void updateSkipButtons() {
        if (!PlaybackManager.getInstance().hasNext()) {
            this.nextButton.setImageAlpha(0x23);
        } else {
            this.nextButton.setImageAlpha(0xFF);
        }
        if (!PlaybackManager.getInstance().hasPrevious()) {
            this.lastButton.setImageAlpha(0x23);
        } else {
            this.lastButton.setImageAlpha(0xFF);
        }
    }

    /**
     * Builds the ended-audition text followed by a membership link whose wording is the renewal
     * string when the VIP status is 2 and the open string otherwise.
     */
    private void showPartialEndTip() {
        this.vipButton.setVisibility(View.GONE);
        String endTip = getResources().getString(R.string.tip_end_partial_audition);
        String openVip = "";
        if (BusinessTransfer.$().getUserCenter().getVipStatus() == 2) {
            openVip = getResources().getString(R.string.renewal_membership);
        } else {
            openVip = getResources().getString(R.string.open_membership);
        }
        String wholeTip = endTip + openVip;
        SpannableString ss = new SpannableString(wholeTip);
        // The link spans from the first occurrence of the link text to the end; for example a
        // 12-character end text and a 4-character link give the range 12 to 16.
        int index = wholeTip.indexOf(openVip);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                BusinessTransfer.$().getUserCenter().memberJump("1", "3");
            }
        };
        ss.setSpan(clickableSpan, index, wholeTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_FF6E07)), index, wholeTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ss.setSpan(new UnderlineSpan(), index, wholeTip.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        partialAuditionTip.setText(ss);
    }

    private void showPartialAuditionTip(int auditionDuration) {
        this.vipButton.setVisibility(View.GONE);
        String hint = "";
        if (BusinessTransfer.$().getUserCenter().getVipStatus() == 2) {
            hint = getResources().getString(R.string.renewal_membership);
        } else {
            hint = getResources().getString(R.string.open_membership);
        }
        // The format gets the audition time divided by 60 with integer division, so 150 becomes 2,
        // followed by the membership wording.
        hint = String.format(getResources().getString(R.string.tip_partial_audition), auditionDuration / 60, hint);
        partialAuditionTip.setText(hint);
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.marqueeView.stopScroll();
        // Play history is uploaded every time the page leaves the foreground.
        BusinessTransfer.$().getUserCenter().uploadPlayHistory(false);
        // 是否开启锁屏
        boolean isAllowLock = SPUtils.getInstance("zgxt_sp_player").getBoolean("playing_no_lock", true);
        if (isAllowLock) {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Restores the last course saved in the zgxt_sp_player preferences, but only when it was saved
     * for the current combined user id; an empty record or one saved for another user does
     * nothing.
     */
    private void resumeLastPlay() {
        String playingData = SPUtils.getInstance("zgxt_sp_player").getString("key_sp_last_col_data", "");
        if (!TextUtils.isEmpty(playingData)) {
            JSONObject jsonObject = JSON.parseObject(playingData);
            String uid = jsonObject.getString("user_stu_id");
            // The stored id is the argument of equals, so a record without user_stu_id simply does
            // not match.
            if (BusinessTransfer.$().getUserCenter().getCombinId().equals(uid)) {
                String columnId = jsonObject.getString("course_id");
                String chapterId = jsonObject.getString("chapterId");
                int sortby = jsonObject.getIntValue("sortby");
                String from_path = SPUtils.getInstance("zgxt_sp_player").getString("key_playing_source");

                BusinessTransfer.$().getiPlayer().playColumn(columnId, chapterId, sortby, from_path);
                HashMap<String, String> params = new HashMap<>();
                params.put("playstate","1");
                MtjTracker.trackEvent(App.getInstance().app, "", "", 1, params);
            }
        }
    }

    /**
     * The padding view's retry runs the whole startup sequence again, including a fresh injection
     * and togglePlay.
     */
    @Override
    public void onDisableNetViewClicked(View v) {
        initPlayback();
    }

    /**
     * Presenter callback once a chapter is ready: refreshes the page, preloads the cover, starts
     * playback through the network and data checks, runs any pending action, then sets the padding
     * view to state 3.
     */
    @Override
    public void showChapter(PlayQueueListEntity playQueue, ChapterEntity chapterEntity) {
        // 更新播放页背景和播放控制器
        refreshPlayViews();
        preloadNextCover(chapterEntity);
        startPlayWithFlowCheck();
        handlePendingAction();
        paddingView.setViewState(3);
    }

    private void refreshPlayViews() {
        loadAlbumBackground();
        showEmpty();
        showControls();
    }

    // 开始播放
    public void startPlayWithFlowCheck() {
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t(this.getString(R.string.str_play_network_unavailable));
        } else {
            if (playPresenter == null) {
                return;
            }
            if (BusinessTransfer.$().getFlowRemind().isAllowFlowRemind()) {
                BusinessTransfer.$().getFlowRemind().showFlowRemind(PlayActivity.this, new IFlowRemind.FlowRemindListener() {
                    @Override
                    public void continuePlay() {
                        startPlayWithFlowCheck();
                    }

                    @Override
                    public void cancel() {
                        finish();
                    }
                });
                return;
            }
        }
        playPresenter.resumeOrPlayCurrent();
    }

    /**
     * Passes this page as the retry listener, so a tap on the error view reaches
     * onDisableNetViewClicked.
     */
    @Override
    public void showLoading() {
        paddingView.setListener(this).setTipText(getString(R.string.str_load_data_error)).setViewState(1);
    }

    @Override
    public void hideLoading() {
        // The guide dialog is created and shown only while the page is resumed.
        if (!resumed) {
            return;
        }
        guide_dg = new GuideDialog(this);
        guide_dg.showGuide();
    }

    /**
     * Playback starting dismisses the guide if it is still showing.
     */
    @Override
    public void onPlayStart() {
        if (guide_dg != null) {
            if (guide_dg.isGuideShowing()) {
                guide_dg.dismissGuide();
            }
        }
    }

    @Override
    public void onPlayEnd() {
        paddingView.setViewState(2);
    }

    /**
     * One listener object, given to PlaybackManager in initPlayback and to the player service in
     * bindPlayerListener, and removed from the player in onDestroy; it maps player callbacks onto
     * the page's views.
     */
    private OnPlayerEventListener playerListener = new PlayerEventAdapter() {
        @Override
        public void onErrorMessage(String code) {
            if(TextUtils.isEmpty(code)){
                return;
            }
            switch (code) {
                case "1000":
                    LogUtils.e(TAG,"下一页数据加载成功");
                    break;
                case "1001":
                    // Code 1001 with a queue present resyncs the course info and redraws
                    // background, title, cover and skip buttons; an empty code and other codes are
                    // ignored.
                    if (PlaybackManager.getInstance().playQueue != null) {
                        PlaybackManager.getInstance().syncCourseInfo();
                        refreshPlayViews();
                        updateSkipButtons();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTrackChanged(AudioTile tile) {
            showEmpty();
            // A new track resets the bar to position 0 of its duration.
            updateProgress((int) tile.mDuration, 0);
        }

        @Override
        public void onTrackPrepared(AudioTile tile) {
            super.onTrackPrepared(tile);
            setPlaying(false);
        }

        @Override
        public void onMessage(String errorCode) {
            setPlaying(false);
        }

        @Override
        public void onTrackStarted(AudioTile tile) {
            // A started track that is not playable for this user still shows the play icon.
            if(!PlaybackManager.getInstance().isChapterPlayable(tile.mTrackId)){
                setPlaying(false);
            }else {
                setPlaying(true);
            }
        }

        @Override
        public void onTrackCompleted(AudioTile tile) {
            // Completion always shows the ended-audition text before the icon and hints are
            // refreshed.
            showPartialEndTip();
            setPlaying(false);
        }

        @Override
        public void onTrackPaused(AudioTile audioTile) {
            setPlaying(false);
            // While paused with another chapter to follow, the bar is reset to 0 of the current
            // duration.
            if (PlaybackManager.getInstance().hasNext()) {
                updateProgress((int) audioTile.mDuration, 0);
            }
        }

        @Override
        public void onTrackPositionChanged(AudioTile tile, int status, int pro) {
            if(!isSeeking){
                // The third callback argument is passed as the duration and the second as the
                // position.
                updateProgress(pro, status);
            }
        }

        @Override
        public void onTrackProgress(AudioTile tile, int percent) {
            // The buffered percentage is scaled to the track length; for example 40 percent of
            // 200000 marks 80000 as cached.
            seekBar.updateCacheProgress((int)(percent / 100.0f * tile.mDuration));
        }

        @Override
        public void onTrackError(AudioTile tile) {
            if(PlaybackManager.getInstance().getPlayer() != null){
                // On error the bar shows the player's own progress against the track's duration.
                updateProgress((int) tile.mDuration, PlaybackManager.getInstance().getPlayer().getProgress());
            }
        }

        @Override
        public void onBufferingUpdate(int state) {
            if (state == 0) {
                LogUtils.e(TAG);
            }
        }
    };

    /**
     * Forwards seek bar changes to seekTo, only once a player exists.
     */
    class MyOnSeekBarChangeListener implements CustomSeekBar.IProgressListener {

        @Override
        public void onProgressChanged(int progress) {
            if(PlaybackManager.getInstance().getPlayer() != null) {
                seekTo(progress);
            }
        }
    }

    /**
     * Creates a new queue dialog on every tap, passing the course id, sort order and current
     * chapter id; it logs and returns without a presenter or queue.
     */
    private void showPlayQueue() {
        PlayQueueListEntity playQueueListEntity = PlaybackManager.getInstance().playQueue;
        if (playPresenter == null || playQueueListEntity == null) {
            LogUtils.e(TAG, "showPlayQueueFragment error playPresenter = " + (playPresenter == null) + "playQueueListEntity = " + (playQueueListEntity == null));
            return;
        }
        playQueueFragment = new PlayQueueFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extras_col_id", PlaybackManager.getInstance().getCourseId());
        bundle.putInt("extras_sort_by", PlaybackManager.getInstance().sortBy);
        bundle.putString("extras_current_chapter_id", PlaybackManager.getInstance().currentChapterId);
        if (playQueueFragment.getArguments() != null) {
            playQueueFragment.getArguments().clear();
        }
        playQueueFragment.setArguments(bundle);
        playQueueFragment.show(getSupportFragmentManager(), "playqueueframent");
    }

    private void handlePendingAction() {
        // A pending refresh runs only when the queue dialog is still visible; the action is
        // cleared afterwards in every case.
        if (pendingAction == 2) {
            if (null != playQueueFragment && playQueueFragment.isVisible()) {
                playQueueFragment.refreshData();
            }
        } else if (pendingAction == 3) {
            playPresenter.reloadPlayList();
        }
        pendingAction = 0;
    }

    @Override
    public void onLoginSuccess() {
        // The retry runs on a worker thread 1000 ms later, while pendingAction is cleared at once,
        // before the retry.
        ThreadManager.getInstance().newTask(new Runnable() {
            @Override
            public void run() {
                playPresenter.retryLoad();
            }
        }).onWorkThread().executeDelay(1000L);
        pendingAction = 0;
    }

    @Override
    public void onShare() {
        CourseEntity courseEntity = PlaybackManager.getInstance().playQueue.courseEntity;
        PlaybackManager.getInstance().getCurrentChapter();
    }

    // 最多拖动到试听结束
    private void seekTo(int pos) {
        // Clamps the target to the audition length when one is set; for example with audition 300
        // a drag to 420 seeks to 300, while with audition 0 any position passes unchanged.
        int position = (int) pos;
        int auditionTime = PlaybackManager.getInstance().getAuditionTime();
        if (auditionTime > 0 && position >= auditionTime) {
            position = auditionTime;
        }
        PlaybackManager.getInstance().seekTo(position);
    }

    /**
     * Two-step bounce of the front cover: it slides right, then back with overshoot, and when the
     * return ends the presenter seeks forward by 15; the click sound plays at the start of both
     * steps.
     */
    @Override
    public void onSwipeRight() {
        if (RateLimitUtils.isTooFrequentByKey(500, TAG)) return;
        // 当前显示的封面
        final ImageView currentCoverView = isCoverFirstShown ? audioCoverView : audioCoverNextView;
        // 准备显示的封面
        ImageView nextCoverView = isCoverFirstShown ? audioCoverNextView : audioCoverView;
        // The back cover is hidden so only the bouncing front cover is visible during the gesture;
        // it is not shown again here.
        nextCoverView.setVisibility(View.GONE);
        Animation animation1 = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translate_right);
        animation1.setFillAfter(true);
        currentCoverView.startAnimation(animation1);
        final Animation animation2 = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translateback_right);
        animation2.setFillAfter(true);
        animation2.setInterpolator(new OvershootInterpolator());
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playPresenter.playClickSound();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentCoverView.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playPresenter.playClickSound();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (playPresenter != null) {
                    playPresenter.seekForward(15);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Mirror of onSwipeRight that seeks backward by 15 at the end of the return step; here the
     * click sound plays only at the start of the outgoing step.
     */
    @Override
    public void onSwipeLeft() {
        if (RateLimitUtils.isTooFrequentByKey(500, TAG)) return;
        final ImageView currentCoverView = isCoverFirstShown ? audioCoverView : audioCoverNextView;
        ImageView nextCoverView = isCoverFirstShown ? audioCoverNextView : audioCoverView;
        nextCoverView.setVisibility(View.GONE);
        Animation animation1 = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translate_left);
        animation1.setFillAfter(true);
        currentCoverView.startAnimation(animation1);
        final Animation animation2 = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translateback_left);
        animation2.setFillAfter(true);
        animation2.setInterpolator(new OvershootInterpolator());
        animation1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                playPresenter.playClickSound();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                currentCoverView.startAnimation(animation2);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        animation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (playPresenter != null) {
                    playPresenter.seekBackward(15);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    @Override
    public void onMove(float distanceX, float distanceY) {
    }

    /**
     * 上滑切换到下一个
     */
    @Override
    public void onSwipeUp() {
        // With no next chapter, the front cover bounces up and back and a toast reports there is
        // no more; otherwise the front cover slides out, the back cover, loaded earlier by
        // preloadNextCover, is brought to the front, isCoverFirstShown flips and the presenter
        // loads the next chapter.
        if (RateLimitUtils.isTooFrequentByKey(500, TAG)) return;
        // Guards against overlapping switches; every branch below clears the flag in an animation
        // end callback.
        if (isSwitching) {
            return;
        }
        isSwitching = true;

        if (!PlaybackManager.getInstance().hasNext()) {
            final ImageView currentCoverView = isCoverFirstShown ? audioCoverView : audioCoverNextView;
            final ImageView nextCoverView = isCoverFirstShown ? audioCoverNextView : audioCoverView;
            // INVISIBLE keeps the back cover's layout space while it is hidden; it becomes visible
            // again when the return step ends.
            nextCoverView.setVisibility(View.INVISIBLE);
            Animation animation1 = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translate_top);
            animation1.setFillAfter(true);
            currentCoverView.startAnimation(animation1);
            final Animation animation2 = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translateback_top);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    playPresenter.playClickSound();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    animation2.setFillAfter(true);
                    animation2.setInterpolator(new OvershootInterpolator());
                    currentCoverView.startAnimation(animation2);
                    ToastUtils.t(R.string.str_play_no_more);
                    // The switch flag is released when the upward step ends, before the return
                    // step has finished.
                    isSwitching = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            animation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    nextCoverView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            return;
        }

        if (isCoverFirstShown) {
            audioCoverNextView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translate_out);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    playPresenter.playClickSound();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The waiting cover is raised above the old one before the old one is hidden,
                    // so the view order matches the flipped flag.
                    audioCoverNextView.bringToFront();
                    audioCoverView.setVisibility(View.GONE);
                    isCoverFirstShown = false;
                    playButton.setImageResource(R.drawable.ic_playview_play);
                    if (playPresenter != null) {
                        playPresenter.loadPlayList(PlayActivity.this);
                    }
                    isSwitching = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            audioCoverView.startAnimation(animation);
        } else {
            audioCoverView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(PlayActivity.this, R.anim.audiobg_translate_out);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    playPresenter.playClickSound();
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    audioCoverView.bringToFront();
                    audioCoverNextView.setVisibility(View.GONE);
                    isCoverFirstShown = true;
                    isSwitching = false;
                    playButton.setImageResource(R.drawable.ic_playview_play);
                    if (playPresenter != null) {
                        playPresenter.loadPlayList(PlayActivity.this);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            audioCoverNextView.startAnimation(animation);
        }
    }

    /**
     * 下滑关闭页面
     */
    @Override
    public void onSwipeDown() {
        // Stores false under key_sp_first_guid2 in the player preferences before closing the page.
        SPUtils.getInstance("zgxt_sp_player").putBoolean("key_sp_first_guid2", false);
        finish();
    }

    @Override
    public void onFlingSpeed(float velocityX, float velocityY) {
    }

    @Override
    public void onNewStyleBtnClicked(View v) {

    }

    /**
     * Adds playerListener to the player service and sets the play icon from whether the currently
     * playing audio id is playable.
     */
    private void bindPlayerListener() {
        BusinessTransfer.$().getiPlayer().addOnPlayerEventListener(playerListener);
        if(!PlaybackManager.getInstance().isChapterPlayable(BusinessTransfer.$().getiPlayer()
                .getPlayingAudioId())){
            setPlaying(false);
        }else {
            setPlaying(true);
        }
    }
}
