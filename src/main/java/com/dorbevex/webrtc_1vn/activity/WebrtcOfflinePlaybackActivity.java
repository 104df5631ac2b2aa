/*
 * Runs an on-demand playback screen: it reads a room id and key from the launching intent and
 * builds an OfflinePlaybackPlayer bound to the slide view, the teacher and student video
 * containers and both progress bars. The player then calls back into this activity with chat
 * lists, the current and total time, and the finish event. Button-control callbacks and lifecycle
 * hooks route into startPlay, play and pause, and each change updates the control bar's playing
 * state to match. The playTime and isSeeking fields are shared between the player's time callback
 * and the control's drag callback. While the user drags, isSeeking makes player time updates get
 * ignored until the seek is applied. initPlayer reads roomId, desKey and the views, so it depends
 * on getIntentInfo and initUI having already run.
 */
package com.dorbevex.webrtc_1vn.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.base.BaseSDKVideoActivity;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVoice2LightControl;
import com.dorbevex.webrtc_1vn.ui_component.UIZoomView;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.OfflinePlaybackMessageCallback;
import com.lanberio.callback.OfflinePlaybackRtcCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.module.ChatModule;
import com.lanberio.util.CommonUtils;
import com.lanberio.widget.OfflinePlaybackPlayer;
import com.lanberio.widget.OfflinePlayerView;
import com.lanberio.widget.offplayer_base.PlayerView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 点播界面
 */
public class WebrtcOfflinePlaybackActivity extends BaseSDKVideoActivity implements  OfflinePlaybackMessageCallback,  OfflinePlaybackRtcCallback, VideoCallback {
    /**
     * Created in initPlayer and set to null by onDestroy and exitRoom, which is why the lifecycle
     * methods check it for null.
     */
    private OfflinePlaybackPlayer mSdkPlayer;
    /**
     * Makes the first onResume skip the resume-time play call; only later resumes restart
     * playback.
     */
    private boolean isFirstRunning = true;


    /**
     * Filled from the "appsecret" extra and handed to mSdkPlayer.init; it stays null if the intent
     * carries no extras.
     */
    private String desKey = null;
    private String roomId = null;

    /**
     * Last time string shown on the control bar; getDuring parses this value, so it reports the
     * current position rather than the total length.
     */
    private String playTime;
    private OfflinePlayerView mPlaybackPlayerView;
    /**
     * True from the moment the control reports a dragged time until onSeek has applied it; while
     * it is true, currentTime callbacks from the player are ignored.
     */
    private boolean isSeeking;

    private PlayerView videoFrameTeacher;
    private PlayerView videoFrameStudent;
    private UIZoomView stu_zoomview;

    /**
     * Serialises chatModule updates in handleContentList; it is created in initData.
     */
    ReentrantLock lock;

    @Override
    public int getLayout() {
        return R.layout.web_rtcactivity_offline_playback;
    }


    @Override
    protected void initData() {
        super.initData();
        chatModule = new ChatModule();
        lock = new ReentrantLock();
    }

    @Override
    public void getIntentInfo() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing key yields an empty string rather than null.
            roomId = bundle.getString("roomId", "");
            desKey = bundle.getString("appsecret", "");
        }
    }


    @Override
    public void initUI() {
        super.initUI();
        mPlaybackPlayerView = findViewById(R.id.pb_pptview);

        btnsControl.setVoicLightCallback(new UIComponentVoice2LightControl.SDKCallback() {
            @Override
            public void onSeek(long curTime) {
                try {
                    // long2TimeString converts the chosen time into the string form that
                    // setProgress accepts.
                    mSdkPlayer.setProgress(CommonUtils.long2TimeString(curTime));
                    // isSeeking is cleared only after setProgress returns, so the player's time
                    // updates resume from the new position.
                    isSeeking = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public long getDuring() {
                return CommonUtils.stringTime2long(playTime);
            }

            @Override
            public void updateCurrentTimeFromControl(String currentTime) {
                // Set before the UI update so that a player tick arriving mid-drag cannot
                // overwrite the dragged time.
                isSeeking = true;
                updateProgressUI(currentTime);
            }
        });
        setupBtnsControlListener();
        setCommonHor();
        showMessageDialogInput();
        videoFrameTeacher = (PlayerView) findViewById(R.id.video_frame_teacher);
        videoFrameStudent = (PlayerView) findViewById(R.id.video_frame_student);
        stu_zoomview = (UIZoomView) findViewById(R.id.stu_zoomview);
        // Applies the portrait layout once at start-up; this calls hideShow(true), which reuses
        // the dialog that was already built above.
        onScreenOrientationChange(true);        //init value. don't miss it!!!
    }

    /**
     * 备注了SDK绑定的demo，可自行扩展√
     */
    private void setCommonHor() {
        ui_common_btn_hor.setRoomType(false);
        ui_common_btn_hor.callbackOnlineplay = new UIComponentCommonBtn.Callback() {
            @Override
            public void resetPlayspeed(float speed) {
                // The speed picked in the landscape panel goes straight to the player; changeRoute
                // does nothing for playback.
                mSdkPlayer.setPlaybackSpeed(speed);
            }

            @Override
            public void changeRoute(int route) {

            }
        };
    }


    private void showMessageDialogInput() {
        // The dialog is built only once; later calls just show the existing instance.
        if (mInputMsgDialog == null) {
            mInputMsgDialog = new MessageDialog(this);
            WindowManager.LayoutParams p = mInputMsgDialog.getWindow().getAttributes();
            // FLAG_NOT_TOUCH_MODAL passes touches outside the dialog to the windows behind it, so
            // the playback controls stay usable while the input bar is showing.
            mInputMsgDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            p.width = WindowManager.LayoutParams.MATCH_PARENT;
            p.height = WindowManager.LayoutParams.WRAP_CONTENT;
            p.gravity = Gravity.BOTTOM;
            mInputMsgDialog.getWindow().setAttributes(p);
            // Back and outside taps cannot dismiss the dialog; it is hidden only through
            // hideShow(false).
            mInputMsgDialog.setCancelable(false);
            mInputMsgDialog.setCanceledOnTouchOutside(false);
            mInputMsgDialog.activity = this;
            mInputMsgDialog.cancelSendmsgFunc();
        }
        mInputMsgDialog.show();
    }


    private void setupBtnsControlListener() {
        btnsControl.setMoreFuncVisibility(true);    //打开更多功能;
        btnsControl.setCallback(new UIComponentUIBtnsControl.UIComponentUIBtnsControlCallback() {
            @Override
            public void requestOrientation() {
                changeScreenOritentation();
            }

            @Override
            public void openMoreFunc() {
                ui_common_btn_hor.setVisibility(View.VISIBLE);
            }

            @Override
            public void openChatContent() {
                // The tab is found by its title text, so this string must match the tab label
                // exactly.
                int tabIdx = getTabIndex("讨论");
                tl_chat_question.setCurrentTab(tabIdx);
                vp_chat_question_bg.setVisibility(View.VISIBLE);
                vp_chat_question.setVisibility(View.VISIBLE);
            }

            @Override
            public void openQuesiton() {
                int tabIdx2 = getTabIndex("答题");
                tl_chat_question.setCurrentTab(tabIdx2);
                vp_chat_question_bg.setVisibility(View.VISIBLE);
                vp_chat_question.setVisibility(View.VISIBLE);
            }

            @Override
            public void trigPlay() {
                startPlay();
            }

            @Override
            public void back2Portrarit() {
                changeScreenOritentation();
            }

            @Override
            public void hideChatContent() {
                // In portrait the chat panel is never hidden by this callback.
                if (mOrientationPortrait) {
                    return;
                }
                if (vp_chat_question.getVisibility() == View.VISIBLE) {
                    vp_chat_question.setVisibility(View.GONE);
                    vp_chat_question_bg.setVisibility(View.GONE);
                }
            }

            @Override
            public void onclick(float x, float y) {
                // A tap counts only while the pause overlay is visible. It is then hit-tested
                // against that overlay's play button for the current orientation.
                if (btn_contrl_pause == null || btn_contrl_pause.getVisibility() != View.VISIBLE) return;
                boolean res;
                if (mOrientationPortrait) {
                    res = SystemUtils.isTouchPointInView(btn_contrl_pause.tv_2play_p, x, y);
                } else {
                    res = SystemUtils.isTouchPointInView(btn_contrl_pause.tv_2play_hor, x, y);
                }

                if (res) {
                    startPlay();
                } else {
                    log("no need to deal");
                }
            }

            @Override
            public void openQA() {
            }
        });

    }


    @Override
    public void initPlayer() {
        try {
            mSdkPlayer = new OfflinePlaybackPlayer(getApplicationContext(), mPlaybackPlayerView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mSdkPlayer.setOfflinePlaybackRtcCallback(this);
        mSdkPlayer.setSeekbarDragCallback(new ISeekbarDragCallback() {
            @Override
            public void startDrag() {
            }

            @Override
            public void endDrag() {
                // After any drag, the shown chat list and unread count are emptied. Playback
                // resumes only if the player has started and is paused, so dragging while playing
                // or before start leaves the play state unchanged.
                refreshChatData(new ArrayList<>());        //clear the temp data!!!
                resetUnreadMsg();
                if (!mSdkPlayer.isPlayerStart()) return;
                if (!mSdkPlayer.isPause()) return;
                mSdkPlayer.play();
                btnsControl.updatePlayingState(true);
            }
        });
        mSdkPlayer.setVideoCallback(this);
        // The key is passed to init before the containers, the room callback and the seek bars are
        // attached.
        mSdkPlayer.init(desKey);
        mSdkPlayer.setVideoVideoContainer(videoFrameTeacher);
        mSdkPlayer.setStudentVideoContainer(videoFrameStudent);
        mSdkPlayer.setCallback(roomId, this);
        // Both the portrait and the landscape progress bars are handed to the player.
        mSdkPlayer.setSeekBar(btnsControl.progress_bar_vertical);
        mSdkPlayer.setLanSeekBar(btnsControl.progress_bar_hor);
        mSdkPlayer.setVideoCallback(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // On every resume after the first, playback is restarted and the control bar marked as
        // playing, undoing the pause made in onPause.
        if (!isFirstRunning && mSdkPlayer != null) {
            mSdkPlayer.play();
            btnsControl.updatePlayingState(true);
        }
        if (isFirstRunning) {
            isFirstRunning = false;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mSdkPlayer != null) {
            mSdkPlayer.pause();
        }
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInputMsgDialog != null) {
            mInputMsgDialog.dismiss();
        }
        // isLocked is true if any thread holds the lock. An unlock from a thread that does not own
        // it throws IllegalMonitorStateException, which is caught here.
        if (lock.isLocked()) {
            try {
                lock.unlock();
            } catch (Exception e) {
                e.printStackTrace();
            }
            lock = null;
        }
        if (mSdkPlayer != null) {
            mSdkPlayer.destroy();
            // Clearing the reference makes the later null checks in the lifecycle and callback
            // methods skip the player.
            mSdkPlayer = null;
        }
    }




    ////////////////////
    ///////流媒体回调
    ///////////////////


    @Override
    public void handleContentList(List<ChatBean> data, boolean isClear) {
        // When isClear is set, the module is emptied before the new list is merged. The cast needs
        // an ArrayList; any exception is swallowed, and the lock is still released in finally.
        lock.lock();
        try {
            if (isClear) {
                chatModule.clear();
            }
            chatModule.upateAllMsg((ArrayList<ChatBean>) data);
            // The UI refresh runs later on the main thread, after the lock is released, and
            // receives the incoming list rather than the merged module contents.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshChatmsgfromSDkcallback((ArrayList<ChatBean>) data);
                }
            });
        } catch (Exception e) {

        } finally {
            lock.unlock();
        }
    }


    private void updateProgressUI(String currentTime) {
        // Kept so that getDuring can read back the latest shown time.
        playTime = currentTime;
        btnsControl.updateCurrentTime(currentTime);
    }


    @Override
    public void playFinish() {
        if (mSdkPlayer != null) {
            // When playback finishes, play is called again and the control is marked as playing;
            // if the player is already gone, the control shows paused.
            mSdkPlayer.play();  //以播放方式来播放
            btnsControl.updatePlayingState(true);
        } else {
            btnsControl.updatePlayingState(false);
        }
    }


    @Override
    public void statusCode(int code) {
        log("statusCode:" + code);
    }

    @Override
    public void exit() {
        exitRoom();
    }

    @Override
    public void currentTime(String currentTime, int during) {
        if (!isSeeking)
            updateProgressUI(currentTime);
    }

    @Override
    public void initPPT(String during, String fileInfo, String fileVersion) {
        // The total-duration string from the player is shown as is.
        btnsControl.setTotalTime(during);
    }

    @Override
    @Deprecated
    public void handleContent(ChatBean data) {
        //deplicated, don't handle it!
    }

    @Override
    public void handleErrorMessage(Exception e) {

    }

    @Override
    public void showvideo(int userId) {

    }

    @Override
    public void hidenVideo(int userId) {

    }


    @Override
    protected void exitRoom() {
        // finish runs only while a player exists, so a second call does nothing.
        if (mSdkPlayer != null) {
            mSdkPlayer.destroy();
            mSdkPlayer = null;
            finish();
        }
    }

    private void startPlay() {
        // Toggles playback. On pause, the overlay is hidden if the player has started and shown
        // otherwise.
        if (mSdkPlayer.isPause()) {
            mSdkPlayer.play();
            btnsControl.updatePlayingState(true);
        } else {
            mSdkPlayer.pause();
            btnsControl.updatePlayingState(false);
            if (mSdkPlayer.isPlayerStart())
                btn_contrl_pause.setVisibility(View.GONE);
            else
                btn_contrl_pause.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Starting the activity pauses a player that has already started, and plays one that has
        // not.
        if (mSdkPlayer != null) {
            if (mSdkPlayer.isPlayerStart()) {
                mSdkPlayer.pause();
                btnsControl.updatePlayingState(false);
            } else {
                mSdkPlayer.play();
                btnsControl.updatePlayingState(true);
            }
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_play) {
            startPlay();
        } else if (id == R.id.btn_speed) {
            setPlaySpeed();
        }

    }

    /**
     * Speeds cycle in this order; speed_index is incremented before use, so the first press gives
     * 1.3f. Presses two and three give 1.5f and 2, and the fourth gives index 4 % 4 = 0, which is
     * 1.
     */
    private float[] uncustomed_speeds = {1, 1.3f, 1.5f, 2};
    private int speed_index = 0;


    private void setPlaySpeed() {
        mSdkPlayer.setPlaybackSpeed(uncustomed_speeds[(++speed_index) % uncustomed_speeds.length]);

    }

    /**
     * Shows the input dialog (creating it if needed), or hides the keyboard and then the dialog.
     * The hide path relies on the dialog already built in initUI.
     */
    public void hideShow(boolean show) {
        if (show) {
            showMessageDialogInput();
        } else {
            mInputMsgDialog.hideKeyboard(true);
            mInputMsgDialog.hide();
        }
    }

    @Override
    public void onScreenOrientationChange(boolean isPortrait) {
        super.onScreenOrientationChange(isPortrait);
        updatePPTWidthHegithByOrientation(isPortrait, mPlaybackPlayerView);
        // The chat input button is shown only in landscape, while the bottom input dialog is shown
        // only in portrait.
        btnShowChatInputOnChatRecycle.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        hideShow(isPortrait);
        // The last argument reports whether a Q&A title has been set.
        btnsControl.updateByOrientation(isPortrait, false, 2, !TextUtils.isEmpty(qaTitleName));
        stu_zoomview.setOrentation(isPortrait);
    }

    @Override
    protected void setTeacherName(String name) {

    }

    @Override
    public void setPlaybackThumbup(int snum, double oped) {
        // Only the total like count is shown; the second value is not used.
        ToastUtils.showLongToast(mContext, "点赞总数：" + snum);
    }

    // 4 就是点播
    @Override
    public int getRoomType() {
        return 4;
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void loadStart() {
    }
}
