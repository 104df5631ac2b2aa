/*
 * Runs a live-class screen that plays a lesson stream through a LivePlayer and surrounds it with
 * chat, hand raising, microphone and camera permission prompts, in-class voting dialogs and a
 * portrait/landscape layout switch. onCreate injects the router extras and builds the views. Only
 * when roomId, uid and nickname are all non-empty does it create the player and then register the
 * listeners and the chat callback, which use that player. The player calls back into this activity
 * for connection state, votes, video surface visibility and status codes, while the lifecycle
 * methods start, pause, recover and release it. Vote state is shared by the player callbacks, the
 * answer button and submitVote through voteType, voteStart, voteEnd, vote and lastVoteInfo.
 */
package service.live.duobei.presentation.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.ChatMsgRefreshCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.OpenglSupport;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.LivePlayer;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.JYVideoView;
import com.lanberio.widget.LivePlayerView;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import service.live.R;
import service.live.LiveManager;
import service.live.duobei.dialog.ChooseAnswerDialog;
import service.live.duobei.dialog.ChooseResultDialog;
import service.live.duobei.dialog.JudgeAnswerDialog;
import service.live.duobei.dialog.JudgeResultDialog;
import service.live.duobei.chat.ChatAdapter;
import service.live.duobei.common.MessageInputDialog;
import service.live.duobei.util.TimeUtils;
import service.live.ui.DisplayUtils;
import service.live.ui.LiveBaseActivity;

@Route(path = "/live/duobei/live")
public class DuobeiLiveActivity extends LiveBaseActivity implements View.OnClickListener, LiveMessageCallback,
        VideoCallback, VideoPositionChange{

    /**
     * Created in initPlayer and left null when onCreate returns early, which is why most callers
     * check it before use.
     */
    private LivePlayer livePlayer;

    private LivePlayerView livePlayerView;

    private RelativeLayout portraitNaviLayout;
    private RelativeLayout landscapeNaviLayout;

    private ImageButton chatSwitchButton, answerButton, handUpButton;
    RadioButton allMsgButton, showPptButton;
    RadioGroup chatGroup;

    RelativeLayout pptLayout, chatLayout;

    /**
     * Set to this activity in onCreate and used as the context for toasts raised from player
     * callbacks.
     */
    private Context context;

    private RelativeLayout portraitBack, landscapeBackClickArea;
    private ImageButton portraitFullScreenButton;
    private TextView landscapeCourseTitle;
    private ImageView landscapeBackIcon;

    private RelativeLayout portraitFullScreenLayout;
    private RelativeLayout rootLayout, rootsLayout;
    private ProgressBar loadingProgress;
    private GLFrameSurface teacherSurface, studentSurface;
    private JYVideoView teacherVideoView;
    private RelativeLayout shareLayout;
    /**
     * Cleared by the first onResume so that later resumes call recovery; kickoff sets it back to
     * true before finishing.
     */
    private boolean isFirstLaunch = true;
    private ListView chatList;//聊天
    ChatAdapter chatAdapter;
    private int initialCapacity = 30;
    /**
     * Shared by reference with ChatAdapter. refreshChatMsg refills it with the latest chat batch
     * and onResume empties it; 30 is only the starting capacity, not a limit.
     */
    private List<ChatBean> chatMessages = new ArrayList<>(initialCapacity);
    /**
     * Also handed to ChatAdapter, and rebuilt on each refresh from the teacher messages followed
     * by the assistant messages.
     */
    private List<ChatBean> allChatMessages = new ArrayList<>(initialCapacity);
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private MessageInputDialog chatDialog;
    private JudgeAnswerDialog voteStartDialog;
    private JudgeResultDialog voteDetailDialog;
    private ChooseAnswerDialog voteSelectDialog;
    private ChooseResultDialog voteResultDialog;

    /**
     * 0 means no active vote, and answer-button taps are ignored. voteStart can set it to 30,
     * which opens the JudgeAnswerDialog; submitVote then turns 30 into 301, which routes later
     * taps and results to JudgeResultDialog. Any other value is passed as the choice count for
     * ChooseAnswerDialog.
     */
    private int voteType = 0;
    /**
     * Set once the user has voted or the vote has ended. voteInfo only updates dialogs while it is
     * set, and voteClose clears it.
     */
    private boolean voteStart = false;
    private boolean voteEnd = false;
    /**
     * Latest payload from voteInfo. It is replayed into the result dialog when the answer button
     * is tapped after the vote ended.
     */
    private JSONObject lastVoteInfo;
    /**
     * The user's choice from submitVote. It stays -1 until a vote is submitted and is passed to
     * the result dialogs together with the payload.
     */
    private int vote = -1;
    private String enterTime = "";
    private String leaveTime = "";

    /**
     * Filled from the launching intent by the generated injector that onCreate calls; a missing
     * extra becomes null, not this empty default.
     */
    @Autowired(name = "dby_kid")
    public String kid = "";
    @Autowired(name = "dby_sub_kid")
    public String subKid = "";
    @Autowired(name = "dby_roomid")
    public String roomId = "";
    @Autowired(name = "dby_uid")
    public String uid = "";
    @Autowired(name = "dby_nickname")
    public String nickname = "";

    private GLFrameSurface dbs_teacher, dbs_student;
    private RelativeLayout rl_roots;

    /**
     * Turned false by the OpenglSupport callback when the device cannot use OpenGL; showvideo and
     * hidenVideo do nothing while it is false.
     */
    private boolean useOpengl = true;

    private String cid = "";
    private boolean chatButton = true;

    /**
     * Every chat and vote dialog method returns early while this is true, so none of those dialogs
     * is created in landscape.
     */
    private boolean isLandscape = false;

    /**
     * Binds the views, registers this activity as click listener and connects the adapter to the
     * two shared chat lists. In portrait the player, slide area and teacher surface get a 4:3 box
     * as wide as the screen; for example, 1080 px wide gives 1080 * 3 / 4 = 810 px tall.
     */
    protected void initViews() {
        livePlayerView = findViewById(R.id.liveplayer);
        portraitNaviLayout = findViewById(R.id.portrait_navi_layout);
        pptLayout = findViewById(R.id.pptLayout);
        portraitBack = findViewById(R.id.portrait_back);
        portraitBack.setOnClickListener(this);
        portraitFullScreenButton = findViewById(R.id.portrait_fullScreen);
        portraitFullScreenButton.setOnClickListener(this);
        portraitFullScreenButton.setClickable(true);
        landscapeNaviLayout = findViewById(R.id.landscape_navi_layout);
        landscapeBackIcon = findViewById(R.id.landscape_back);
        landscapeBackClickArea = findViewById(R.id.landscape_back_clickarea);
        landscapeBackClickArea.setOnClickListener(this);
        landscapeCourseTitle = findViewById(R.id.landscape_course_title);
        chatLayout = findViewById(R.id.chat_layout);
        allMsgButton = findViewById(R.id.allMsg);
        showPptButton = findViewById(R.id.showPPT);
        chatGroup = findViewById(R.id.chatGroup);
        chatList = findViewById(R.id.chatList);
        chatSwitchButton = findViewById(R.id.chatSwitch);
        chatSwitchButton.setOnClickListener(this);
        teacherVideoView = findViewById(R.id.teacher);
        portraitFullScreenLayout = findViewById(R.id.rl_portrait_fullScreen);
        rootLayout = findViewById(R.id.rl_root);
        rootLayout.setOnClickListener(this);
        loadingProgress = findViewById(R.id.load);
        chatAdapter = new ChatAdapter(this, chatMessages, allChatMessages);
        chatList.setAdapter(chatAdapter);
        rl_roots = findViewById(R.id.rl_roots);
        dbs_teacher = (GLFrameSurface) findViewById(R.id.dbs_teacher);
        dbs_student = (GLFrameSurface) findViewById(R.id.dbs_student);
        answerButton = (ImageButton) findViewById(R.id.ib_live_answer);
        answerButton.setOnClickListener(this);
        handUpButton = (ImageButton) findViewById(R.id.ib_live_handup);
        handUpButton.setOnClickListener(this);
        shareLayout = findViewById(R.id.btn_share);
        shareLayout.setOnClickListener(this);
        Button switchStreamButton = findViewById(R.id.btn_video_change);
        switchStreamButton.setOnClickListener(this);

        if (isPortrait(this)) {
            int width = CommonUtils.getScreenWidth(this);
            int height = width * 3 / 4;
            setViewSize(width, height, livePlayerView);
            setViewSize(width, height, pptLayout);
            setViewSize(width, height, dbs_teacher);
            setStatusBarVisible(true);
        }

        landscapeNaviLayout.setPadding(0, DisplayUtils.getStatusBarHeight(this), 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the field check below, because it is what fills roomId, uid
        // and nickname from the intent.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_live_duobei);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        context = this;
        // Seconds timestamp that reportWatchRecord pairs with leaveTime.
        enterTime = TimeUtils.currentSeconds();

        initViews();

        // If any of these three values is missing, no player is created. The screen stays open
        // with only its views, and the lifecycle methods skip the player through their null
        // checks.
        if (TextUtils.isEmpty(roomId) || TextUtils.isEmpty(uid) || TextUtils.isEmpty(nickname)) {
            return;
        }

        // Order matters: setupListeners and setupChatCallback both configure livePlayer, so
        // initPlayer must run first.
        prepareLiveData();
        initPlayer();
        setupListeners();
        setupChatCallback();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, including the first one after initPlayer set the play info; an
        // exception from start is printed and swallowed.
        if (null != livePlayer) {
            try {
                livePlayer.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The first resume follows onCreate and onStart directly, so only later resumes ask the
        // player to recover.
        if (!isFirstLaunch) {
            if (livePlayer != null) {
                livePlayer.recovery();
            }
        }

        if (isFirstLaunch)
        {
            isFirstLaunch = false;
        }

        // The chat lists are emptied on each resume, and the adapter has nothing to show until the
        // next refreshChatMsg batch refills them.
        chatMessages.clear();
        allChatMessages.clear();
    }

    @Override
    protected void onPause() {
        // Keep-screen-on is dropped while paused and added again in onResume.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (null !=livePlayer)
        {
            livePlayer.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Runs before the player is released, so leaveTime is stamped as the screen is torn down.
        reportWatchRecord();
        if (null != livePlayer) {
            livePlayer.release();
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With a player, the back key shows the spinner, asks the player to stop and returns false
        // without calling super, so the default back handling does not run here. Closing is left
        // to other paths, such as statusCode 300011 or the portrait back button. Without a player,
        // back behaves normally.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loadingProgress.setVisibility(View.VISIBLE);
            if (livePlayer != null) {
                livePlayer.stopApi();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void reportWatchRecord() {
        // leaveTime is stamped at destruction; together with enterTime from onCreate it bounds the
        // time spent on this screen.
        leaveTime = TimeUtils.currentSeconds();
        HashMap<String, String> params = new HashMap<>();
        params.put("kid", kid);
        params.put("sub_kid", subKid);
        params.put("type", "3");
        params.put("entertime", enterTime);
        params.put("leavetime", leaveTime);
        params.put("play_at_time", "0");
        params.put("video_length", "0");

    }

    /**
     * The tab listener is registered first, so it works even without a player. The hand-raising
     * and microphone callbacks need livePlayer and are skipped when it is null.
     */
    public void setupListeners() {
        chatGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The discussion tab switches the adapter to live mode and replaces the player
                // view with the chat list; the courseware tab does the reverse.
                if (checkedId == R.id.allMsg) {
                    chatAdapter.setLiveMode(true);
                    showVideoPanel(false);
                } else if (checkedId == R.id.showPPT) {
                    showVideoPanel(true);
                }
            }
        });

        // 房间内举手连麦回调
        if (livePlayer == null) {
            return;
        }
        livePlayer.setRaiseHandCallback(new RaiseHandCallback() {
            //学生向老师举手成功之后的回调
            @Override
            public void handSuccess() {
                ToastUtils.showToast(context, "举手成功");
            }

            //学生向老师举手失败之后的回调
            @Override
            public void handFail() {
                ToastUtils.showToast(context, "举手失败");
            }

            //学生向老师举手等待时，老师取消了本次举手之后的回调
            @Override
            public void downHand() {
                ToastUtils.showToast(context, "老师取消了你的举手");
            }

            //老师禁止了课堂举手功能之后的回调
            @Override
            public void banHand() {
                ToastUtils.showToast(context, "老师禁止了课堂举手");
            }

            //老师请求开启摄像头时的回调
            @Override
            public void requestCamera() {
                // The permission check decides which camera status is sent back to the player.
                checkCameraPermission();
            }
        });
        livePlayer.setMicRequestCallback(new MicRequestCallback() {
            @Override
            public void startSendMic() {
                checkMicPermission();
            }

            @Override
            public void closeMic() {
                ToastUtils.showToast(context, "老师关闭了你的麦克风");
            }
        });
    }

    /**
     * On Android 6.0 and above with audio already granted, nothing happens. A missing permission
     * opens the audio dialog, and older platforms only show the toast saying the raised hand was
     * accepted and the user may speak.
     */
    private void checkMicPermission() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            //安卓6.0以上动态申请麦克风权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                showAudioPermissionDialog();
                return;
            }
        } else {
            ToastUtils.showToast(context, "你的举手已经通过，当前可以发言");
        }
    }

    /**
     * On Android 6.0 and above, both audio and camera must be granted or the dialog asks for them.
     * When they are granted, and on older platforms, status 300012 goes to the player, the same
     * value sent after a successful permission request.
     */
    private void checkCameraPermission() {
        if (VERSION.SDK_INT >= VERSION_CODES.M) {
            //安卓6.0以上动态申请录音和拍照权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {

                showPermissionDialog();
                return;
            } else {
                setCameraStatus(300012);
            }
        } else {
            setCameraStatus(300012);
        }
    }

    /**
     * The dialog is not cancelable, so the user must press its button. That button requests audio
     * and camera together under request code 0, which onRequestPermissionsResult handles.
     */
    private void showPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限通知")
                .setMessage("直播需要开启录音和拍照权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(DuobeiLiveActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
                    }
                }).setCancelable(false).show();
    }

    /**
     * Follows the same flow as showPermissionDialog and also requests both audio and camera under
     * code 0, so its result also ends in setCameraStatus.
     */
    private void showAudioPermissionDialog() {
        new AlertDialog.Builder(this)
                .setTitle("权限通知")
                .setMessage("直播需要开启录音权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityCompat.requestPermissions(DuobeiLiveActivity.this, new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA}, 0);
                    }
                }).setCancelable(false).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 is handled, and both permission dialogs use it. granted starts true
        // and any denied entry clears it, so an empty grantResults array counts as granted and
        // reports 300012. Any denial reports 200014 and tells the user to grant the permissions in
        // the phone settings.
        if (requestCode == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean granted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            if (granted) {
                setCameraStatus(300012);
            } else {
                setCameraStatus(200014);
                ToastUtils.showToast(this, "请到手机设置中手动给予权限");
            }
        }
    }

    /**
     * Forwards the status only when a player exists; calls made before initPlayer, or after an
     * early return in onCreate, are dropped.
     */
    private void setCameraStatus(int status) {
        if (null != livePlayer)
            livePlayer.setUserCameraStatus(status);

    }

    /**
     * Creates the player on the player view. It then registers this activity for video and
     * position events before setupOpenGl and setPlayInfo run.
     */
    public void initPlayer() {
        try {
            livePlayer = new LivePlayer(getApplicationContext(), livePlayerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        livePlayer.setPushVideoType(false);
        livePlayer.setVideoCallback(this);
        livePlayer.setVideoPositionChange(this);
        dbs_teacher.setVisibility(View.GONE);
        dbs_teacher.setVisibility(View.GONE);
        setupOpenGl();
        // A non-empty cid uses the shorter play-info call without setAuth; otherwise the player is
        // authorized and identified by uid, roomId and nickname.
        if (!TextUtils.isEmpty(cid)) {
            livePlayer.setPlayInfo(cid, nickname, true, this);
        } else {
            livePlayer.setAuth("YOUR_APP_ID", "YOUR_APP_SECRET");
            livePlayer.setPlayInfo(uid, roomId, nickname, 2, true, this);
        }
        // Overlays the text "UID:" followed by the user id on the video.
        livePlayer.setWeaterMarkText("UID:" + uid, 12000);
    }

    private void prepareLiveData()
    {

    }

    /**
     * Each refresh refills the lists in place instead of swapping them, because ChatAdapter was
     * built on these same list objects; setMessages hands them over again before
     * notifyDataSetChanged.
     */
    private void setupChatCallback() {
        livePlayer.setChatMsgMaxCountLimit(1000);//最大聊天记录
        livePlayer.setChatMsgFreshTime(1000L);//聊天记录刷新间隔
        livePlayer.setChatMsgRefreshCallback(new ChatMsgRefreshCallback() {
            @Override
            public void refreshChatMsg(ArrayList<ChatBean> chatBeans) {

                chatMessages.clear();
                chatMessages.addAll(chatBeans);

                // allChatMessages is cleared only when a chat module exists; otherwise it keeps
                // its previous contents. Teacher messages are added before assistant ones, so 3
                // teacher and 2 assistant messages give a list of 5 with the teacher messages
                // first.
                if (null != livePlayer.getChatModule()) {
                    allChatMessages.clear();
                    if (null != livePlayer.getChatModule().getAllTeacherChatMsg() &&
                            livePlayer.getChatModule().getAllTeacherChatMsg().size() > 0) {

                        allChatMessages.addAll(livePlayer.getChatModule().getAllTeacherChatMsg());
                    }
                    if (null != livePlayer.getChatModule().getAllAssistantrChatMsg() &&
                            livePlayer.getChatModule().getAllAssistantrChatMsg().size() > 0) {

                        allChatMessages.addAll(livePlayer.getChatModule().getAllAssistantrChatMsg());
                    }
                }

                chatAdapter.setMessages(chatMessages, allChatMessages);
                chatAdapter.notifyDataSetChanged();
                int chatCount = chatMessages.size();
                int allCount = allChatMessages.size();
                // The tab labels are reset to the same fixed text on every refresh.
                allMsgButton.setText("讨论");
                showPptButton.setText("课件");
            }
        });
    }

    /**
     * Passes both GL surfaces to the player before any play info is set. A failure there is
     * printed and does not stop the rest of the setup.
     */
    private void setupOpenGl() {
        //OpenGL是否要使用
        useOpengl = true;

        livePlayer.setUseOpengl(useOpengl);
        //若使用opengl，则一定先要把两个view给传过去
        try {
            livePlayer.setTeacherFrameSurface(dbs_teacher);
            livePlayer.setStudentFrameSurface(dbs_student);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //opengl不支持时的回调，改为不使用opengl
        livePlayer.setOpenglSupport(new OpenglSupport() {
            @Override
            public void unSupportUseOpenGL(String openGlInfo)
            {
                // The switch is posted to the UI thread. Once useOpengl is false, showvideo and
                // hidenVideo leave the GL surfaces untouched.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        useOpengl = false;
                        livePlayer.setUseOpengl(useOpengl);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The portrait full-screen button and the landscape back area both toggle orientation;
        // only the portrait back button closes the screen.
        if (v.getId() == R.id.portrait_fullScreen) {
            toggleFullScreen();
        } else if (v.getId() == R.id.portrait_back) {
            if (!this.isFinishing()) {
                this.finish();
            }
        } else if (v.getId() == R.id.landscape_back_clickarea) {
            toggleFullScreen();
        } else if (v.getId() == R.id.btn_share) {
            String[] params = {"", "https://www.baidu.com", "", "分享text"};
            LiveManager.getInstance().shareLive(this, params);
        } else if (v.getId() == R.id.chatSwitch) {
            showChatDialog();
        } else if (v.getId() == R.id.ib_live_answer) {
            // Taps follow the vote state. 0 ignores the tap, 30 reopens the JudgeAnswerDialog, and
            // 301 reopens the detail dialog only when it already exists and is hidden. Other types
            // are decided by voteStart and voteEnd.
            if (voteType == 30) {
                showVoteStartDialog();
            } else if (voteType == 301) {
                if (voteDetailDialog != null && !voteDetailDialog.isShowing()) {
                    showVoteDetailDialog();
                }
            } else if (voteType == 0) {
                return;
            } else {
                // After the vote ended, the result dialog is shown in refreshing state, shown
                // again without it if still not visible, then filled with lastVoteInfo. During a
                // vote the user has already answered, the dialog shows without results. Before
                // answering, the select dialog reopens with voteType as its choice count. The
                // answer button is hidden in landscape, where these dialogs are not created.
                if (voteStart) {
                    if (voteEnd) {
                        showVoteResultDialog(true);
                        if (voteResultDialog == null || !voteResultDialog.isShowing()) {
                            showVoteResultDialog(false);
                        }
                        voteResultDialog.showResult(lastVoteInfo, voteType, vote);
                    } else {
                        showVoteResultDialog(false);
                    }
                } else {
                    showVoteSelectDialog(voteType);
                }
            }
        } else if (v.getId() == R.id.ib_live_handup) {
            raiseHand();
        }

    }

    /**
     * Does nothing without a player; the outcome comes back through the RaiseHandCallback toasts
     * registered in setupListeners.
     */
    public void raiseHand() {
        if (livePlayer != null) {
            livePlayer.raiseHand();
        }
    }

    /**
     * Builds a new input dialog on every tap, as wide as the display minus 10 px and anchored to
     * the bottom; nothing opens in landscape.
     */
    private void showChatDialog() {
        if (isLandscape) {
            return;
        }
        chatDialog = new MessageInputDialog(this, this);
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams p = chatDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 10;
        p.gravity = Gravity.BOTTOM;//底部出现
        chatDialog.getWindow().setAttributes(p);
        chatDialog.setCancelable(true);
        chatDialog.setCanceledOnTouchOutside(true);
        chatDialog.show();
    }

    /**
     * Each vote dialog below is created once, reused, and resized to the display width minus 10 px
     * on every show. In landscape these methods return before creating anything, so the fields can
     * stay null.
     */
    private void showVoteStartDialog() {
        if (isLandscape) {
            return;
        }
        if (voteStartDialog == null) {
            voteStartDialog = new JudgeAnswerDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams p = voteStartDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 10;
        voteStartDialog.getWindow().setAttributes(p);
        voteStartDialog.setCancelable(true);
        voteStartDialog.show();
    }

    private void showVoteDetailDialog() {
        if (isLandscape) {
            return;
        }
        if (voteDetailDialog == null) {
            voteDetailDialog = new JudgeResultDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams p = voteDetailDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 10;
        voteDetailDialog.getWindow().setAttributes(p);
        voteDetailDialog.setCancelable(true);
        voteDetailDialog.show();
    }

    /**
     * The choice count is set after show() on the reused instance, so each new vote updates the
     * same dialog.
     */
    private void showVoteSelectDialog(int choiceCount) {
        if (isLandscape) {
            return;
        }
        if (voteSelectDialog == null) {
            voteSelectDialog = new ChooseAnswerDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams p = voteSelectDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 10;
        voteSelectDialog.getWindow().setAttributes(p);
        voteSelectDialog.setCancelable(true);
        voteSelectDialog.show();
        voteSelectDialog.setChoiceCount(choiceCount);
    }

    /**
     * isRefresh is passed to setRefreshing after show; onClick passes true first when replaying a
     * finished vote.
     */
    private void showVoteResultDialog(boolean isRefresh) {
        if (isLandscape) {
            return;
        }
        if (voteResultDialog == null) {
            voteResultDialog = new ChooseResultDialog(this);
        }
        Display d = getWindowManager().getDefaultDisplay();
        LayoutParams p = voteResultDialog.getWindow().getAttributes();
        p.width = d.getWidth() - 10;
        voteResultDialog.getWindow().setAttributes(p);
        voteResultDialog.setCancelable(true);
        voteResultDialog.show();
        voteResultDialog.setRefreshing(isRefresh);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    /**
     * isLandscape is updated first so the dialog methods see the new orientation. Then the
     * navigation bars are swapped, and in landscape the chat and vote controls are hidden.
     */
    private void applyOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setStatusBarVisible(false);
            portraitFullScreenLayout.setPadding(0, DisplayUtils.dpToPx(this, 10.0f),
                    DisplayUtils.dpToPx(this, 30.0f), DisplayUtils.dpToPx(this, 10.0f));
            landscapeNaviLayout.setVisibility(View.VISIBLE);
            landscapeCourseTitle.setVisibility(View.VISIBLE);
            portraitNaviLayout.setVisibility(View.GONE);
            portraitFullScreenButton.setBackgroundResource(R.drawable.back);
            chatLayout.setVisibility(View.GONE);
            chatSwitchButton.setVisibility(View.GONE);
            handUpButton.setVisibility(View.GONE);
            answerButton.setVisibility(View.GONE);
            // -1 is the platform's MATCH_PARENT value, so the slides and the player fill the
            // screen. The teacher surface stays 4:3 and centered: a screen 1080 px high gives 1080
            // * 4 / 3 = 1440 px wide.
            setViewSize(-1, -1, pptLayout);
            setViewSize(-1, -1, livePlayerView);
            int height = CommonUtils.getScreenHeight(this);
            int width = height * 4 / 3;
            setViewSizeAndRule(width, height, dbs_teacher, RelativeLayout.CENTER_IN_PARENT);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setStatusBarVisible(true);
            portraitFullScreenLayout.setPadding(0, DisplayUtils.dpToPx(this, 10.0f),
                    DisplayUtils.dpToPx(this, 20.0f), DisplayUtils.dpToPx(this, 10.0f));
            landscapeNaviLayout.setVisibility(View.GONE);
            landscapeCourseTitle.setVisibility(View.GONE);
            portraitNaviLayout.setVisibility(View.VISIBLE);
            portraitFullScreenButton.setBackgroundResource(R.drawable.fullscreen);
            chatLayout.setVisibility(View.VISIBLE);
            chatSwitchButton.setVisibility(View.VISIBLE);
            handUpButton.setVisibility(View.VISIBLE);
            answerButton.setVisibility(View.VISIBLE);
            portraitFullScreenLayout.setVisibility(View.VISIBLE);
            int width = CommonUtils.getScreenWidth(this);
            int height = width * 3 / 4;
            setViewSize(width, height, pptLayout);
            setViewSize(width, height, livePlayerView);
            setViewSize(width, height, dbs_teacher);
        }
    }

    /**
     * Reads the configuration currently applied to the resources, not an orientation that has only
     * been requested.
     */
    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 点击全屏和切换小屏
     */
    public void toggleFullScreen() {
        //判断是水平还是垂直
        if (isPortrait(this)) {
            // isLandscape is set when the change is requested; the layout itself is rebuilt by
            // applyOrientation when onConfigurationChanged delivers the new orientation.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isLandscape = true;
        } else {
            isLandscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void loading() {
        loadingProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public void connected() {
        // Hides the spinner shown by loading() or the back key, and tells LiveManager that the
        // live state started.
        loadingProgress.setVisibility(View.GONE);
        LiveManager.getInstance().startLiveState();
    }

    @Override
    public void connectFail(String errorCode) {
        loadingProgress.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(errorCode)) {

        }
    }

    @Override
    public void kickoff() {
        ToastUtils.showToast(context, "你的账号在其他地方登录");
        // Resets isFirstLaunch and finishes unless already finishing, so a second kickoff does not
        // call finish again.
        if (!isFinishing()) {
            isFirstLaunch = true;
            this.finish();
        }
    }

    @Override
    public void networkNotConnected() {
        ToastUtils.showToast(context, "网络未连接");
    }

    @Override
    public void pptMessage(int step, int page) {

    }

    @Override
    public void voteStart(int type) {
        // Opens the dialog for the new vote type and clears voteEnd but leaves voteStart as it
        // was; only voteClose resets that flag.
        voteType = type;
        if (voteType == 30) {
            showVoteStartDialog();
        } else {
            showVoteSelectDialog(type);
        }
        voteEnd = false;
        answerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void voteEnd() {
        // Closes the answering dialogs and sets both flags, so later taps and voteInfo pushes go
        // to the result dialogs.
        if (voteStartDialog != null && voteStartDialog.isShowing()) {
            voteStartDialog.dismiss();
        }
        if (voteSelectDialog != null && voteSelectDialog.isShowing()) {
            voteSelectDialog.dismiss();
        }
        voteStart = true;
        voteEnd = true;
    }

    @Override
    public void voteClose() {
        // Ends the vote cycle: with voteType at 0, answer taps do nothing, and the button stays
        // hidden until the next voteStart.
        voteType = 0;
        if (voteDetailDialog != null && voteDetailDialog.isShowing()) {
            voteDetailDialog.dismiss();
        }
        if (voteResultDialog != null && voteResultDialog.isShowing()) {
            voteResultDialog.dismiss();
        }
        voteStart = false;
        answerButton.setVisibility(View.GONE);
    }

    @Override
    public void voteInfo(JSONObject voteInfo) {
        // The payload is always stored, but a dialog is opened or updated only once voteStart is
        // set. Type 301 goes to JudgeResultDialog and any other type to ChooseResultDialog, each
        // together with the user's vote.
        lastVoteInfo = voteInfo;
        if (voteStart) {
            if (voteType == 301) {
                if (voteDetailDialog == null || !voteDetailDialog.isShowing()) {
                    showVoteDetailDialog();
                }
                // 横屏时对话框不会创建
                if (voteDetailDialog != null) {
                    voteDetailDialog.showResult(voteInfo, vote);
                }
            } else {
                if (voteResultDialog == null || !voteResultDialog.isShowing()) {
                    showVoteResultDialog(false);
                }
                if (voteResultDialog != null) {
                    voteResultDialog.showResult(voteInfo, voteType, vote);
                }
            }
        }
    }

    @Override
    public void teacherOnline() {


    }

    @Override
    public void statusCode(int statusCode, String statusMsg) {
        //300011-直播流加载失败/结束
        if (statusCode == 300011 && livePlayer != null) {
            loadingProgress.setVisibility(View.GONE);
            livePlayer.release();
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public void handleContent(ChatBean chatBean) {

    }

    @Override
    public void handleAnnounceMessage(String message) {

    }

    @Override
    public void handleContent(ArrayList<ChatBean> chatBeans) {

    }

    @Override
    public void onlineUserCount(int count) {

    }

    @Override
    public void handleClearChat() {

    }

    public void sendChatMessage(String message) {
        // Outgoing chat text goes straight to the player and is dropped when no player exists.
        if (livePlayer != null) {
            livePlayer.sendMessage(message);
        }
    }

    //切换聊天和显示视频的区域，true切换为显示视频
    public void showVideoPanel(boolean isShow) {
        if (isShow) {
            livePlayerView.setVisibility(View.VISIBLE);
            chatList.setVisibility(View.GONE);
        } else {
            livePlayerView.setVisibility(View.GONE);
            chatList.setVisibility(View.VISIBLE);
        }
    }

    //选择聊天和视频的显示tab，true切换为聊天
    public void selectChatTab(boolean isChat) {
        // Checking a button in chatGroup fires the listener from setupListeners, which switches
        // between the chat list and the video panel.
        allMsgButton.setChecked(isChat);
        showPptButton.setChecked(!isChat);
    }

    public void submitVote(int voteNum) {
        // Records the choice and sends it to the player. 30 becomes 301 so later taps and results
        // use the detail dialog, and voteStart is set so voteInfo pushes are displayed.
        vote = voteNum;
        if (livePlayer != null) {
            livePlayer.vote(vote);
        }
        if (voteType == 30) {
            voteType = 301;
        }
        voteStart = true;
    }


    @Override
    public void showvideo(int status) {
        // Status 1 shows and resumes the teacher surface and status 2 the student surface; other
        // values, and the non-OpenGL mode, change nothing.
        if (useOpengl) {
            if (status == 1) {
                dbs_teacher.setVisibility(View.VISIBLE);
                dbs_teacher.onResume();
            } else if (status == 2) {
                dbs_student.setVisibility(View.VISIBLE);
                dbs_student.onResume();
            }
        }
    }

    @Override
    public void hidenVideo(int status) {
        // Status 1 hides the teacher surface and any other value hides the student surface. The
        // visibility check keeps a surface that is already gone from being paused twice.
        if (useOpengl) {
            if (status == 1) {
                if (dbs_teacher.getVisibility() != View.GONE) {
                    dbs_teacher.setVisibility(View.GONE);
                    dbs_teacher.onPause();
                }
            } else {
                if (dbs_student.getVisibility() != View.GONE) {
                    dbs_student.setVisibility(View.GONE);
                    dbs_student.onPause();
                }
            }
        }
    }

    @Override
    public void videoPositionChange(int type) {
        if (type == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        } else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

}
