/*
 * Plays back a recorded class with a third-party PlaybackPlayer, and shows a chat list beside it.
 * onCreate injects routing extras and builds the views. It creates the player only when room, user
 * and nickname are all present, so every later use checks player for null. The player reports
 * progress, state and video visibility through callbacks on this activity. Clicks cycle speed,
 * toggle play, switch lines and rotate the screen. onConfigurationChanged then resizes the views
 * to 4:3 and swaps the portrait and landscape control sets.
 */
package service.live.duobei.presentation.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.IdRes;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.PlaybackPlayerView;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import service.live.R;
import service.live.LiveManager;
import service.live.duobei.chat.ChatAdapter;
import service.live.duobei.util.TimeUtils;
import service.live.ui.DisplayUtils;
import service.live.ui.LiveBaseActivity;

/**
 * Registered under this route path, and it receives its extras through the generated Autowired
 * syringe. It also serves as its own click listener, playback message callback and video callback.
 */
@Route(path = "/live/duobei/playback")
public class DuobeiPlaybackActivity extends LiveBaseActivity implements View.OnClickListener, PlaybackMessageCallback,VideoCallback {

    /**
     * 各种Views
     */
    private TextView portraitControlButton;
    private RelativeLayout portraitControlLayout;
    private RelativeLayout portraitControlClickArea;
    private TextView portraitFullScreenButton;
    private RelativeLayout portraitFullScreenClickArea;
    private SeekBar portraitSeekBar;
    private TextView portraitCurrentTime;
    private TextView portraitTotalTime;
    private RelativeLayout portraitNaviLayout;
    private TextView portraitPlaybackSpeed;
    private ImageButton landscapeControlButton;
    private RelativeLayout landscapeControlLayout;
    private TextView landscapeCurrentTime;
    private TextView landscapeTotalTime;
    private SeekBar landscapeSeekBar;
    private ImageButton landscapeExitFullscreenButton;
    private TextView landscapePlaybackSpeed;
    private TextView landscapeCourseTitle;
    private ImageView landscapeBackButton;
    private RelativeLayout landscapeBackClickArea;
    private RelativeLayout landscapeNaviLayout;

    //线路布局
    private LinearLayout urlListLayout;

    //切换线路
    private TextView changeUrlView;

    private GLFrameSurface teacherSurface;//上课老师显示的view
    private GLFrameSurface studentSurface;
    private ListView chatList;//聊天列表
    private RadioGroup chatGroup;
    private RadioButton allMsgRadio;
    private RadioButton showPptRadio;
    private ProgressBar loadingProgress;

    /**
     * The refresh callback replaces this list's contents wholesale. The player caps it at 1000
     * entries, and the capacity of 30 below only sizes the initial ArrayList.
     */
    private List<ChatBean> chatMessages;
    /**
     * Passed to ChatAdapter alongside chatMessages, and nothing in this class fills it.
     */
    private List<ChatBean> filteredChatMessages;
    private int chatCapacity = 30;


    private RelativeLayout chatLayout;

    private PlaybackPlayer player;
    ChatAdapter chatAdapter;
    private String defaultSessionId = "YOUR_DEFAULT_SESSION_ID";

    /**
     * These fields are filled by injectExtras() in onCreate. kid and subKid fall back to null, not
     * to "", when their extra is absent.
     */
    @Autowired(name = "dby_roomid")
    public String roomId;
    @Autowired(name = "dby_uid")
    public String uid;
    @Autowired(name = "dby_nickname")
    public String nickname;
    @Autowired(name = "dby_kid")
    public String kid = "";
    @Autowired(name = "dby_sub_kid")
    public String subKid = "";

    /**
     * Passed unchanged to initPlayInfo as the start position, play mode and buffer timeout.
     */
    private int startPosition = 0;
    private int playMode = 2;
    private int bufferTimeout = 30000;
    /**
     * Lets onResume skip player.recovery() on the first resume, which directly follows creation.
     */
    private boolean firstResume = true;
    /**
     * Becomes true only after connected() and false again on playFinish(). While false, the play
     * control starts playback instead of toggling it.
     */
    private boolean playing = false;
    private boolean enabledFlag = true;
    private boolean useOpengl = true;
    /**
     * Holds the play/pause toggle state. The control click flips it, and onConfigurationChanged
     * reads it to pick the control icon.
     */
    boolean isPlaying = false;

    private PlaybackPlayerView playerView;
    RelativeLayout.LayoutParams changeUrlLayoutParams;// 切换线路按钮的布局参数
    private Context appContext;
    private RelativeLayout shareButton;
    private RelativeLayout pptLayout;
    private String playbackToken = "";
    private RelativeLayout portraitBackButton;
    private String extraInfo = "";
    private String formattedCurrentTime = "";
    private String formattedTotalTime = "";
    /**
     * Cycles 1.0 → 1.5 → 2.0 → 1.0 on each speed click. Only these literals are ever assigned, so
     * the exact float comparisons match.
     */
    private float playSpeed = 1.0f;
    /**
     * Index of the next playback line to try. It wraps to 0 once it reaches the player's line
     * count.
     */
    private int urlIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the empty checks below, because it is what fills roomId, uid and
        // nickname.
        injectExtras();
        setContentView(R.layout.activity_duobei_playback);
        initViews();
        // Keeps the screen awake during playback. onResume sets the flag again and onPause clears
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        appContext = getApplicationContext();
        playbackToken = TimeUtils.currentSeconds();

        // If any identity value is missing, the activity stays open with views but no player. Chat
        // tabs and chat refresh are then not set up either.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(uid)
                || TextUtils.isEmpty(nickname)) {
            return;
        }

        initPlayer();
        setupChatTabs();
        setupChatRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // player is paused in onPause, so each later resume asks it to recover.
        if (!firstResume && player != null) {
            player.recovery();
        }

        if (firstResume) {
            firstResume = false;
        }
    }

    @Override
    protected void onPause() {
        // Pauses before super.onPause() so playback stops while the activity is still in its
        // resumed state.
        if (player != null) {
            player.pause();
        }
        super.onPause();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            // Nulling the reference after release makes the null guards in the click handlers and
            // lifecycle methods skip the released player.
            player.release();
            player = null;
        }
    }

    private void injectExtras() {
        ARouter.getInstance().inject(this);
    }

    public void initViews() {
        portraitNaviLayout = (RelativeLayout) findViewById(R.id.portrait_navi_layout);
        portraitBackButton = (RelativeLayout) findViewById(R.id.portrait_back);
        shareButton = (RelativeLayout) findViewById(R.id.btn_share);
        portraitBackButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        landscapeNaviLayout = (RelativeLayout) findViewById(R.id.landscape_navi_layout);
        landscapeBackButton = (ImageView) findViewById(R.id.landscape_back);
        landscapeBackClickArea = (RelativeLayout) findViewById(R.id.landscape_back_clickarea);
        landscapeBackClickArea.setOnClickListener(this);

        landscapeCourseTitle = (TextView) findViewById(R.id.landscape_course_title);
        pptLayout = (RelativeLayout) findViewById(R.id.pptLayout);
        portraitControlLayout = (RelativeLayout) this.findViewById(R.id.portrait_playback_control_layout);
        portraitControlButton = (TextView) this.findViewById(R.id.portrait_control);
        portraitControlClickArea = (RelativeLayout) this.findViewById(R.id.clickarea_portrait_control);
        portraitControlClickArea.setOnClickListener(this);
        portraitFullScreenButton = (TextView) this.findViewById(R.id.portrait_fullScreen);
        portraitFullScreenClickArea = (RelativeLayout) this.findViewById(R.id.clickarea_portrait_fullScreen);
        portraitFullScreenClickArea.setOnClickListener(this);
        portraitSeekBar = (SeekBar) this.findViewById(R.id.portrait_seekBar);
        portraitCurrentTime = (TextView) this.findViewById(R.id.portrait_current_time);
        portraitCurrentTime.setText("00:00");
        portraitTotalTime = (TextView) this.findViewById(R.id.portrait_total_time);
        portraitTotalTime.setText("00:00");
        portraitPlaybackSpeed = (TextView) this.findViewById(R.id.portrait_playback_speed);
        portraitPlaybackSpeed.setOnClickListener(this);

        landscapeControlLayout = (RelativeLayout) this.findViewById(R.id.landscape_playback_control_layout);
        landscapeControlButton = (ImageButton) this.findViewById(R.id.landscape_control);
        landscapeControlButton.setOnClickListener(this);
        landscapeCurrentTime = (TextView) this.findViewById(R.id.landscape_current_time);
        landscapeCurrentTime.setText("00:00");
        landscapeExitFullscreenButton = (ImageButton) this.findViewById(R.id.landscape_exit_fullscreen);
        landscapeExitFullscreenButton.setOnClickListener(this);
        landscapePlaybackSpeed = (TextView) this.findViewById(R.id.landscape_playback_speed);
        landscapePlaybackSpeed.setOnClickListener(this);
        landscapeTotalTime = (TextView) this.findViewById(R.id.landscape_total_time);
        landscapeTotalTime.setText("00:00");
        landscapeSeekBar = (SeekBar) this.findViewById(R.id.landscape_seekBar);
        playerView = (PlaybackPlayerView) this.findViewById(R.id.backplayer);

        /**
         * 切换线路的选择按钮
         */
        changeUrlView = (TextView) this.findViewById(R.id.tv_change_url);
        changeUrlView.setClickable(true);
        changeUrlView.setOnClickListener(this);

        /**
         *线路选择布局
         */
        urlListLayout = (LinearLayout) this.findViewById(R.id.ll_url_list);

        chatLayout = (RelativeLayout) findViewById(R.id.chat_layout);
        allMsgRadio = (RadioButton)findViewById(R.id.allMsg);
        showPptRadio = (RadioButton)findViewById(R.id.showPPT);
        chatGroup = (RadioGroup)findViewById(R.id.chatGroup);
        chatList = (ListView)findViewById(R.id.chatList);
        chatMessages = new ArrayList<ChatBean>(chatCapacity);
        filteredChatMessages = new ArrayList<ChatBean>(chatCapacity);
        chatAdapter = new ChatAdapter(this,chatMessages,filteredChatMessages);
        chatList.setAdapter(chatAdapter);
        loadingProgress = (ProgressBar) findViewById(R.id.load);

        teacherSurface = (GLFrameSurface)findViewById(R.id.gl_teacher);
        studentSurface = (GLFrameSurface)findViewById(R.id.gl_student);
        // Sizes the PPT area, player view and teacher surface to 4:3 by width. For example, 1080
        // px wide gives 1080 * 3 / 4 = 810 px high.
        if (isPortrait(this)) {
            int widthPixels = CommonUtils.getScreenWidth(this);
            int heightPixels = widthPixels * 3 / 4;
            this.setViewSize(widthPixels, heightPixels, pptLayout);
            this.setViewSize(widthPixels, heightPixels, playerView);
            setViewSize(widthPixels,heightPixels,teacherSurface);
            setStatusBarVisible(true);
        }

        // Pads the landscape navigation bar down by the status bar height, so it starts below the
        // status bar.
        landscapeNaviLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);

    }

    public void initPlayer() {
        try {
            player = new PlaybackPlayer(getApplicationContext(),playerView);
        }catch (Exception e) {
            e.printStackTrace();
        }
        // VideoCallback events (showvideo/hidenVideo) come back to this activity. Passing this to
        // initPlayInfo below routes PlaybackMessageCallback events here too.
        player.setVideoCallback(this);
        // Sets useOpengl to true, which showvideo and hidenVideo check, and attaches both GL
        // surfaces to the player.
        setupSurfaces();
        //请替换成相应的key
        player.authInit("YOUR_PARTNER_ID", "YOUR_APP_KEY");
        player.initPlayInfo(uid, nickname, roomId, startPosition, playMode,bufferTimeout, this);
        player.setWeaterMarkText("UID:" + uid, 12000);
        // Both seek bars are handed to the player. This class sets no seek listener of its own, so
        // the player drives progress and seeking.
        player.setSeekBar(portraitSeekBar);
        player.setLanSeekBar(landscapeSeekBar);
        // Always adds three labels, "线路0" to "线路2", and leaves the list hidden. The count does not
        // come from getCanChangeUrlCounts().
        addUrlButtons(3);
    }

    private void setupSurfaces() {
        useOpengl = true;
        player.setUseOpengl(useOpengl);
        try{
            player.setTeacherFrameSurface(teacherSurface);
            player.setStudentFrameSurface(studentSurface);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupChatRefresh() {
        // The player keeps at most 1000 chat messages. Each refresh passes a fresh list that
        // replaces the adapter's backing list before the adapter is notified.
        player.setChatMsgMaxCountLimit(1000);
        player.setChatMsgFreshTime(1000L);
        player.setChatMsgRefreshCallback(new ChatMsgRefreshCallback() {
            @Override
            public void refreshChatMsg(final ArrayList<ChatBean> chatList) {
                chatMessages.clear();
                chatMessages.addAll(chatList);
                chatAdapter.notifyDataSetChanged();
            }
        });
    }


    public void setupChatTabs() {
        chatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The "all messages" tab shows the chat list and hides the player view, and
                // switches the adapter to live mode. The PPT tab does the reverse and leaves the
                // adapter's mode as it is.
                if (checkedId == R.id.allMsg) {
                    chatAdapter.setLiveMode(true);
                    chatList.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.GONE);
                } else if (checkedId == R.id.showPPT) {
                    playerView.setVisibility(View.VISIBLE);
                    chatList.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void loadStart() {
        // Shows the spinner and the play icon until connected() or a failure callback hides the
        // spinner.
        loadingProgress.setVisibility(View.VISIBLE);
        showPlayButton();
    }

    @Override
    public void networkNotConnected() {
        ToastUtils.showToast(appContext,"网络未连接");
    }

    @Override
    public void kickoff() {
        this.loadingProgress.setVisibility(View.GONE);
    }

    @Override
    public void connectFail(String errorMessage) {
        this.loadingProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.showToast(appContext, errorMessage);
        }
    }

    @Override
    public void connected() {
        this.loadingProgress.setVisibility(View.GONE);
        // After this, playing is true, so the next control click toggles play/pause instead of
        // calling startPlayback again.
        showPauseButton();
        playing = true;
    }

    @Override
    public void statusCode(final int code, final String message) {
        // Toasts are posted to the UI thread here, while the other callbacks touch views directly.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showToast(DuobeiPlaybackActivity.this.appContext, message);
                }
            }
        });
    }

    @Override
    public void getTotalTime(String timeStamp) {
        // formattedTotalTime is computed only once, on the first call. The labels still show the
        // raw timestamp on every call.
        if (TextUtils.isEmpty(formattedTotalTime)) {
            formattedTotalTime = TimeUtils.toSeconds(timeStamp);
        }
        this.portraitTotalTime.setText(timeStamp);
        this.landscapeTotalTime.setText(timeStamp);
    }

    @Override
    public void currentTime(String timeStamp) {
        formattedCurrentTime = TimeUtils.toSeconds(timeStamp);
        this.landscapeCurrentTime.setText(timeStamp);
        this.portraitCurrentTime.setText(timeStamp);
    }

    @Override
    public void playPuase(boolean puase) {
        // true shows the stop drawable and false shows the play drawable, on both control buttons.
        if (puase) {
            showPauseButton();
        }else {
            showPlayButton();
        }
    }

    @Override
    public void playFinish() {
        this.landscapeCurrentTime.setText("00:00");
        this.portraitCurrentTime.setText("00:00");
        // Resetting playing makes the next control click call startPlayback() again.
        playing = false;
    }

    public void showPlayButton() {
        this.landscapeControlButton.setBackgroundResource(R.drawable.duobei_play);
        this.portraitControlButton.setBackgroundResource(R.drawable.duobei_play);
    }

    public void showPauseButton() {
        this.landscapeControlButton.setBackgroundResource(R.drawable.stop);
        this.portraitControlButton.setBackgroundResource(R.drawable.stop);
    }


    @Override
    public void showvideo(int userid) {
        // Acts only in OpenGL mode. User id 1 resumes and shows the teacher surface, and any other
        // id uses the student surface.
        if (useOpengl) {
            if(userid == 1){
                teacherSurface.onResume();
                teacherSurface.setVisibility(View.VISIBLE);
            }else{
                studentSurface.onResume();
                studentSurface.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void hidenVideo(int userid) {
        if (useOpengl) {
            // Mirror of showvideo: pauses the GL surface before hiding it, with the same id 1 to
            // teacher rule.
            if(userid == 1){
                teacherSurface.onPause();
                teacherSurface.setVisibility(View.GONE);
            }else{
                studentSurface.onPause();
                studentSurface.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.portrait_back) {
            // Guards against calling finish() again on an activity that is already finishing.
            if (!isFinishing()) {
                finish();
            }
        } else if (id == R.id.landscape_back_clickarea
                || id == R.id.clickarea_portrait_fullScreen
                || id == R.id.landscape_exit_fullscreen) {
            // The landscape back area, the portrait full-screen area and the exit button all flip
            // orientation. The layout switch itself is done in onConfigurationChanged.
            toggleOrientation();
        } else if (id == R.id.portrait_playback_speed
                || id == R.id.landscape_playback_speed) {
            if (player == null) return;
            if (playSpeed == 1.0f){
                playSpeed = 1.5f;
            }else if(playSpeed == 1.5f){
                playSpeed = 2.0f;
            }else {
                playSpeed = 1.0f;
            }
            // For example, from 1.5 the branch above gives 2.0. The player gets 2.0, and both
            // labels read "2.0倍速".
            player.setSpeedPlay(playSpeed);
            landscapePlaybackSpeed.setText(playSpeed + "倍速");
            portraitPlaybackSpeed.setText(playSpeed + "倍速");
        } else if (id == R.id.landscape_control
                || id == R.id.clickarea_portrait_control) {
            if (player == null) return;
            // First click, before connected(): startPlayback() runs and isPlaying becomes true.
            // Once playing is true, clicks flip isPlaying and pass it to play(), so true → false
            // pauses and false → true resumes.
            if (!playing) {
                player.startPlayback();
                isPlaying=true;
            } else {
                    isPlaying = !isPlaying;
                    player.play(isPlaying);
            }
            // startLiveState() is called only on clicks that leave isPlaying true, not on pauses.
            if(isPlaying) {
                LiveManager.getInstance().startLiveState();
            }
        } else if (id == R.id.tv_change_url) {
            // 切换线路
            if (player == null) return;
            int urlLines = player.getCanChangeUrlCounts();
            if (urlLines == 0) {
                ToastUtils.showToast(appContext, "没有可以切换的线路");
                return;
            }
            // With 2 lines, clicks use index 0, then 1. The third finds urlIndex 2 ≥ 2, resets it
            // to 0 and uses 0 again. The toast reports the index just used.
            if (urlIndex >= urlLines) {
                urlIndex = 0;
            }
            player.changePlaybackURL(urlIndex);
            ToastUtils.showToast(appContext, "在线回放已经切换 : " + urlIndex);
            urlIndex++;
        } else if (id == R.id.btn_share) {
            // 分享按钮暂无操作
        }
    }

    //根据线路数生成线路布局列表
    private void addUrlButtons(int lines) {
        for (int i = 0; i < lines; i++) {
            TextView item = new TextView(this);
            item.setText("线路" + i);

            urlListLayout.addView(item);
        }

        // 默认隐藏
        urlListLayout.setVisibility(View.GONE);
    }


    /**
     * Reads the orientation from the context's current configuration, so it reflects the screen as
     * it is now, not the orientation last requested.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // With no player, or with isPlaying true, the stop icon is shown. Otherwise the play icon
        // is shown.
        if ( player == null) {
            showPauseButton();
        }else if (isPlaying) {
            showPauseButton();
        }else {
            showPlayButton();
        }
        // These params are changed in place in the branches below and reapplied to the view at the
        // end.
        changeUrlLayoutParams = (RelativeLayout.LayoutParams) changeUrlView.getLayoutParams();

        // Returns before the params are reapplied, so the margins are left as they were.
        if (teacherSurface == null) {
            return;
        }

        // Landscape hides the portrait bar, controls, speed label and chat, and fills the screen
        // with the PPT area and player view.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { //改变为横屏
            setStatusBarVisible(false);
            changeUrlLayoutParams.rightMargin = DisplayUtils.dpToPx(this, 10.0F);
            changeUrlLayoutParams.topMargin = DisplayUtils.getStatusBarHeight(this);

            landscapeNaviLayout.setVisibility(View.VISIBLE);
            landscapeControlLayout.setVisibility(View.VISIBLE);
            landscapeCourseTitle.setVisibility(View.VISIBLE);

            portraitNaviLayout.setVisibility(View.GONE);
            portraitFullScreenButton.setBackgroundResource(R.drawable.back);
            portraitControlLayout.setVisibility(View.GONE);
            portraitPlaybackSpeed.setVisibility(View.GONE);
            chatLayout.setVisibility(View.GONE);

            setViewSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, pptLayout);
            setViewSize(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, playerView);
            // The teacher surface is kept at 4:3 by screen height and centred. For example, 1080
            // px high gives 1080 * 4 / 3 = 1440 px wide.
            int heightPixels = CommonUtils.getScreenHeight(this);
            int widthPixels = heightPixels * 4 / 3;
            setViewSizeAndRule(widthPixels,heightPixels, teacherSurface,RelativeLayout.CENTER_IN_PARENT);

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {  //改变为竖屏
            // Portrait restores the portrait controls and chat, and uses the same width-based 4:3
            // sizing as initViews.
            setStatusBarVisible(true);
            changeUrlLayoutParams.rightMargin = 0;
            changeUrlLayoutParams.topMargin = DisplayUtils.dpToPx(this, 10.0F);

            landscapeNaviLayout.setVisibility(View.GONE);
            landscapeControlLayout.setVisibility(View.GONE);
            landscapeCourseTitle.setVisibility(View.GONE);


            portraitNaviLayout.setVisibility(View.VISIBLE);

            portraitFullScreenButton.setBackgroundResource(R.drawable.fullscreen);
            portraitPlaybackSpeed.setVisibility(View.VISIBLE);
            portraitControlLayout.setVisibility(View.VISIBLE);
            chatLayout.setVisibility(View.VISIBLE);

            int widthPixels = CommonUtils.getScreenWidth(this);
            int heightPixels = widthPixels * 3 / 4;
            this.setViewSize(widthPixels, heightPixels, pptLayout);
            this.setViewSize(widthPixels, heightPixels, playerView);
            setViewSize(widthPixels,heightPixels,teacherSurface);
        }
        changeUrlView.setLayoutParams(changeUrlLayoutParams);


    }

    /**
     * Chat arrives through the refresh callback set in setupChatRefresh, and these message
     * callbacks are left empty.
     */
    @Override
    public void handleContent(ArrayList<ChatBean> chatList) {

    }

    @Override
    public void handleContent(ChatBean chatBean) {

    }

    /**
     * PPT page events from the player are ignored.
     */
    @Override
    public void pptMessage(int arrageid,int totalPageID) {
    }

    @Override
    public void handleClearChat() {

    }

    /**
     * Requests the orientation opposite to the current one, so the same buttons both enter and
     * leave full screen.
     */
    public void toggleOrientation() {
        if (isPortrait(this)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

}
