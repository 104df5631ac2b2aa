/*
 * Runs the student side of a live class screen. It builds the views, creates a LivePlayer, and
 * registers itself as the player's listener for room, chat, mic, stage-queue, vote and QA events,
 * turning each event into UI changes. User actions go the other way: click handlers and small
 * dialogs call into the player to raise a hand, join or leave the camera queue, answer a mic
 * invite, vote or send chat. Several fields are shared between the two directions: mSDkState
 * drives pause and recovery, localVideoState and hasJoinedList track the stage queue,
 * mYourChooseOptions and answerType track votes, and mObject marks one outgoing chat message.
 * initPlayer reads mPPTView and mLocalGLSurfaceVideo, and only initUI assigns them.
 */
package com.dorbevex.webrtc_1vn.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.adapter.RecylerChatAdapter;
import com.dorbevex.webrtc_1vn.base.BaseSDKVideoActivity;
import com.dorbevex.webrtc_1vn.bean.CusTipsBean;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UICusTips;
import com.dorbevex.webrtc_1vn.ui_component.UICusVideoGlsurfaceView;
import com.dorbevex.webrtc_1vn.ui_component.answer_question.UIComponentAnswerquestion;
import com.dorbevex.webrtc_1vn.ui_component.keyboard.ChatKeyboardLayout;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIComponentMicList;
import com.dorbevex.webrtc_1vn.ui_component.micon.UIMicControlBtn;
import com.dorbevex.webrtc_1vn.utils.EditHideUtil;
import com.dorbevex.webrtc_1vn.utils.NetHelper;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.bean.QABean;
import com.lanberio.bean.WebrtcCamerListBean;
import com.lanberio.callback.DBLocalVideoCallback;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.LiveMessageCallback;
import com.lanberio.callback.MicRequestCallback;
import com.lanberio.callback.QACallback;
import com.lanberio.callback.RaiseHandCallback;
import com.lanberio.callback.RoomPolicyConfigChangeCallback;
import com.lanberio.callback.VideoPositionChange;
import com.lanberio.callback.WebRtcUIBaseCallback;
import com.lanberio.callback.WebrtcMicCallback;
import com.lanberio.callback.WebrtcVideoStateChange;
import com.lanberio.callback.WebrtcVoteCallback;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.LivePlayer;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.ScreentUtils;
import com.lanberio.util.ThreadPoolManager;
import com.lanberio.widget.LivePlayerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * Implements every listener interface itself, so one object receives all player, keyboard and mic
 * callbacks; initPlayer passes `this` to each setter.
 */
public class LiveActivity extends BaseSDKVideoActivity implements
        ChatKeyboardLayout.OnChatKeyBoardListener, WebRtcUIBaseCallback, LiveMessageCallback,
        MicRequestCallback, QACallback, WebrtcVoteCallback, DBLocalVideoCallback,
        EnterRoomResultCallback, VideoPositionChange, WebrtcMicCallback {
    /**
     * Mic invite answer window in milliseconds (15 s). receiveMicInvite stamps the start time, and
     * a receive or refuse click that comes later than this is not forwarded to the player.
     */
    private static final long MIC_INVITE_TIMEOUT = 15 * 1000;
    /**
     * Option picked in the current vote, or -1 when none is picked yet. The vote callback sets it
     * only once per vote; voteStart, voteEnd, voteClose and reset put it back to -1.
     */
    private int mYourChooseOptions = -1;
    private UICusVideoGlsurfaceView localVideoGlsurfaceView;
    protected GLFrameSurface mLocalGLSurfaceVideo;
    private View rootView;
    /**
     * Playback state. The four constants are distinct bit values, but the code compares them with
     * >=, so ENTERROOM, PAUSE and RECOVER all count as "in the room". After a pause the state
     * becomes RECOVER, meaning the next toggle recovers; after a recovery it becomes PAUSE,
     * meaning the next toggle pauses.
     */
    private int mSDkState = SDK_STATE_NOT_ENTERROOM;
    private static final int SDK_STATE_NOT_ENTERROOM = 1;
    private static final int SDK_STATE_ENTERROOM = 2;
    private static final int SDK_STATE_PAUSE = 4;
    private static final int SDK_STATE_RECOVER = 8;

    private LivePlayer mSdkPlayer;
    private LivePlayerView mPPTView;
    private TextView mic_invite_from;
    private View ll_mic_invite;
    /**
     * Time the latest mic invite arrived, read by need2DealMicInviteKickoutReasonTimeout.
     */
    private long startReceiveMicInviteTime = 0;
    /**
     * True only when the user answered the latest mic invite inside the window. kickOut reads it
     * to decide whether a TIME_OUT reason still needs a failure tip.
     */
    private boolean doaction2InviteInTime;
    /**
     * Whether public chat is blocked. It is set by the "denyPublicChat" room policy and by a -2
     * result from sendMessage, and it decides which forbidden-chat views and input dialog appear.
     */
    private boolean forbiddenAllUsersChat = false;
    private View viewOnlyReceiveAudio;
    private View ll_onlyaudioReceive_root_p;
    private TextView tv_only_receive_audio_p;
    private View ll_onlyaudioReceive_root_h;
    private TextView tv_only_receive_audio_h;
    private View view_config_forbidden_chat_p;
    private View view_config_forbidden_chat_h;
    private AlertDialog showRequestCameraListDialog;
    private View ll_requestion_video;
    private static final int LOCAL_VIDEO_STATE_NONE = 0;
    private static final int LOCAL_VIDEO_STATE_JOIN = 1;
    private static final int LOCAL_VIDEO_STATE_LEAVE = 2;
    private static final int LOCAL_VIDEO_STATE_VIDEOING = 3;

    /**
     * Picks the stage button's background and label in updateLocalVideoUIState, and what a tap on
     * that button does in onClick.
     */
    private int localVideoState = LOCAL_VIDEO_STATE_NONE;
    private TextView tv_video_counts;
    /**
     * Zero-based position of this user in the sorted joined list, or -1 when absent. Because it is
     * zero-based, the queue dialog shows it directly as the number of people ahead.
     */
    private int videoIndexInsequeue;
    private AlertDialog videoCountsInSequeueDailog;
    private AlertDialog confirmHungoffMicDialog;
    private UIMicControlBtn ui_mic_volce_control;
    private AlertDialog confirmHungoffVideoDialog;
    private AlertDialog kickoffDialog;
    private ImageView btn_thumbup;
    private ImageView iv_thumbup_ani;
    private AnimationDrawable thumbsupAnimaionDrawable;
    private int thumbUpNum2Teacher = 0;
    private UICusTips uiCusTips;
    /**
     * Remembers that the user was in the joined list at the last update. When the user then drops
     * out of it, this tells the code to show the "removed by teacher" tip.
     */
    private boolean hasJoinedList;
    private LinearLayout ll_join_answer_question;
    private TextView tv_join_answer_question_timer;
    private TextView tv_raise_hand_tips;
    /**
     * Type of the running vote, or -1 when none has started. onScreenOrientationChange uses it to
     * decide whether the answer button is offered.
     */
    private int answerType = -1;
    /**
     * Guards the vote callback so a choice is recorded and sent at most once.
     */
    private Object mLock = new Object();
    /**
     * Makes the camera list and QA pull in statusCode happen only on the first 300016 event
     * carrying this user's uid.
     */
    private boolean userOnlineFirst = true;

    @Override
    public int getLayout() {
        return R.layout.activity_liveplay;
    }


    @Override
    protected void initData() {
        super.initData();
        // Creates the mic list data after the base data is set up; the mic list UI reads it later.
        usersOnMicListData = new ArrayList<>();
    }

    @Override
    public void initUI() {
        super.initUI();
        rootView = findViewById(R.id.rl_live_root);
        mPPTView = (LivePlayerView) findViewById(R.id.pptLayout);
        findViewById(R.id.btn_close_localvideo).setOnClickListener(this);
        findViewById(R.id.btn_hand).setOnClickListener(this);
        ll_requestion_video = findViewById(R.id.ll_requestion_video);
        ll_requestion_video.setOnClickListener(this);
        tv_raise_hand_tips = (TextView) findViewById(R.id.tv_raise_hand_tips);
        // The landscape forbidden-chat cover lives inside the first pager page, not the activity
        // layout, so it is looked up there.
        view_config_forbidden_chat_h = mViewPagerContents.get(0).findViewById(R.id.view_config_forbidden_chat_h);
        ll_join_answer_question = (LinearLayout) findViewById(R.id.ll_join_answer_question);
        // The answer entrance starts hidden; voteStart slides it in through
        // showAnswerQuestionEntrance.
        ll_join_answer_question.setVisibility(View.GONE);
        ll_join_answer_question.setOnClickListener(this);
        tv_join_answer_question_timer = (TextView) findViewById(R.id.tv_join_answer_question_timer);

        //invite mic
        ll_mic_invite = findViewById(R.id.ll_mic_invite);
        mic_invite_from = (TextView) findViewById(R.id.mic_invite_from);
        findViewById(R.id.btn_mic_receive).setOnClickListener(this);
        findViewById(R.id.btn_mic_refuse).setOnClickListener(this);

        //mic control
        ui_mic_volce_control = (UIMicControlBtn) findViewById(R.id.ui_mic_volce_control);
        // The volume control's hang-up goes through a confirmation dialog. Its slider maps
        // progress straight to btnsControl.changeVolume.
        ui_mic_volce_control.setCallback(new UIMicControlBtn.Callback() {
            @Override
            public void hungoffMic() {
                confirmHungoffMic();
            }

            @Override
            public void updateVolceByProgress(double progress) {
                btnsControl.changeVolume(progress);
            }
        });
        setCommonHor();
        // Creates the chat input dialog and shows it right away, so the input is open when the
        // screen appears.
        showMessageDialogInput();
        // Tapping the user's own mic entry brings up the volume control only while the player
        // reports that the user's own video is being pushed.
        uiComponentMicList.callback = new UIComponentMicList.Callback() {
            @Override
            public void onclickUserOnmic() {
                if (mSdkPlayer != null) {
                    if (mSdkPlayer.isStarStudentVideoPushing()) {
                        ui_mic_volce_control.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onclickUserList() {

            }
        };
        initOnlyReceiveAudioUI();
        //init mLocalGLSurfaceVideo
        initLocalVideo();
        initRemoteStuentVideo();

        uiCusTips = (UICusTips) findViewById(R.id.ui_tips);
        view_config_forbidden_chat_p = findViewById(R.id.view_config_forbidden_chat_p);
        // A long press on a chat row inserts that sender's name into the input dialog, if the
        // dialog exists.
        mChatAdapter.callback = new RecylerChatAdapter.Callback() {
            @Override
            public void onLongClick(String name) {
                if (mInputMsgDialog != null)
                    mInputMsgDialog.insertAtName(name);
            }
        };
        btn_thumbup = (ImageView) findViewById(R.id.btn_thumbup);
        findViewById(R.id.btn_thumbup).setOnClickListener(this);
        setupBtnsControlListener();
        iv_thumbup_ani = (ImageView) findViewById(R.id.iv_thumbup_ani);
        // Applies the portrait layout once at startup. Every orientation-dependent view, including
        // both floating video views, must already exist at this point.
        onScreenOrientationChange(true);
    }

    /**
     * Builds the remote student video as a floating window attached through the WindowManager,
     * sized width by height plus bottomHeight. Both the view and its inner surface stay hidden
     * until showvideo(2).
     */
    private void initRemoteStuentVideo() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        remoteStudentGlfurfaceview = new UICusVideoGlsurfaceView(this);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(width, height + bottomHeight);
        remoteStudentGlfurfaceview.setLayoutParams(layoutParams1);
        mStudentSurface = remoteStudentGlfurfaceview.glFrameSurface;
        mStudentSurface.setVisibility(View.GONE);
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Fills layoutParams with the window type, flags and position used for the floating view;
        // the same object is given to the view so it can move itself later.
        createWindowManagerParams(width, height, bottomHeight, layoutParams);
        remoteStudentGlfurfaceview.setWindowManager(wm, layoutParams);
        wm.addView(remoteStudentGlfurfaceview, layoutParams);
        remoteStudentGlfurfaceview.setVisibility(View.GONE);
    }

    /**
     * Same floating-window setup as the remote view, for the user's own camera.
     * mLocalGLSurfaceVideo is the surface initPlayer passes to setLocalVideoFrameSurface.
     */
    private void initLocalVideo() {
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        localVideoGlsurfaceView = new UICusVideoGlsurfaceView(this);
        ViewGroup.LayoutParams layoutParams1 = new ViewGroup.LayoutParams(width, height + bottomHeight);
        localVideoGlsurfaceView.setLayoutParams(layoutParams1);
        mLocalGLSurfaceVideo = localVideoGlsurfaceView.glFrameSurface;
        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        createWindowManagerParams(width, height, bottomHeight, layoutParams);
        localVideoGlsurfaceView.setWindowManager(wm, layoutParams);
        wm.addView(localVideoGlsurfaceView, layoutParams);
        localVideoGlsurfaceView.setVisibility(View.GONE);
    }

    /**
     * The audio-only overlay has one child for portrait and one for landscape. Both text buttons
     * route clicks to onClick, and the onclick hit test in setupBtnsControlListener also checks
     * them.
     */
    private void initOnlyReceiveAudioUI() {
        viewOnlyReceiveAudio = findViewById(R.id.rl_receive_only_audio);
        ll_onlyaudioReceive_root_p = findViewById(R.id.ll_onlyaudioReceive_root_p);
        ll_onlyaudioReceive_root_h = findViewById(R.id.ll_onlyaudioReceive_root_h);
        tv_only_receive_audio_p = (TextView) findViewById(R.id.tv_only_receive_audio_p);
        tv_only_receive_audio_h = (TextView) findViewById(R.id.tv_only_receive_audio_h);
        tv_only_receive_audio_p.setOnClickListener(this);
        tv_only_receive_audio_h.setOnClickListener(this);
    }

    private void setCommonHor() {
        ui_common_btn_hor.setRoomType(true);
        // Turning the video off asks the player to stop receiving video and shows the audio-only
        // overlay in the child for the current orientation; turning it on hides the overlay.
        ui_common_btn_hor.callbackLive = new UIComponentCommonBtn.CallbackLive() {
            @Override
            public void cancelVideoPlay(boolean showVideo) {
                mSdkPlayer.openVideoRec(showVideo);
                setOnlyReceiveAudioVisibility();
                viewOnlyReceiveAudio.setVisibility(showVideo ? View.GONE : View.VISIBLE);
            }
        };
    }


    /**
     * Outcomes of the sensitive word check. CHECKING means the result is decided by worker tasks,
     * and sending is handled there.
     */
    static final int CHAT_MSG_STATE_LEGALITY = 0;
    static final int CHAT_MSG_STATE_UNLEGALITY = 1;
    static final int CHAT_MSG_STATE_CHECKING = 2;
    /**
     * Word lists at or below this size are checked inline; longer lists are split into chunks of
     * this many words, one pool task per chunk.
     */
    public static final int SensitiveWordsMutliThreadCheckThreshold = 3000;

    /**
     * Checks one chunk of the word list against a message on a pool thread. It returns true when
     * the chunk matched, or when mObject is already null, meaning the message was dealt with or
     * the screen is gone; the caller treats true as "stop".
     */
    class CheckMsgFuture implements Callable<Boolean> {
        private List<String> sensitiveWords;
        private String msg;
        private boolean cancelLeftTask ;

        private CheckMsgFuture(List<String> sensitiveWords, String msg) {

            this.sensitiveWords = sensitiveWords;
            this.msg = msg;
            cancelLeftTask = false;
        }

        @Override
        public Boolean call() throws Exception {
            // A null mObject also counts as a stop, so the caller does not send after the activity
            // cleared it.
            if (mObject == null) {
                return cancelLeftTask = true;
            }
            if (sensitiveWords != null) {
                for (String word : sensitiveWords) {
                    // Rechecked on every word so a long chunk can stop early once another path
                    // cleared the token.
                    if (mObject == null) {
                        break;
                    }
                    if (msg.contains(word)) {
                        cancelLeftTask = true;
                        // On a match the text is shown only in the sender's own chat list and is
                        // never sent.
                        showChatOnSelfClient(msg);
                        break;
                    }
                }
            }
            return cancelLeftTask;
        }
    }

    /**
     * Queues a tip bubble in the shared tips view; showUITips is the only caller.
     */
    private void showUITips(CusTipsBean cusTipsBean) {
        uiCusTips.addShowMsg(cusTipsBean);
    }

    /**
     * Builds the input dialog once and shows it on every call. It is pinned to the bottom at full
     * width and cannot be cancelled by back or outside taps.
     */
    private void showMessageDialogInput() {
        if (mInputMsgDialog == null) {
            mInputMsgDialog = new MessageDialog(this);
            android.view.WindowManager.LayoutParams lp = mInputMsgDialog.getWindow().getAttributes();
            // FLAG_NOT_TOUCH_MODAL lets touches outside the dialog reach the activity while the
            // dialog stays open.
            mInputMsgDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.BOTTOM;
            mInputMsgDialog.getWindow().setAttributes(lp);
            mInputMsgDialog.setCancelable(false);
            mInputMsgDialog.setCanceledOnTouchOutside(false);//外部不可点击
            mInputMsgDialog.activity = this;
            mInputMsgDialog.callback = new MessageDialog.Callback() {
                @Override
                public void sendMessage(String message) {
                    onSendButtonClicked(message);
                }

                @Override
                public void updateDialog(int state) {
                    // When the dialog reports state 3, the cover over the chat area is shown;
                    // tapping the cover goes to the view_cover_chatinput branch of onClick, which
                    // closes the keyboard and emoji panel.
                    if (state == 3) {
                        if (view_cover_chatinput.getVisibility() != View.VISIBLE) {
                            view_cover_chatinput.setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
        mInputMsgDialog.show();
    }

    private void setupBtnsControlListener() {
        // Wires the bottom control bar. The QA, answer and chat buttons all select a tab by title
        // and open the pager overlay.
        btnsControl.setMoreFuncVisibility(false);
        btnsControl.setCallback(new UIComponentUIBtnsControl.UIComponentUIBtnsControlCallback() {
            @Override
            public void back2Portrarit() {
                changeScreenOritentation();
            }

            @Override
            public void openQuesiton() {
                // getTabIndex looks a tab up by its title; -1 means that tab is absent, for
                // example before the first vote adds the 答题 page.
                int index = getTabIndex("答题");
                if (index == -1) {
                    return;
                }
                tl_chat_question.setCurrentTab(index);
                vp_chat_question_bg.setVisibility(View.VISIBLE);
                vp_chat_question.setVisibility(View.VISIBLE);
            }

            @Override
            public void openChatContent() {
                int index = getTabIndex("讨论");
                if (index == -1) {
                    return;
                }
                tl_chat_question.setCurrentTab(index);
                vp_chat_question_bg.setVisibility(View.VISIBLE);
                vp_chat_question.setVisibility(View.VISIBLE);
            }

            @Override
            public void trigPlay() {
                // The play/pause control toggles through dealBySDkState.
                dealBySDkState();
            }

            @Override
            public void requestOrientation() {
                changeScreenOritentation();//触发一次屏幕切换
            }

            @Override
            public void hideChatContent() {
                // In portrait the chat pager is part of the layout, so only the landscape overlay
                // is hidden.
                if (mOrientationPortrait) {//竖屏时候不用隐藏掉
                    return;
                }
                if (vp_chat_question.getVisibility() == View.VISIBLE) {
                    vp_chat_question_bg.setVisibility(View.GONE);
                    vp_chat_question.setVisibility(View.GONE);
                }
            }

            @Override
            public void openMoreFunc() {
                ui_common_btn_hor.setVisibility(View.VISIBLE);
            }

            @Override
            public void onclick(float x, float y) {

                // Receives raw tap coordinates from the control layer and hit-tests them against
                // the overlay in front. The pause overlay is checked first and resumes playback;
                // otherwise the audio-only overlay's button turns video back on. The portrait or
                // landscape child is tested according to the current orientation.
                if (btn_contrl_pause != null && (btn_contrl_pause.getVisibility() == View.VISIBLE)) {
                    boolean needtrigenable = mOrientationPortrait ? SystemUtils.isTouchPointInView(btn_contrl_pause.tv_2play_p, x, y) : SystemUtils.isTouchPointInView(btn_contrl_pause.tv_2play_hor, x, y);
                    if (needtrigenable) {
                        updateSDK2Revocery();
                    } else {
                        log("no need to deal btn_contrl_pause");
                    }
                } else if (viewOnlyReceiveAudio.getVisibility() == View.VISIBLE) {//处理只听视频点击
                    boolean needDealUpdateOnlyReceive = mOrientationPortrait ? SystemUtils.isTouchPointInView(tv_only_receive_audio_p, x, y) : SystemUtils.isTouchPointInView(tv_only_receive_audio_h, x, y);
                    //可以处理这个地方点击
                    if (needDealUpdateOnlyReceive) {
                        ui_common_btn_hor.setOnlyAudioImg(false);
                        mSdkPlayer.openVideoRec(true);
                        viewOnlyReceiveAudio.setVisibility(View.GONE);
                    } else {
                        log("no need to deal viewOnlyReceiveAudio");
                    }
                }
            }

            @Override
            public void openQA() {
                // The QA tab title comes from qaTitleName, so this does nothing when no QA tab was
                // created.
                int index = getTabIndex(qaTitleName);
                if (index == -1) {
                    return;
                }
                tl_chat_question.setCurrentTab(index);
                vp_chat_question_bg.setVisibility(View.VISIBLE);
                vp_chat_question.setVisibility(View.VISIBLE);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Detaches the local floating window, closes the input dialog and releases the player.
        super.onDestroy();
        if (wm != null && localVideoGlsurfaceView != null) {
            wm.removeView(localVideoGlsurfaceView);
        }
        if (mInputMsgDialog != null) {
            mInputMsgDialog.dismiss();
            mInputMsgDialog = null;
        }
        if (mSdkPlayer != null) {
            mSdkPlayer.release();
            mSdkPlayer = null;
        }
        // Clearing the chat token makes any running sensitive word tasks stop and keeps
        // showChatOnSelfClient from posting to the dead screen.
        mObject = null;
    }

    @Override
    public void onScreenOrientationChange(boolean screenOritentationIsP) {
        super.onScreenOrientationChange(screenOritentationIsP);
        if (uiComponentAnswerquestion != null) {
            uiComponentAnswerquestion.orientationP = screenOritentationIsP;
        }

        // The broadcast bar appears only in portrait and only after a non-empty notice has
        // arrived.
        uiComponentBroadCast.setVisibility(((hadReceiveBroadcastMsg && screenOritentationIsP) ? View.VISIBLE : View.GONE));
        updatePPTWidthHegithByOrientation(screenOritentationIsP, mPPTView);
        hideShow(screenOritentationIsP);
        // The answer button is offered only while a vote type is set (answerType != -1), and QA
        // only when a QA title exists.
        btnsControl.updateByOrientation(screenOritentationIsP, (answerType != -1 ? true : false), 1, !TextUtils.isEmpty(qaTitleName));
        if (uiComponentAnswerquestion != null) {
            // Re-renders the last stored vote result with the user's choice, so the panel looks
            // the same after rotation.
            uiComponentAnswerquestion.getAnswerResult(mLastObject, answerType, mYourChooseOptions);
        }
        updateOnlyReceiveAudioByOrientation();
        updateInviteUI();

        dealForbiddenChatUI();

        if (qaUISwitcher != null) {
            // The QA switcher keeps one child per orientation: 0 for portrait and 1 for landscape.
            if (screenOritentationIsP) {
                qaUISwitcher.switcherChildByindex(0);
            } else {
                qaUISwitcher.switcherChildByindex(1);
            }
        }
        remoteStudentGlfurfaceview.setOrentation(screenOritentationIsP);
        localVideoGlsurfaceView.setOrentation(screenOritentationIsP);
    }

    /**
     * In portrait only the portrait cover shows, and only while chat is blocked. In landscape the
     * landscape cover shows while blocked, and the button that opens chat input shows only while
     * chat is allowed.
     */
    private void dealForbiddenChatUI() {
        if (mOrientationPortrait) {
            view_config_forbidden_chat_p.setVisibility(!forbiddenAllUsersChat ? View.GONE : View.VISIBLE);
            view_config_forbidden_chat_h.setVisibility(View.GONE);
            btnShowChatInputOnChatRecycle.setVisibility(View.GONE);
        } else {
            view_config_forbidden_chat_p.setVisibility(View.GONE);
            view_config_forbidden_chat_h.setVisibility(forbiddenAllUsersChat ? View.VISIBLE : View.GONE);
            btnShowChatInputOnChatRecycle.setVisibility(forbiddenAllUsersChat ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Moves the mic invite bar. In portrait it sits at the bottom with 14dp side margins and a
     * 50dp bottom margin. In landscape it is pinned top-right, 88dp down. addRule with 0 clears a
     * rule, so the rules of the other orientation do not stay in effect.
     */
    private void updateInviteUI() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ll_mic_invite.getLayoutParams();

        if (mOrientationPortrait) {
            layoutParams.leftMargin = ScreentUtils.dip2px(mContext, 14);
            layoutParams.rightMargin = ScreentUtils.dip2px(mContext, 14);
            layoutParams.bottomMargin = ScreentUtils.dip2px(mContext, 50);
            layoutParams.topMargin = 0;
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT, 0);
        } else {
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.topMargin = ScreentUtils.dip2px(mContext, 88);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.addRule(RelativeLayout.ALIGN_RIGHT);
        }

        ll_mic_invite.setLayoutParams(layoutParams);
    }

    private void updateOnlyReceiveAudioByOrientation() {
        // Only resizes while the overlay is showing; setCommonHor and the onclick handler change
        // its visibility.
        if (viewOnlyReceiveAudio.getVisibility() != View.VISIBLE) {
            return;
        }
        // rr holds the width and height for the current orientation, and they are applied to the
        // portrait child of the overlay.
        int[] rr = getWidthHeightLeftMarginByOrientation(mOrientationPortrait);

        ViewGroup.LayoutParams param = ll_onlyaudioReceive_root_p.getLayoutParams();
        param.width = rr[0];
        param.height = rr[1];
        ll_onlyaudioReceive_root_p.setLayoutParams(param);
        setOnlyReceiveAudioVisibility();
    }

    /**
     * 需要无论何时都需要判断是否需要显示
     * {@link LiveActivity#btn_contrl_pause}
     * {@link LiveActivity#viewOnlyReceiveAudio}
     */
    private void setOnlyReceiveAudioVisibility() {
        // Exactly one of the two overlay children is visible, chosen by orientation.
        ll_onlyaudioReceive_root_h.setVisibility(mOrientationPortrait ? View.GONE : View.VISIBLE);
        ll_onlyaudioReceive_root_p.setVisibility(mOrientationPortrait ? View.VISIBLE : View.GONE);
    }

    /********************************播放中***********************/

    @Override
    public void initPlayer() {
        // Creates the player over the PPT view and registers this activity on it for each callback
        // type. start() is called last, after every callback and the room info are set. Each try
        // block only prints a failure.
        try {
            mSdkPlayer = new LivePlayer(mContext, mPPTView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Hands the player to the base class, which uses it for the shared controls.
        setBasePlayer(mSdkPlayer);
        mSdkPlayer.setWebRtcUIBaseCallback(this);
        mSdkPlayer.setVideoCallback(this);
        mSdkPlayer.setRoomPolicyConfigChangeCallback(new RoomPolicyConfigChangeCallback() {
            @Override
            public void roomPolicyConfigChanged(String key, String value) {
                if ("denyPublicChat".equals(key)) {
                    forbiddenAllUsersChat = "true".equals(value);
                    dealForbiddenChatUI();
                    if (!forbiddenAllUsersChat) {
                        if (mOrientationPortrait) {
                            mInputMsgDialog.show();
                        }
                    } else {
                        mInputMsgDialog.hide();
                    }
                }
            }
        });
        mSdkPlayer.setWebrtcMicCallback(this);
        mSdkPlayer.setVideoPositionChange(this);
        // The room info is built before it is passed to the player; later code reads this user's
        // uid and nickname from roomInfoBean.
        roomInfoBean = generateInfobean();
        mSdkPlayer.setRoomInfoBean(roomInfoBean);
        mSdkPlayer.setLiveMessageCallback(this);
        // First-frame type 1 (teacher) ends the main loading indicator, which is started in
        // showvideo(1). The change runs on the UI thread.
        mSdkPlayer.setFirstVideoFrameCallback(new FirstVideoFrameCallback() {
            @Override
            public void receiveVideoFirstFrame(final int type, int uid) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (type) {
                            case 1://teacher
                                ui_main_video_loaidng.showLoading(false);
                                break;
                            case 2://student
                                break;
                        }
                    }
                });
            }
        });
        useOpenglRenderVideo();
        mSdkPlayer.setMicRequestCallback(this);
        mSdkPlayer.setNewAddedBaseCallback(this);
        mSdkPlayer.setQaCallback(this);
        mSdkPlayer.setWebrtcVoteCallback(this);
        setRaiseHandCallback();
        // Passes the local surface that initLocalVideo created, so the player can render this
        // user's own camera.
        try {
            mSdkPlayer.setDbLocalVideoCallback(this);
            mSdkPlayer.setLocalVideoFrameSurface(mLocalGLSurfaceVideo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSdkPlayer.setEnterRoomResultCallback(this);
        setPlayerChatCallback();
        // Stage queue updates from the player all go through onCustomVideoStateChange.
        mSdkPlayer.setWebrtcVideoStateChange(new WebrtcVideoStateChange() {
            @Override
            public void onVideoSateChange(WebrtcCamerListBean webrtcCamerListBean) {
                onCustomVideoStateChange(webrtcCamerListBean);
            }
        });
        try {
            mSdkPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * True when this user's uid appears in the bean's invited list. A null bean or a null list
     * counts as not invited.
     */
    private boolean isOnList(WebrtcCamerListBean webrtcCamerListBean) {
        if (webrtcCamerListBean == null) {
            return false;
        }
        if (webrtcCamerListBean.invitedList == null) {
            return false;
        }
        for (WebrtcCamerListBean.Bean b : webrtcCamerListBean.invitedList) {
            if (b.userId.equals(roomInfoBean.getUid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the stage state from a queue update. The joined list is sorted by Id, and this
     * user's index is found: 0 gives the "you are first" tip, any index means JOIN, and -1 means
     * NONE. A "removed" tip is shown only when the user was joined before and is not in the
     * invited list either. Example: the user was at index 1, the next update lists neither joined
     * nor invited entries for them, so the removal tip is shown and hasJoinedList becomes false.
     */
    private void onCustomVideoStateChange(WebrtcCamerListBean webrtcCamerListBean) {
        int sequeuePostion = -1;
        if (webrtcCamerListBean.joinedList != null) {
            sortVideoList(webrtcCamerListBean.joinedList);
            sequeuePostion = getPostionInSequeue(webrtcCamerListBean.joinedList, roomInfoBean.getUid());
        }
        videoIndexInsequeue = sequeuePostion;

        if (videoIndexInsequeue == 0) {
            CusTipsBean cusTipsBean = new CusTipsBean();
            cusTipsBean.msg = "你已经排在最前了，请做好上台准备哦";
            cusTipsBean.msgFrontDrawableId = R.drawable.rtc_raise_hand;
            showUITips(cusTipsBean);
        }
        if (sequeuePostion == -1) {
            localVideoState = LOCAL_VIDEO_STATE_NONE;
            if (hasJoinedList&&!isOnList(webrtcCamerListBean)) {
                CusTipsBean cusTipsBean = new CusTipsBean();
                cusTipsBean.msg = "教师移除了你的上台申请";
                cusTipsBean.msgFrontDrawableId = R.drawable.mic_failed_icon;
                showUITips(cusTipsBean);
            }
            hasJoinedList = false;
        } else {
            localVideoState = LOCAL_VIDEO_STATE_JOIN;
            hasJoinedList = true;
        }
        updateLocalVideoUIState();
    }

    /**
     * Sorts in place by Id read as a number, so "3" comes before "12" even though text order would
     * put "12" first. If an Id does not parse, that pair compares as 0.
     */
    private void sortVideoList(ArrayList<WebrtcCamerListBean.Bean> data) {
        Collections.sort(data, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                if (o1 instanceof WebrtcCamerListBean.Bean && o2 instanceof WebrtcCamerListBean.Bean) {
                    WebrtcCamerListBean.Bean b1 = (WebrtcCamerListBean.Bean) o1;
                    WebrtcCamerListBean.Bean b2 = (WebrtcCamerListBean.Bean) o2;
                    try {
                        return Integer.parseInt(b1.Id) < Integer.parseInt(b2.Id) ? -1 : 1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return 0;
                    }
                }
                return 0;
            }
        });
    }

    /**
     * Returns the zero-based index of the first entry whose userId equals uid, or -1. Example: uid
     * in the third entry returns 2.
     */
    private int getPostionInSequeue(ArrayList<WebrtcCamerListBean.Bean> data, String uid) {
        int postion = -1;
        for (WebrtcCamerListBean.Bean b : data) {
            postion++;
            if (uid.equals(b.userId)) {
                return postion;
            }
        }
        return -1;
    }

    /*****************************举手回调*****************************/
    private void setRaiseHandCallback() {
        // Most raise-hand outcomes only show a toast. requestCamera is the case that acts: it
        // reports a camera status to the player.
        mSdkPlayer.setRaiseHandCallback(new RaiseHandCallback() {
            @Override
            public void handSuccess() {//举手成功
                toast("举手成功");
            }

            @Override
            public void handFail() {//举手失败
                toast("举手失败");
            }

            @Override
            public void downHand() {//取消举手发言
                toast("客户端被取消举手发言");
            }

            @Override
            public void banHand() {//禁止举手
                toast("老师禁止了举手");
            }

            @Override
            public void requestCamera() {//允许上麦
                // From Android 6 on, runtime permissions must be granted before status 300012 is
                // pushed; otherwise the permission prompt path is taken, and
                // onRequestPermissionsResult reports the outcome.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    boolean hasPermison = checkAudioVideoPermission();
                    if (hasPermison) {
                        pushCamera(300012);
                    } else {
                        showPermissionTip();
                    }
                } else {
                    pushCamera(300012);
                }
            }
        });
    }

    /**
     * Reports a camera status code to the player, if one exists.
     */
    private void pushCamera(int status) {
        if (mSdkPlayer != null) {
            mSdkPlayer.setUserCameraStatus(status);
        }
    }


    /**
     * An empty notice clears the broadcast flag and hides the bar. Any other notice sets the flag
     * and updates the bar's text. View changes are posted to the bar's own message queue.
     */
    @Override
    public void handleAnnounceMessage(final String notice) {
        if (TextUtils.isEmpty(notice)) {
            hadReceiveBroadcastMsg = false;
            if (uiComponentBroadCast != null) {
                uiComponentBroadCast.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uiComponentBroadCast != null) {
                            if (uiComponentBroadCast.getVisibility() == View.VISIBLE) {
                                uiComponentBroadCast.setVisibility(View.GONE);
                            }
                        }
                    }
                });
            }
            return;
        }
        hadReceiveBroadcastMsg = true;
        if (uiComponentBroadCast != null) {
            uiComponentBroadCast.post(new Runnable() {
                @Override
                public void run() {
                    if (uiComponentBroadCast != null) {
                        if (uiComponentBroadCast.getVisibility() == View.GONE) {
                            // Becomes visible only in portrait. In landscape only the text is
                            // updated, and onScreenOrientationChange shows the bar later because
                            // the flag is set.
                            if (mOrientationPortrait) {//横屏不显示
                                uiComponentBroadCast.setVisibility(View.VISIBLE);
                            }
                        }
                        uiComponentBroadCast.setBroadcastContent(notice);
                    }
                }
            });
        }
    }

    /**
     * The vote page, its answer component and the latest result JSON are created lazily on the
     * first vote, then reused and kept for re-rendering after rotation.
     */
    private View mJudgeChooseView;
    private JSONObject mLastObject;
    private UIComponentAnswerquestion uiComponentAnswerquestion;

    /**
     * 获取答案选择输入框
     **/
    private void initAnswerQuestionUI() {
        // Inflates the vote page with no parent; it is attached later as a pager page by
        // addJudgeChooseView.
        mJudgeChooseView = LayoutInflater.from(mContext).inflate(R.layout.ui_answer_question_for_live_activity, null);
        uiComponentAnswerquestion = (UIComponentAnswerquestion) mJudgeChooseView.findViewById(R.id.ui_answer_question);
        uiComponentAnswerquestion.setQuestionAnswer(new UIComponentAnswerquestion.QuestionAnswer() {

            // Returns false once a choice exists, so repeated taps do nothing. The first check
            // skips the lock in the common case, and the second one inside the lock settles two
            // taps that arrive together.
            @Override
            public boolean vote(int whichBtn) {
                if (mYourChooseOptions != -1) {
                    return false;
                }
                synchronized (mLock) {//用户点击或者点击回调
                    if (mYourChooseOptions != -1) {
                        return false;
                    }
                    if (mSdkPlayer != null) {
                        mSdkPlayer.vote(whichBtn);//自己点击
                        // The choice is recorded only when the vote was actually sent through the
                        // player.
                        mYourChooseOptions = whichBtn;
                    }
                    return true;
                }
            }
        });
        addJudgeChooseView();
    }

    /**
     * Adds the 答题 page only if no tab has that title, then rebinds the tab layout and refreshes
     * the adapter so the new page count takes effect.
     */
    private void addJudgeChooseView() {
        if (getTabIndex("答题") == -1) {//不存在则进行添加
            mChatQuestionTitles.add("答题");
            mViewPagerContents.add(mJudgeChooseView);
        }
        tl_chat_question.setViewPager(vp_chat_question);
        viewPagerAdapter.notifyDataSetChanged();// 数据修改刷新
    }


    /**
     * Removes the 答题 page at its index from both lists. The selection moves to tab 0 first, then
     * the tab layout is rebound to match the shorter lists.
     */
    private void removeJudgeChooseView() {
        int index = getTabIndex("答题");
        if (index == -1) {
            return;
        }
        tl_chat_question.setCurrentTab(0);
        mChatQuestionTitles.remove(index);
        mViewPagerContents.remove(index);
        tl_chat_question.setViewPager(vp_chat_question);
        viewPagerAdapter.notifyDataSetChanged();// 数据修改刷新
    }


    /**********************答题start*****************************/
    @Override
    public void voteStart(int type) {
        mYourChooseOptions = -1;
        this.answerType = type;

        // The answer button in the control bar is shown only in landscape.
        btnsControl.updateAnswerQuestionVisibility(!mOrientationPortrait);
        if (uiComponentAnswerquestion == null) {
            initAnswerQuestionUI();
        } else {
            addJudgeChooseView();
        }
        //根据不同的答题类型设置不同的结果集合
        resetVoteView();
        showAnswerQuestionEntrance();
    }

    /**
     * Opens the chooser for the current answerType with no preset answer; both branches make the
     * same call.
     */
    private void resetVoteView() {
        if (uiComponentAnswerquestion != null) {
            if (answerType == 30) {
                uiComponentAnswerquestion.openChooseAnswerView(answerType, null);
            } else {
                uiComponentAnswerquestion.openChooseAnswerView(answerType, null);
            }
        }
    }

    @Override
    public void voteEnd() {
        log("voteEnd:");
        mYourChooseOptions = -1;
        removeJudgeChooseView();
    }

    @Override
    public void voteClose() {
        mYourChooseOptions = -1;
    }

    @Override
    public void reset(int answerType) {
        mYourChooseOptions = -1;
        this.answerType = answerType;
        if (uiComponentAnswerquestion != null) {
            resetVoteView();
        }
    }

    @Override
    public void voteInfo(JSONObject jsonObject) {
        mLastObject = jsonObject;
        if (answerType == 301) {
            return;
        }
        if (uiComponentAnswerquestion == null) {
            initAnswerQuestionUI();
        }
        uiComponentAnswerquestion.getAnswerResult(jsonObject, answerType, mYourChooseOptions);
    }

    /*****************************答题end*****************************/


    @Override
    public void onlineUserCount(int count) {
        // Shows the online count in the thumbs-up tab, if that view exists.
        if (tabThumbsupStuCount != null) {
            tabThumbsupStuCount.setText(count + "");
        }
    }

    @Override
    public void closeMic() {
        // Hides only the user's own mic entry in the mic list.
        uiComponentMicList.setSelfMicVisibility(View.GONE);
    }

    @Override
    public void kickoff() {
        onCustomVideoStateChange(new WebrtcCamerListBean());
        showKickoffDialog();
    }

    /**
     * Decremented on each 300001 event. The trailing check in statusCode compares it with zero.
     */
    private int teacherFirstOnlineTipsCount = 1;

    @Override
    public void statusCode(int code, String msg) {
        log("code:" + code + ",msg:" + msg);
        switch (code) {
            case 150:
                break;
            case 300001:
                teacherFirstOnlineTipsCount--;
                setTeacherName(msg.split(":")[0]);
                break;
            case 300006:
                msg = null;
                break;
            case 300009:
                log("code:" + code + ",没有相机权限");
                break;
            case 300010:
                log("code:" + code + ",音频播放权限");
                break;
            case 300014:
                break;
            case 300016:
                // 此处为判断是否为自己，只在第一次时拉取上台列表和问答
                if (mSdkPlayer != null) {
                    // Only the first matching event pulls the stage queue and the QA list; later
                    // ones return at once.
                    if (roomInfoBean.getUid().equals(msg)) {
                        if (!userOnlineFirst) {
                            return;
                        }
                        userOnlineFirst = false;
                        mSdkPlayer.getCameraList();
                        startPullQaData();
                    }
                }
                break;
            case 300011:
                // Marks the room as not entered and, when a player exists, releases it and shows
                // the finish tip.
                mSDkState = SDK_STATE_NOT_ENTERROOM;
                if (mSdkPlayer != null) {
                    mSdkPlayer.release();
                    showFinishTip();
                }
                break;
            case 15:
                exitRoom();
                break;
        }
        if (!TextUtils.isEmpty(msg)) {
            if ((teacherFirstOnlineTipsCount > 0)) {
                return;
            }
        }
    }

    /**
     * show videos
     */
    @Override
    public void showvideo(int streamType) {
        switch (streamType) {
            case 1://teacher
                ui_main_video_loaidng.showLoading(true);
                mTeachersurface.setVisibility(View.VISIBLE);
                mTeachersurface.onResume();
                break;
            case 2://student
                String uidinRemote = remoteStudentGlfurfaceview.glFrameSurface.getRenderInfo().uid;
                // The uid comes from the surface's current render info and is looked up with 1 as
                // the second argument; the result is read as a map holding "username".
                HashMap<String, Object> userInfo = (HashMap<String, Object>) mSdkPlayer.getUserInfoByUid(uidinRemote, 1);
                String name = "";
                try {
                    name = (String) userInfo.get("username");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    name = "多贝小贝";
                }
                remoteStudentGlfurfaceview.setNickname(name);
                remoteStudentGlfurfaceview.setVisibility(View.VISIBLE);
                mStudentSurface.setVisibility(View.VISIBLE);
                mStudentSurface.onResume();
                break;
        }
    }

    @Override
    public void hidenVideo(int streamType) {
        switch (streamType) {
            case 1:
                if (mTeachersurface.getVisibility() != View.GONE) {
                    mTeachersurface.setVisibility(View.GONE);
                    mTeachersurface.onPause();
                    ui_main_video_loaidng.showLoading(false);
                }
                break;
            default:
                if (mStudentSurface.getVisibility() != View.GONE) {
                    remoteStudentGlfurfaceview.setVisibility(View.GONE);
                    mStudentSurface.setVisibility(View.GONE);
                    mStudentSurface.onPause();
                }
                break;
        }
    }


    @Override
    public void showLocalVideo() {
        log("*showLocalVideo*");
        //show View
        localVideoGlsurfaceView.setNickname(roomInfoBean.getNickname());
        localVideoGlsurfaceView.setVisibility(View.VISIBLE);
        mLocalGLSurfaceVideo.setVisibility(View.VISIBLE);
        localVideoState = LOCAL_VIDEO_STATE_VIDEOING;
        updateLocalVideoUIState();
    }

    @Override
    public void closeLocalVideo() {
        log("*showLocalVideo*");
        //hiden view
        localVideoGlsurfaceView.setVisibility(View.GONE);
        mLocalGLSurfaceVideo.setVisibility(View.GONE);
    }

    @Override
    protected void setTeacherName(final String teacherName) {
        if (tabThumbsupTeacherName != null) {
            tabThumbsupTeacherName.setText("主讲教师：" + teacherName);
        }
        String name = teacherName.length() > 4 ? (teacherName.substring(0, 2) + "...") : teacherName;
        mic_invite_from.setText("教室 " + name + "邀请你上台");
    }

    @Override
    public void enterRoomSuccess() {
        mSDkState = SDK_STATE_ENTERROOM;
        requestConfigureWhenEnterroomSuccess();
    }

    @Override
    public void enterRoomFailed(int code) {
        log("进入教室失败:" + code);
        mSDkState = SDK_STATE_NOT_ENTERROOM;
        btnsControl.updatePlayingState(false);

    }

    @Override
    public void onClick(View v) {
        // Routes every click registered with this activity. Buttons that call the player assume it
        // exists, except the stage button, which checks for it.
        int id = v.getId();
        if (id == R.id.btn_hand) {
            if (mSdkPlayer.raiseHand() == 0) {//前端时间轴管理，避免请求过度耗费服务器资源
                log("举手消息发送到服务器");
            } else {
                log("点击频率太过频繁");
            }
        } else if (id == R.id.btn_close_localvideo) {
            if (mSdkPlayer.closeLocalAudioVideo() == 0) {//前端时间轴管理，避免请求过度耗费服务器资源
                log("btn_close_localvideo 点击成功");
            } else {
                log("btn_close_localvideo 点击频繁");
            }
        } else if (id == R.id.ll_join_answer_question) {
            showAnswerQuestionTab();
        } else if (id == R.id.btn_show_chatinput) {
            hideShow(true);
        } else if (id == R.id.btn_mic_receive) {
            // Forwarded only within 15 s of the invite. Example: an invite at t and a click at
            // t+16 s sends nothing and leaves doaction2InviteInTime false. Either way the invite
            // bar is hidden.
            if (!need2DealMicInviteKickoutReasonTimeout()) {
                doaction2InviteInTime = true;
                mSdkPlayer.receiveMicInvite();
            } else {
                doaction2InviteInTime = false;
            }
            ll_mic_invite.setVisibility(View.GONE);
        } else if (id == R.id.btn_mic_refuse) {
            if (!need2DealMicInviteKickoutReasonTimeout()) {
                doaction2InviteInTime = true;
                mSdkPlayer.refuseMicInvite();
            } else {
                doaction2InviteInTime = false;
            }
            ll_mic_invite.setVisibility(View.GONE);
            // After refusing, any running tip countdown is cancelled, the counter is reset, and a
            // 5-second "refused" countdown starts.
            uiMicTips.removeCallbacks(runnable);
            resetMicTipsTimeCount();
            uiMicTips.updateIcon2Mic();
            runnable.setMsgPre("已经拒绝上麦邀请(");
            uiMicTips.setVisibility(View.VISIBLE);
            micTipsCountDown("已经拒绝上麦邀请(");
        } else if (id == R.id.view_cover_chatinput) {
            // In landscape the tap on the cover also hides the input dialog. In both orientations
            // the emoji panel and soft keyboard are closed and the cover removed.
            if (mInputMsgDialog != null && !mOrientationPortrait) {
                mInputMsgDialog.hide();
            }
            if (mInputMsgDialog != null) {
                if (mInputMsgDialog.isEmojiShowing())
                    mInputMsgDialog.hideEmoji();
                EditHideUtil.hideInputMethod(getApplicationContext(), mInputMsgDialog.mInputMessage);
            }
            view_cover_chatinput.setVisibility(View.GONE);
        } else if (id == R.id.ll_requestion_video) {
            // NONE offers to join the queue, but only when the network is up. JOIN shows the queue
            // position with an option to leave. VIDEOING asks to confirm leaving the stage. Any
            // other state does nothing.
            if (mSdkPlayer != null) {
                switch (localVideoState) {
                    case LOCAL_VIDEO_STATE_NONE:
                        if (!ConnectUtils.CheckNetWork(mContext)) {
                            return;
                        }
                        showRequestJoinCameralistDailog();
                        break;
                    case LOCAL_VIDEO_STATE_JOIN:
                        showVideoCountsInSequeueDailog();
                        break;
                    case LOCAL_VIDEO_STATE_VIDEOING:
                        confirmHungoffVideoDailog();
                        break;
                }
            }
        } else if (id == R.id.btn_thumbup) {
            return;
        }
    }

    /**
     * Built once and reused. Confirming requests a place in the camera queue.
     */
    private void showRequestJoinCameralistDailog() {
        if (showRequestCameraListDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dailog_second_confirm, null, false);
            v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSdkPlayer != null) {
                        mSdkPlayer.requestJoinCameraList();
                        // The button shows the joined state right away; the next queue update from
                        // the player replaces it with the actual position.
                        localVideoState = LOCAL_VIDEO_STATE_JOIN;
                        updateLocalVideoUIState();
                    }
                    showRequestCameraListDialog.dismiss();
                }
            });
            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRequestCameraListDialog.dismiss();
                }
            });
            ((TextView) v.findViewById(R.id.tv_title)).setText("申请上台");
            ((TextView) v.findViewById(R.id.tv_content)).setText("是否要申请上台发言?");
            showRequestCameraListDialog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog).setView(v).setCancelable(false).create();
        }
        showRequestCameraListDialog.show();
    }

    /**
     * JOIN and VIDEOING share a background and differ only in the label; states without a case
     * leave the button unchanged.
     */
    private void updateLocalVideoUIState() {
        switch (localVideoState) {
            case LOCAL_VIDEO_STATE_NONE:
                ll_requestion_video.setBackground(getResources().getDrawable(R.drawable.ll_stu_video));
                tv_raise_hand_tips.setText("申请上台");
                break;
            case LOCAL_VIDEO_STATE_JOIN:
                ll_requestion_video.setBackground(getResources().getDrawable(R.drawable.ll_stu_videoing));
                tv_raise_hand_tips.setText("准备上台中");
                break;
            case LOCAL_VIDEO_STATE_VIDEOING:
                ll_requestion_video.setBackground(getResources().getDrawable(R.drawable.ll_stu_videoing));
                tv_raise_hand_tips.setText("退出上台");
                break;
        }
    }

    /**
     * Play/pause toggle. Not entered: start() again. ENTERROOM or PAUSE: pause, then RECOVER.
     * RECOVER: recover, then PAUSE. Example: entered, press → paused (RECOVER), press → playing
     * (PAUSE), press → paused.
     */
    private void dealBySDkState() {
        switch (mSDkState) {
            case SDK_STATE_NOT_ENTERROOM:
                try {
                    mSdkPlayer.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SDK_STATE_ENTERROOM:
                updateSDK2Pause();
                mSDkState = SDK_STATE_RECOVER;
                break;
            case SDK_STATE_PAUSE:
                updateSDK2Pause();
                mSDkState = SDK_STATE_RECOVER;
                break;
            case SDK_STATE_RECOVER:
                updateSDK2Revocery();
                mSDkState = SDK_STATE_PAUSE;
                break;
        }
    }

    /**
     * Opens the vote tab and hides the entrance bar; in landscape it also opens the pager overlay,
     * which is otherwise hidden.
     */
    private void showAnswerQuestionTab() {
        int index = getTabIndex("答题");
        if (index == -1) {
            return;
        }
        tl_chat_question.setCurrentTab(index);
        ll_join_answer_question.setVisibility(View.GONE);
        if (!mOrientationPortrait) {
            vp_chat_question_bg.setVisibility(View.VISIBLE);
            vp_chat_question.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void exitRoom() {
        if (mSdkPlayer != null) {
            if (mSdkPlayer.isStarStudentVideoPushing()) {
                mSdkPlayer.closeLocalAudioVideo();
            } else {
                mSdkPlayer.requestLeaveCameraList();
            }
            int ret = mSdkPlayer.stopApi();
            if (ret != -1) {
                log("执行退出教室成功");
            }
        }

    }

    @Override
    public void onSendButtonClicked(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        //检查是否在错误字符集合
        //如果数量不多 就同步处理
        mObject = new Object();
        int msgState = checkChatMsgLegalityState(text);
        if (mSdkPlayer != null && msgState == CHAT_MSG_STATE_LEGALITY) {
            realSendmsg(text);
        } else if (msgState == CHAT_MSG_STATE_UNLEGALITY) {
            showChatOnSelfClient(text);
        }
        if (!mOrientationPortrait) {
            hideShow(false);
        }
    }

    /**
     * Sends through the player and reads the result: -2 marks chat as blocked and any other value
     * unblocks it; -3 also echoes the text locally. The token is cleared afterwards, so later
     * local echo calls do nothing.
     */
    private void realSendmsg(String text) {
        if (mSdkPlayer != null) {
            int ret = mSdkPlayer.sendMessage(text);
            forbiddenAllUsersChat = ret == -2 ? true : false;
            if (ret == -3) {
                showChatOnSelfClient(text);
            }
            mObject = null;
        }
    }

    /**
     * No word list means every message is legal. Lists up to 3000 words are scanned inline with a
     * substring test; longer ones are handed to the worker path.
     */
    private int checkChatMsgLegalityState(String text) {
        //检查是否在错误字符集合
        if (NetHelper.LiveHelper.sensitiveWords == null) {
            return CHAT_MSG_STATE_LEGALITY;
        } else {
            if (NetHelper.LiveHelper.sensitiveWords.size() <= SensitiveWordsMutliThreadCheckThreshold) {
                for (String word : NetHelper.LiveHelper.sensitiveWords) {
                    if (text.contains(word)) {
                        return CHAT_MSG_STATE_UNLEGALITY;
                    }
                }
                return CHAT_MSG_STATE_LEGALITY;
            } else {
                checkChatMsgLegalityMutliThread(text);
                return CHAT_MSG_STATE_CHECKING;
            }
        }
    }

    /**
     * Splits the list into ceil(size / 3000) slices and submits one CheckMsgFuture per slice.
     * Example: 7000 words gives 2.33, so 3 tasks over [0,3000), [3000,6000) and [6000,7000); the
     * last end is clipped to the size.
     */
    private void checkChatMsgLegalityMutliThread(String text) {
        double taskCount = NetHelper.LiveHelper.sensitiveWords.size();
        taskCount /= SensitiveWordsMutliThreadCheckThreshold;
        int taskLimit = (int) Math.ceil(taskCount);
        ArrayList<Future<Boolean>> futures = new ArrayList<Future<Boolean>>();
        boolean stopCheckNotNeed = false;
        for (int i = 0; i < taskLimit; i++) {
            int start = i * SensitiveWordsMutliThreadCheckThreshold;
            int end = (i + 1) * SensitiveWordsMutliThreadCheckThreshold;
            if (end > NetHelper.LiveHelper.sensitiveWords.size()) {
                end = NetHelper.LiveHelper.sensitiveWords.size();
            }
            CheckMsgFuture checkMsgFuture = new CheckMsgFuture(NetHelper.LiveHelper.sensitiveWords.subList(start, end), text);
            Future<Boolean> submitFuture = ThreadPoolManager.getInstance().submit(checkMsgFuture);
            futures.add(submitFuture);
        }
        try {
            // Waits on each future in submit order. After the first true, the remaining futures
            // are cancelled instead of awaited; the text is sent only when every slice returned
            // false.
            for (Future<Boolean> future : futures) {
                //存在至少一个是存在的 就要取消后面的
                if (!stopCheckNotNeed && future.get()) {
                    stopCheckNotNeed = true;
                } else if (stopCheckNotNeed) {
                    future.cancel(true);
                }
            }
            if (stopCheckNotNeed == false) {
                realSendmsg(text);
            }
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void addQa(List<QABean> qaBeans) {
        for (QABean qaBean : qaBeans) {
            addQa(qaBean);
        }
    }

    private void addQa(QABean content) {
        // qaRootView is null when the room configuration did not load, so QA updates are dropped.
        if (qaRootView == null) {
            log("拉取配置文件失败 : 不处理拉取房间信息");
            return;
        }
        realAddQaitemView(content, true);
        realAddQaitemView(content, false);
    }

    /**
     * Builds one QA row: a received-style bubble for the question and a sent-style bubble for the
     * answer, stacked with 6dp between them. The first row in an empty container also carries the
     * header text. Title colours depend on the target: the portrait list uses the dark colour, the
     * landscape list white.
     */
    private void realAddQaitemView(QABean content, boolean needDeal4mainView) {
        int childCount = qaRootView.getChildCount();
        boolean notHasChild = childCount == 0;

        View item_qa = LayoutInflater.from(mContext).inflate(R.layout.qa_tab_item, null);
        TextView tv_qa_title = ((TextView) item_qa.findViewById(R.id.tv_qa_title));
        String titleTxt = notHasChild ? "- - - - - - - - - 部分答疑内容将会展示在这里 - - - - - - - -" : " ";
        tv_qa_title.setText(titleTxt);

        LinearLayout ll = (LinearLayout) item_qa.findViewById(R.id.item_root_view);
        LinearLayout ll_item_title = (LinearLayout) item_qa.findViewById(R.id.ll_item_title);
        int chilCount = ll_item_title.getChildCount();
        for (int i = 0; i < chilCount; i++) {
            ((TextView) ll_item_title.getChildAt(i)).setTextColor(getResources().getColor(needDeal4mainView ? R.color.color_365142 : R.color.keyboard_white));
        }
        View receiveView = LayoutInflater.from(mContext).inflate(R.layout.uncuschat_item_receive, null);
        View sendView = LayoutInflater.from(mContext).inflate(R.layout.uncuschat_item_send, null);

        ll.addView(receiveView);


        ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup.MarginLayoutParams) param).topMargin = ScreentUtils.dip2px(getApplicationContext(), 6);
        ll.addView(sendView, param);

        RecylerChatAdapter.ChatViewHolder receiveViewViewHolder = new RecylerChatAdapter.ChatViewHolder(receiveView, RecylerChatAdapter.ItemViewType.TYPE_RECEIVE);
        receiveViewViewHolder.viewType = RecylerChatAdapter.ItemViewType.TYPE_RECEIVE;

        // The holder is created with the receive type and then has viewType set to TYPE_SEND, so
        // fillView draws it as a sent bubble.
        RecylerChatAdapter.ChatViewHolder sendViewViewHolder = new RecylerChatAdapter.ChatViewHolder(sendView, RecylerChatAdapter.ItemViewType.TYPE_RECEIVE);
        sendViewViewHolder.viewType = RecylerChatAdapter.ItemViewType.TYPE_SEND;

        // Roles arrive as strings and are parsed to int here; the answer text first has its
        // divider prefix removed.
        RecylerChatAdapter.fillView(receiveViewViewHolder, mChatAdapter.showBadge, Integer.parseInt(content.questionInfo.role), mChatAdapter.badgeMaps, getApplicationContext(), mChatAdapter.roomConfigure, null, content.questionInfo.username, content.questionInfo.msg, needDeal4mainView);
        RecylerChatAdapter.fillView(sendViewViewHolder, mChatAdapter.showBadge, Integer.parseInt(content.answerInfo.role), mChatAdapter.badgeMaps, getApplicationContext(), mChatAdapter.roomConfigure, null, content.answerInfo.username, ridDivider(content.answerInfo.msg), needDeal4mainView);
        // The row is tagged with the QA id; removeQa matches rows by this tag.
        item_qa.setTag(content.id);
        if (needDeal4mainView) {
            qaRootView.addView(item_qa);
        } else {
            qaRootViewHor.addView(item_qa);
        }
    }

    //[:分割线]
    private String ridDivider(String msg) {
        String prefix = "[:分割线]";
        if (msg.contains(prefix)) {
            int headerStart = msg.indexOf(prefix);
            int msgStart = headerStart + prefix.length();
            msg = msg.substring(msgStart, msg.length());
        }
        return msg;
    }

    @Override
    public void removeQa(String id) {
        if (qaRootView == null) {
            return;
        }
        int childCount = qaRootView.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = qaRootView.getChildAt(i);
            if (id.equals(view.getTag())) {
                qaRootView.removeView(view);
                qaRootViewHor.removeView(qaRootViewHor.getChildAt(i));
                break;
            }
        }
    }

    /**
     * Token for the message being sent. It is non-null from a send click until the message is sent
     * or echoed locally, and volatile because worker tasks read it.
     */
    private volatile Object mObject = null;

    /**
     * Appends the text to the local chat list as the user's own message without sending it, and
     * refreshes the chat view from the player's chat module. A null token means the message was
     * already handled, so at most one echo happens per send even when several tasks match.
     */
    private void showChatOnSelfClient(final String text) {
        if (mObject == null) {
            return;//表示未发送，直接忽略即可
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mObject == null) {
                    return;
                }
                // Synchronizes on the token while it is updated; the token is cleared afterwards
                // so any further echo requests for this send do nothing.
                synchronized (mObject) {
                    if (mSdkPlayer != null) {
                        ChatBean chatBean = new ChatBean(roomInfoBean.getNickname(), 2, text, System.currentTimeMillis(), true);
                        ArrayList<ChatBean> cs = new ArrayList<>();
                        cs.add(chatBean);
                        mSdkPlayer.getChatModule().upateAllMsg(cs);
                        refreshChatmsgfromSDkcallback(mSdkPlayer.getChatModule().getAllChatMsg());
                    }
                }
                mObject = null;
            }
        });
    }

    @Override
    public void onTrigTochDown() {
        if (!mOrientationPortrait) { //横屏只有键盘遮罩
            hideShow(false);
        }
    }

    /**
     * Opening shows the input dialog only while chat is allowed; in every other case the keyboard
     * and dialog are hidden.
     */
    public void hideShow(boolean open) {
        if (open) {
            if (!forbiddenAllUsersChat) {
                showMessageDialogInput();
            } else {
                mInputMsgDialog.hideKeyboard(true);
                mInputMsgDialog.hide();
            }
        } else {
            mInputMsgDialog.hideKeyboard(true);
            mInputMsgDialog.hide();
        }
    }

    /********************************private func**************/



    private void confirmHungoffMic() {
        if (confirmHungoffMicDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dailog_second_confirm, null, false);
            v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSdkPlayer != null) {
                        mSdkPlayer.closeLocalAudioVideo();
                    }
                    resetMicTipsTimeCount();
                    uiMicTips.removeCallbacks(runnable);
                    ui_mic_volce_control.setVisibility(View.GONE);
                    uiMicTips.updateIcon2Mic();
                    runnable.setMsgPre("你已经退出上麦(");
                    uiMicTips.setVisibility(View.VISIBLE);
                    micTipsCountDown("你已经退出上麦(");
                    confirmHungoffMicDialog.dismiss();
                }
            });
            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmHungoffMicDialog.dismiss();
                }
            });
            confirmHungoffMicDialog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog).setView(v).setCancelable(false).create();
        }
        confirmHungoffMicDialog.show();
    }

    /**
     * Built once. The text is refreshed on every show. Example: index 2 reads "2 people ahead".
     * Confirming withdraws from the queue.
     */
    private void showVideoCountsInSequeueDailog() {
        if (videoCountsInSequeueDailog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dailog_rtc_video_counts_sequeue, null, false);
            v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSdkPlayer != null) {
                        mSdkPlayer.requestLeaveCameraList();
                    }
                    videoCountsInSequeueDailog.dismiss();
                }
            });
            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoCountsInSequeueDailog.dismiss();
                }
            });
            tv_video_counts = (TextView) v.findViewById(R.id.tv_video_counts);
            videoCountsInSequeueDailog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog).setView(v).setCancelable(false).create();
        }
        tv_video_counts.setText("前方还有 " + videoIndexInsequeue + " 人等待上台\n点击取消上台申请");
        videoCountsInSequeueDailog.show();
    }

    /**
     * Built once. Confirming closes the user's local audio and video, which ends the stage
     * session.
     */
    private void confirmHungoffVideoDailog() {
        if (confirmHungoffVideoDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dailog_second_confirm, null, false);
            v.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSdkPlayer != null) {
                        mSdkPlayer.closeLocalAudioVideo();
                    }
                    confirmHungoffVideoDialog.dismiss();
                }
            });
            v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmHungoffVideoDialog.dismiss();
                }
            });
            ((TextView) v.findViewById(R.id.tv_title)).setText("确认退出上台");
            ((TextView) v.findViewById(R.id.tv_content)).setText("你确认要退出上台?");
            confirmHungoffVideoDialog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog).setView(v).setCancelable(false).create();
        }
        confirmHungoffVideoDialog.show();
    }

    /**
     * Built once. "Log in again" restarts the player and closes the dialog; "exit" runs exitRoom
     * and leaves the dialog open.
     */
    private void showKickoffDialog() {
        if (kickoffDialog == null) {
            View v = LayoutInflater.from(this).inflate(R.layout.dailog_kick_off, null, false);
            v.findViewById(R.id.btn_login_again).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mSdkPlayer != null) {
                        try {
                            mSdkPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    kickoffDialog.dismiss();
                }
            });
            v.findViewById(R.id.btn_exit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    exitRoom();
                }
            });
            kickoffDialog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog).setView(v).setCancelable(false).create();
        }
        kickoffDialog.show();
    }

    /**
     * Builds the frame animation once from drawables named "a1_0000" plus 1 to 31, skipping names
     * that do not resolve, at 10 ms per frame. Each call shows the image, starts the animation,
     * and hides and stops it 300 ms later.
     */
    private void startThumbsupAnim() {

        if (thumbsupAnimaionDrawable == null) {
            thumbsupAnimaionDrawable = new AnimationDrawable();
            thumbsupAnimaionDrawable.setOneShot(true);
            for (int i = 1; i <= 31; i++) {
                // The index is appended without padding, so i=10 looks up "a1_000010".
                String name = "a1_0000" + i;
                int resId = getResources().getIdentifier(name, "drawable", getPackageName());
                if (resId != 0) {
                    Drawable drawable = getResources().getDrawable(resId);
                    thumbsupAnimaionDrawable.addFrame(drawable, 10);
                }
            }
            iv_thumbup_ani.setBackground(thumbsupAnimaionDrawable);
        }
        thumbUpAnimaiontShowing = true;
        iv_thumbup_ani.setVisibility(View.VISIBLE);
        iv_thumbup_ani.postDelayed(new Runnable() {
            @Override
            public void run() {
                iv_thumbup_ani.setVisibility(View.GONE);
                thumbsupAnimaionDrawable.stop();
            }
        }, 300);
        // 开始动画效果
        thumbsupAnimaionDrawable.start();
    }

    /*****************点赞*****************************/

    private boolean hadReceiveBroadcastMsg;
    /**
     * Set when a thumbs-up animation starts; no code shown here clears it.
     */
    private boolean thumbUpAnimaiontShowing;
    private long lastThumbsupClickTime = 0;
    private long currentThumbsupClickTime;
    private Runnable thumbUPRunnable = new Runnable() {
        @Override
        public void run() {

        }
    };


    @Override
    public void startSendMic() {

    }

    @Override
    public void startPushLocalAudio() {
        if (mSdkPlayer != null && mSdkPlayer.webrtcOpenLocalVideoInnaitve) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                addName2MicList(roomInfoBean.getNickname());
                if (ui_mic_volce_control != null) {
                    ui_mic_volce_control.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void stopPushLocalAudio() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                removeNameFromMicList(roomInfoBean.getNickname());
                if (ui_mic_volce_control != null) {
                    ui_mic_volce_control.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void videoPositionChange(int isTopPlayer) {

    }

    @Override
    public void receiveMicInvite() {
        doaction2InviteInTime = false;
        ll_mic_invite.setVisibility(View.VISIBLE);
        startReceiveMicInviteTime = System.currentTimeMillis();
    }

    /**
     * Example: an invite at 10 000 ms and a check at 25 000 ms gives a difference of 15 000, which
     * equals the limit, so it counts as timed out.
     */
    private boolean need2DealMicInviteKickoutReasonTimeout() {
        long currentTime = System.currentTimeMillis();
        boolean timeOut = (currentTime - startReceiveMicInviteTime) >= MIC_INVITE_TIMEOUT;
        return timeOut;
    }

    /**
     * Seconds left in the mic tip countdown; it starts at 5 and is reset to 5 whenever a countdown
     * ends or is replaced.
     */
    private int tipsTimeLimit = 5;


    /**
     * Also hides the tip view. micTipsCountDown only keeps ticking while the view is visible, so
     * callers show it again right after.
     */
    private void resetMicTipsTimeCount() {
        tipsTimeLimit = 5;
        uiMicTips.setVisibility(View.GONE);
    }


    @Override
    public void kickOut(final String micKickOutReason) {
        rootView.post(new Runnable() {
            @Override
            public void run() {
                if ("TIME_OUT".equals(micKickOutReason)) {
                    if (!doaction2InviteInTime) {
                        doaction2InviteInTime = false;
                        uiMicTips.removeCallbacks(runnable);
                        resetMicTipsTimeCount();
                        uiMicTips.updateIcon2Fail();
                        runnable.setMsgPre("连接失败(");
                        uiMicTips.setVisibility(View.VISIBLE);
                        micTipsCountDown("连接失败(");
                        ui_mic_volce_control.setVisibility(View.GONE);
                        if (confirmHungoffMicDialog != null) {
                            confirmHungoffMicDialog.dismiss();
                        }
                    }
                } else if ("MIC_INVITE_END".equals(micKickOutReason)) {
                    uiMicTips.removeCallbacks(runnable);
                    resetMicTipsTimeCount();
                    uiMicTips.updateIcon2Mic();
                    runnable.setMsgPre("教室结束上麦(");
                    uiMicTips.setVisibility(View.VISIBLE);
                    micTipsCountDown("教室结束上麦(");
                    ui_mic_volce_control.setVisibility(View.GONE);
                    if (confirmHungoffMicDialog != null) {
                        confirmHungoffMicDialog.dismiss();
                    }
                } else if ("KICK_OUT".equals(micKickOutReason)) {
                    uiMicTips.removeCallbacks(runnable);
                    resetMicTipsTimeCount();
                    uiMicTips.updateIcon2Fail();
                    runnable.setMsgPre("被踢下麦(");
                    uiMicTips.setVisibility(View.VISIBLE);
                    micTipsCountDown("被踢下麦(");
                    ui_mic_volce_control.setVisibility(View.GONE);
                    if (confirmHungoffMicDialog != null) {
                        confirmHungoffMicDialog.dismiss();
                    }
                }
            }
        });
    }

    @Override
    public void connected() {
    }

    @Override
    public void networkNotConnected() {

    }

    @Override
    public void loading() {

    }

    @Override
    public void connectFail(String s) {
    }

    @Override
    public int getRoomType() {
        return 1;
    }

    @Override
    public void handleContent(ChatBean parceResult2Chatbean) {

    }

    @Override
    public void handleContent(ArrayList<ChatBean> chatBeans) {

    }

    @Override
    public void handleClearChat() {

    }

    @Override
    public void onKeyboardHeightChanged(int i, int i1) {

    }

    @Override
    public boolean onLeftIconClicked(View view) {
        return false;
    }

    @Override
    public boolean onRightIconClicked(View view) {
        return false;
    }

    @Override
    public void teacherOnline() {

    }

    @Override
    public void pptMessage(int messageType, int messageData) {
    }

    /**
     * Starts pulling the QA list; called only from the first 300016 event for this user.
     */
    private void startPullQaData() {
        if (mSdkPlayer != null) {
            mSdkPlayer.startPullQA();
        }
    }

    @Override
    public void outCountLimit() {
        uiMicTips.removeCallbacks(runnable);
        resetMicTipsTimeCount();
        uiMicTips.updateIcon2Fail();
        runnable.setMsgPre("已经达到最大上麦人数(");
        uiMicTips.setVisibility(View.VISIBLE);
        micTipsCountDown("已经达到最大上麦人数(");
    }

    @Override
    public void addedThumbsUp(final int increment, final String nickName) {

    }

    private long thumbsUpNum = 0;
    /**
     * Seconds shown on the answer entrance bar. onAnimationStart sets it to 3 when showing and 0
     * when hiding.
     */
    private int answerQuestionEntranceTimerCount = 3;


    private void showAnswerQuestionEntrance() {
        setAnswerQuestionEntranceAnimaion(true);
    }

    private void hideAnswerQuestionEntrance() {
        setAnswerQuestionEntranceAnimaion(false);
    }

    /**
     * Counts the entrance bar down. The first tick runs with no delay, later ones after 1 s each,
     * showing 3, 2, 1, 0. Once the count drops below 0, the bar slides out. The loop stops early
     * if the bar was hidden, for example by a tap that opened the tab.
     */
    private void startAnswerQuestionEntranceTimerCount() {
        if (answerQuestionEntranceTimerCount >= 0) {
            if (ll_join_answer_question.getVisibility() != View.VISIBLE) {
                return;
            }
            // Only the value 3 means "first tick", so that one shows without waiting.
            int delay = (answerQuestionEntranceTimerCount == 3 ? 0 : 1000);
            ll_join_answer_question.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_join_answer_question_timer.setText(String.format("老师正在发起答题，点击参与(%ds)", answerQuestionEntranceTimerCount));
                    answerQuestionEntranceTimerCount--;
                    startAnswerQuestionEntranceTimerCount();
                }
            }, delay);
        } else {
            if (ll_join_answer_question.getVisibility() == View.VISIBLE) {
                hideAnswerQuestionEntrance();
            }
        }
    }

    /**
     * Animates the bar's right margin over 600 ms with a linear curve. Showing goes from -224dp to
     * 0, sliding in from the right edge; hiding goes from 0 to -224dp and then sets the bar to
     * GONE.
     */
    private void setAnswerQuestionEntranceAnimaion(final boolean show) {
        int x = ScreentUtils.dip2px(mContext, 224);
        int width = show ? x : 0;
        int toWidth = show ? 0 : x;
        ValueAnimator animator = ObjectAnimator.ofInt(width, toWidth);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                RelativeLayout.LayoutParams fl = (RelativeLayout.LayoutParams) ll_join_answer_question.getLayoutParams();
                // The animated value is negated, so the bar sits off-screen by that many pixels.
                fl.rightMargin = -(int) valueAnimator.getAnimatedValue();
                ll_join_answer_question.setLayoutParams(fl);
            }
        });

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                answerQuestionEntranceTimerCount = show ? 3 : 0;
                tv_join_answer_question_timer.setText(String.format("老师正在发起答题，点击参与(%ds)", answerQuestionEntranceTimerCount));
                ll_join_answer_question.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // When showing, the countdown starts only after the slide finishes.
                if (!show) {
                    ll_join_answer_question.setVisibility(View.GONE);
                } else {
                    //开始倒计时,每隔一秒执行一次，动画完成后
                    startAnswerQuestionEntranceTimerCount();
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    /**
     * One shared instance drives every mic tip countdown, so removeCallbacks(runnable) cancels
     * whichever countdown is pending.
     */
    class TipsCounntDownRunable implements Runnable {
        private String msgPre;

        /**
         * Changing the prefix redraws the text at once with the current count, e.g. a prefix plus
         * 5 and "s)".
         */
        public void setMsgPre(String msgPre) {
            this.msgPre = msgPre;
            StringBuffer sb = new StringBuffer();
            sb.append(msgPre).append(tipsTimeLimit).append("s)");
            uiMicTips.updateText(sb.toString());
        }

        @Override
        public void run() {
            StringBuffer sb = new StringBuffer();
            sb.append(msgPre).append(tipsTimeLimit).append("s)");
            uiMicTips.updateText(sb.toString());
            tipsTimeLimit--;
            micTipsCountDown(msgPre);
        }
    }

    private TipsCounntDownRunable runnable = new TipsCounntDownRunable();

    /**
     * Schedules the next tick 1 s later while the count is 0 or more and the tip is visible;
     * otherwise it resets and hides. Trace from 5: 5 shows at once, then 4, 3, 2, 1, 0 one second
     * apart, and at about 6 s the count reaches -1 and the tip hides.
     */
    private void micTipsCountDown(String preMsg) {
        runnable.setMsgPre(preMsg);
        if (tipsTimeLimit >= 0 && uiMicTips.getVisibility() == View.VISIBLE) {
            uiMicTips.postDelayed(runnable, 1000);
        } else {
            resetMicTipsTimeCount();
            uiMicTips.setVisibility(View.GONE);
        }
    }

    /**
     * Pauses playback only when the room is entered and no permission request is running. It
     * closes the user's own audio and video, pauses the player, hides the mic controls and shows
     * the pause overlay. The state becomes RECOVER so the next toggle resumes.
     */
    private void updateSDK2Pause() {
        if (Build.VERSION.SDK_INT >= 24) {
            // From API 24 on, the app keeps playing while it runs in multi-window mode.
            if (isInMultiWindowMode()) {
                log("onPause continue");
                return;
            }
        }
        if (!isRequestingPermission && mSDkState >= SDK_STATE_ENTERROOM) {
            if (mSdkPlayer != null) {
                mSDkState = SDK_STATE_RECOVER;
                mSdkPlayer.closeLocalAudioVideo();
                mSdkPlayer.pause();
                btnsControl.updatePlayingState(false);
                uiComponentMicList.setUserListVisibility(View.GONE);
                uiComponentMicList.setSelfMicVisibility(View.GONE);
                ui_mic_volce_control.setVisibility(View.GONE);
                btn_contrl_pause.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The screen may sleep while the activity is in the background; onResume sets the keep-on
        // flag again.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSdkPlayer != null) {
            if (isRequestingPermission && mSDkState >= SDK_STATE_ENTERROOM) {
                mSDkState = SDK_STATE_PAUSE;
                mSdkPlayer.recovery();
                btnsControl.updatePlayingState(false);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            boolean allGranted = true;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != 0) {
                        allGranted = false;
                    }
                }
                isRequestingPermission = false;
                if (allGranted) {
                    pushCamera(300012);
                } else {
                    pushCamera(200014);
                    log("请到setting中手动给予权限");
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Resumes playback when entered: recovers the player, shows the playing state, hides the pause
     * overlay and sets the state to PAUSE so the next toggle pauses. It is reached from the toggle
     * and from taps on the overlay's play button.
     */
    private void updateSDK2Revocery() {
        if (mSdkPlayer != null) {
            if (mSDkState >= SDK_STATE_ENTERROOM) {
                mSDkState = SDK_STATE_PAUSE;
                mSdkPlayer.recovery();
                btnsControl.updatePlayingState(true);
                btn_contrl_pause.setVisibility(View.GONE);
            }
        }
    }

}
