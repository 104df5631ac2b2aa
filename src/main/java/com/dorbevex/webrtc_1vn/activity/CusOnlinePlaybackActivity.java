/*
 * Plays back a recorded online class through a PlaybackPlayer bound to a PlaybackPlayerView, with
 * custom controls for play and pause, speed, seeking and route switching. initUI wires the
 * buttons, the seek callback and the floating student video window. initPlayer builds the player
 * and registers this activity as its video, message and status callback. Player callbacks update
 * the flags isPlayerStart, isSeeking and playTime, which the control handlers read to decide
 * between starting and toggling playback and whether time ticks may move the progress bar. The
 * lifecycle methods start, pause, recover and release the player, and each checks for a null
 * player first.
 */
package com.dorbevex.webrtc_1vn.activity;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.base.BaseSDKVideoActivity;
import com.dorbevex.webrtc_1vn.ui_component.MessageDialog;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentCommonBtn;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentUIBtnsControl;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVideoLoading;
import com.dorbevex.webrtc_1vn.ui_component.UIComponentVoice2LightControl;
import com.dorbevex.webrtc_1vn.ui_component.UICusVideoGlsurfaceView;
import com.dorbevex.webrtc_1vn.utils.SystemUtils;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.ChatBean;
import com.lanberio.callback.EnterRoomResultCallback;
import com.lanberio.callback.FirstVideoFrameCallback;
import com.lanberio.callback.ISeekbarDragCallback;
import com.lanberio.callback.PlaybackMessageCallback;
import com.lanberio.callback.VideoCallback;
import com.lanberio.callback.WebrtcPlaybackBaseCallback;
import com.lanberio.player.PlaybackPlayer;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ScreentUtils;
import com.lanberio.widget.PlaybackPlayerView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 有定制界面的 : 在线回放
 */
public class CusOnlinePlaybackActivity extends BaseSDKVideoActivity  implements PlaybackMessageCallback,VideoCallback,WebrtcPlaybackBaseCallback{

    /**
     * View the playback content is drawn into; handed to the PlaybackPlayer constructor in
     * initPlayer.
     */
    private PlaybackPlayerView mPlaybackPlayerView;//回放控件
    private PlaybackPlayer mSdkPlayer;
	/**
	 * Set by connected() and cleared by playFinish(); startPlay and onStart use it to choose
	 * between startPlayback and toggling play.
	 */
	private boolean isPlayerStart;//是否开播
    /**
     * Flipped by startPlay before being passed to play(); when it becomes true the pause overlay
     * is hidden, when false it is shown.
     */
    private boolean isPausePlaying = true;
	/**
	 * True from the moment the user drags the control until onSeek has applied the new position;
	 * while set, currentTime ignores the player's time ticks.
	 */
	private boolean isSeeking;//用于控制seek时修改进度条防止跳帧
	/**
	 * Lets onResume skip recovery on the first resume, which follows activity creation rather than
	 * a pause.
	 */
	private boolean isFirstRunning = true; //用于控制执行onResume生命周期事件时是否需要回放
	private ArrayList<String> routeNames ;//路线切换名称
	private AlertDialog changeRouteDialog;//路线切换
	/**
	 * Last position shown on the progress bar, kept as the same time string the player reports;
	 * getDuring converts it back to a long.
	 */
	private String playTime = "00:00:00";

	/**
	 * Speeds cycled by the speed button; setPlaySpeed increments speed_index before indexing, so
	 * presses give 1.3, 1.5, 2.0, then 1.0 again.
	 */
	private float[] uncustomed_speeds = {1.0f, 1.3f, 1.5f, 2.0f};
	private int speed_index = 0;
	@Override
	public int getLayout(){
		return R.layout.cus_activity_online_playback;
	}

	@Override
	protected void initData() {
		// The lists are created here, and routeNames is filled before showChangeRouteDialog reads
		// it by route index.
		super.initData();
		usersOnMicListData = new ArrayList<>();
		routeNames = new ArrayList<>();
		initRouteName();
	}

	@Override
	public void initUI() {
		super.initUI();
		mPlaybackPlayerView = (PlaybackPlayerView) findViewById(R.id.pb_pptview);
		findViewById(R.id.btn_play).setOnClickListener(this);
		findViewById(R.id.btn_speed).setOnClickListener(this);
		btnsControl.setVoicLightCallback(new UIComponentVoice2LightControl.SDKCallback() {
			@Override
			public void onSeek(long milliseconds) {
				// Converts the dragged position from milliseconds to a time string for the player,
				// then clears isSeeking so player time updates drive the bar again.
				try {
					mSdkPlayer.setProgress(CommonUtils.long2TimeString(milliseconds));
					isSeeking = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public long getDuring() {
				// Returns the last displayed position (playTime) as a long, not the total length.
				return CommonUtils.stringTime2long(playTime);
			}

			@Override
			public void updateCurrentTimeFromControl(String time) {
				// Set before the UI update so that ticks arriving from the player during the drag
				// do not overwrite the dragged position.
				isSeeking = true;
				updateProgressUI(time);
			}
		});
		setupBtnsControlListener();
		findViewById(R.id.iv_change_route).setOnClickListener(this);

		setCommonHor();
		showMessageDialogInput();

		ui_main_video_loaidng.callback = new UIComponentVideoLoading.Callback() {
			@Override
			public void click2ShowChangeRoute() {
				// In landscape the route request from the loading view opens the horizontal button
				// panel; in portrait it opens the route dialog.
				if(!mOrientationPortrait){
					ui_common_btn_hor.setVisibility(View.VISIBLE);
				}else{
					showChangeRouteDialog();
				}
			}
		};
		//初始化学生的Surfaceview
		initRemoteStuentVideo();
		// Forces the portrait layout once all views and the floating window exist.
		this.onScreenOrientationChange(true);
	}
	private void initRemoteStuentVideo() {
		// The student video lives in its own window added through WindowManager, sized width by
		// height plus bottomHeight, and stays GONE until showvideo reports a student stream.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		remoteStudentGlfurfaceview = new UICusVideoGlsurfaceView(this);
		ViewGroup.LayoutParams lparams = new ViewGroup.LayoutParams(width, height + bottomHeight);
		remoteStudentGlfurfaceview.setLayoutParams(lparams);
		mStudentSurface = remoteStudentGlfurfaceview.glFrameSurface;
		wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		createWindowManagerParams(width, height, bottomHeight, params);
		remoteStudentGlfurfaceview.setWindowManager(wm, params);
		wm.addView(remoteStudentGlfurfaceview, params);
		remoteStudentGlfurfaceview.setVisibility(View.GONE);
	}


	private void setCommonHor() {

		ui_common_btn_hor.setRoomType(false);
		ui_common_btn_hor.callbackOnlineplay = new UIComponentCommonBtn.Callback() {
			@Override
			public void resetPlayspeed(float speed) {
				mSdkPlayer.setSpeedPlay(speed);
			}

			@Override
			public void changeRoute(int routeNumber) {
				// With zero routes only a toast is shown; an index at or past the count wraps to
				// 0, e.g. three routes and routeNumber 3 selects route 0.
				int totalCount = mSdkPlayer.getCanChangeUrlCounts();
				if(totalCount==0){
					toast("没有可以切换的线路！");
					return;
				}else{
					if(routeNumber >= totalCount){
						routeNumber = 0;
					}
				}
				int code = mSdkPlayer.changePlaybackURL(routeNumber);
				// Only when the player does not return -1 is the panel's speed display reset to
				// 1.0.
				if(code != -1){
					ui_common_btn_hor.resetPlayspeed(1.0f,2);
				}
			}
		};
	}
	private void showMessageDialogInput() {

		// The dialog is built once and reused; FLAG_NOT_FOCUSABLE keeps it from taking input focus
		// away from the activity window.
		if (mInputMsgDialog == null) {
			mInputMsgDialog = new MessageDialog(this);

			WindowManager.LayoutParams lp = mInputMsgDialog.getWindow().getAttributes();
			mInputMsgDialog .getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;   //宽度持平
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			lp.gravity = Gravity.BOTTOM;

			mInputMsgDialog.getWindow().setAttributes(lp);
			mInputMsgDialog.setCancelable(false);
			mInputMsgDialog.setCanceledOnTouchOutside(false);
			mInputMsgDialog.activity = this;
			mInputMsgDialog.cancelSendmsgFunc();//点击是否需要发送聊天内容
		}

		mInputMsgDialog.show();
	}


	private void setupBtnsControlListener() {
		btnsControl.setMoreFuncVisibility(true);//是否显示"更多功能按钮"
		btnsControl.setCallback(new UIComponentUIBtnsControl.UIComponentUIBtnsControlCallback() {
			//返回竖屏
			@Override
			public void back2Portrarit() {
				changeScreenOritentation();
			}
			//打开多人问答

			@Override
			public void openQA() {

			}
			//打开答题
			@Override
			public void openQuesiton() {
				// The tab is looked up by its title text, so the chat and question tabs depend on
				// these exact strings.
				int index = getTabIndex("答题");
				tl_chat_question.setCurrentTab(index);
				vp_chat_question_bg.setVisibility(View.VISIBLE);
				vp_chat_question.setVisibility(View.VISIBLE);
			}
			//打开聊天
			@Override
			public void openChatContent() {
				int index = getTabIndex("讨论");
				tl_chat_question.setCurrentTab(index);
				vp_chat_question.setVisibility(View.VISIBLE);
				vp_chat_question_bg.setVisibility(View.VISIBLE);
			}
			//开始播放或切换暂停
			@Override
			public void trigPlay() {
				startPlay();
			}
			//请求变换方向
			@Override
			public void requestOrientation() {
				changeScreenOritentation();
			}

			@Override
			public void hideChatContent() {
				// Only acts in landscape, where the chat pager overlays the video.
				if(mOrientationPortrait){
					return ;
				}
				if (vp_chat_question.getVisibility() == View.VISIBLE) {
					vp_chat_question.setVisibility(View.GONE);
					vp_chat_question_bg.setVisibility(View.GONE);
				}
			}

			@Override
			public void openMoreFunc() {
				ui_common_btn_hor.setVisibility(View.VISIBLE);

			}

			@Override
			public void onclick(float x, float y) {
				// Taps count only while the pause overlay is visible; the hit test uses the
				// portrait or landscape play button depending on orientation.
				if (btn_contrl_pause == null || btn_contrl_pause.getVisibility() != View.VISIBLE) {
					return;
				}
				if (mOrientationPortrait) {// 竖屏
					if (SystemUtils.isTouchPointInView(btn_contrl_pause.tv_2play_p, x, y)) {
						startPlay();
					} else {
						log("no need to deal");
					}
				} else {
					if (SystemUtils.isTouchPointInView(btn_contrl_pause.tv_2play_hor, x, y)) {
						startPlay();
					} else {
						log("no need to deal");
					}
				}
			}
		});
	}
	@Override
	public void initPlayer() {

		try {
			// Built on the application context.
			mSdkPlayer = new PlaybackPlayer(getApplicationContext(), mPlaybackPlayerView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mSdkPlayer.setWebrtcPlaybackBaseCallback(this);
		// Tells the horizontal panel how many routes it can offer.
		ui_common_btn_hor.setPlayRoutes(mSdkPlayer.getCanChangeUrlCounts());
		mSdkPlayer.setSeekbarDragCallback(new ISeekbarDragCallback() {
			@Override
			public void endDrag() {
				// After a drag ends, the controls are switched back to the playing state and the
				// pause overlay is hidden, but only once playback has started.
				resetUnreadMsg();
				if(isPlayerStart){
					btnsControl.updatePlayingState(true);
					btn_contrl_pause.setVisibility(View.GONE);
				}
			}

			@Override
			public void startDrag() {

			}
		});
		setBasePlayer(mSdkPlayer);
		mSdkPlayer.setVideoCallback(this);
		mSdkPlayer.setPlaybackMessageCallback(this);
		useOpenglRenderVideo();
		// The room info must be set on the player before entering the room.
		roomInfoBean = generateInfobean();
		mSdkPlayer.setRoomInfoBean(roomInfoBean);
		mSdkPlayer.setEnterRoomResultCallback(new EnterRoomResultCallback() {

			@Override
			public void enterRoomSuccess() {
				btnsControl.updatePlayingState(true);
				requestConfigureWhenEnterroomSuccess();
			}

			@Override
			public void enterRoomFailed(int resultCode) {
				btnsControl.updatePlayingState(false);
			}
		});

		// The player drives both the portrait and the landscape seek bars.
		mSdkPlayer.setSeekBar(btnsControl.progress_bar_vertical);
		mSdkPlayer.setLanSeekBar(btnsControl.progress_bar_hor);
		setPlayerChatCallback();
		mSdkPlayer.setFirstVideoFrameCallback(new FirstVideoFrameCallback() {
			@Override
			public void receiveVideoFirstFrame(int videoType, final int status) {
				// 收到第一帧视频回调，老师（音频、视频流），学生（音频、视频流）可以监听  videoType参数为流的类型
				if(videoType == 1){//老师
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							ui_main_video_loaidng.showLoading(false);
						}
					});
				}
			}
		});
	}

	private void initRouteName() {
		// Six display names; showChangeRouteDialog picks the name by route index.
		routeNames.add("线路一");
		routeNames.add("线路二");
		routeNames.add("线路三");
		routeNames.add("线路四");
		routeNames.add("线路五");
		routeNames.add("线路六");
	}

	@Override
	protected void onResume() {
		super.onResume();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Every resume after the first recovers the player that onPause paused.
		if(!isFirstRunning){
			if(mSdkPlayer !=null){
				mSdkPlayer.recovery();
			}
		}
		if(isFirstRunning){
			isFirstRunning = false;
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(mSdkPlayer !=null){
			mSdkPlayer.pause();
		}
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	@Override
	protected void onDestroy() {
		// The player is nulled after release so the null checks in onPause and onStart skip it.
		super.onDestroy();
        if(mInputMsgDialog !=null){
            mInputMsgDialog.dismiss();
        }
        if(mSdkPlayer !=null){
			mSdkPlayer.release();
			mSdkPlayer=null;
		}
	}

	@Override
	public void onScreenOrientationChange(boolean isPortrait) {
		super.onScreenOrientationChange(isPortrait);
		
		// Resizes the playback view to the new orientation before the controls are updated.
		updatePPTWidthHegithByOrientation(isPortrait,mPlaybackPlayerView);
		
		if(isPortrait){
			// 隐藏问答"发送消息"
			btnShowChatInputOnChatRecycle.setVisibility(View.GONE);
		}else{
			btnShowChatInputOnChatRecycle.setVisibility(View.VISIBLE);// 显示问答"发送消息"

		}
		// Passing isPortrait shows the input dialog in portrait; in landscape the dialog and its
		// keyboard are hidden.
		hideShow(isPortrait);
		remoteStudentGlfurfaceview.setOrentation(isPortrait);		
		// The room type 2 matches getRoomType; the last flag is whether a Q&A title is set.
		btnsControl.updateByOrientation(isPortrait,false,2,!TextUtils.isEmpty(qaTitleName));
	}

	@Override
	public void networkNotConnected() {
		toast("网络未连接");
	}
	@Override
	public void getTotalTime(String time) {
		btnsControl.setTotalTime(time);
	}
	

	@Override
	public void currentTime(String time) {
		// Player ticks are dropped while the user is dragging, so the bar does not jump back to
		// the old position.
		if(!isSeeking){
			updateProgressUI(time);
		}
	}
	@Override
	public void loadStart(){
		
	}
	private void updateProgressUI(String time) {
		playTime = time;
		btnsControl.updateCurrentTime(time);
	}
	@Override
	public void playPuase(boolean isPlay) {
		btnsControl.updatePlayingState(isPlay);
	}
	@Override
	public void playFinish() {
		// Clearing the flag makes the next startPlay call startPlayback again instead of toggling.
		isPlayerStart = false;
		btnsControl.updatePlayingState(false);
	}
	@Override
	public void kickoff() {
		log("kickoff");
	}
	@Override
	public void connected() {
		isPlayerStart = true;
	}
	@Override
	public void connectFail(String error) {
		toast(error);
	}
	@Override
	protected void exitRoom() {
		if(mSdkPlayer!=null){
			// A return of -1 means the stop did not succeed, and then nothing is logged.
			int nRet =mSdkPlayer.stopPlayback();
			if(nRet != -1){
				log("destroyPlayer执行成功");
			}

		}
	}
	/**
	 * webrtc回调上来的 状态、错误码
	 * @param code 状态码
	 * @param value 附带的信息
	 */
	@Override
	public void statusCode(int code, String value) {
		log("statusCode:" + code + ",msg:" + value);
		// Code 15 toasts a network message and leaves the room; 300011 releases the player and
		// shows the finish tip; 100002, 100017 and 100018 toast a download failure; other codes
		// are only logged.
		switch (code) {
		case 15:
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.no_network_bad));
			exitRoom();
			break;
		case 300011:
			// From here mSdkPlayer is null, and the lifecycle methods skip it through their null
			// checks.
			mSdkPlayer.release();
			mSdkPlayer = null;
			showFinishTip();
			break;
		case 100002:
		case 100017:
		case 100018:
			ToastUtils.showShortToast(getApplicationContext(), getResources().getString(R.string.down_load_dat_failed));
			break;
		default:
			break;
		}
	}
	private void startPlay() {
		// Before the connection exists the first press starts playback; afterwards each press
		// toggles between play and pause and updates the overlay.
		if (!isPlayerStart) {
			mSdkPlayer.startPlayback();
		}else {
			isPausePlaying = !isPausePlaying;
			mSdkPlayer.play(isPausePlaying);
			if(isPausePlaying){
				btn_contrl_pause.setVisibility(View.GONE);
			}else{
				btn_contrl_pause.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts playback whenever the activity becomes visible and no playback is running,
		// including after playFinish.
		if (mSdkPlayer != null && !isPlayerStart) {
			mSdkPlayer.startPlayback();
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_play) {
			startPlay();
		} else if (id == R.id.btn_speed) {
			setPlaySpeed();
		} else if (id == R.id.iv_change_route) {
			showChangeRouteDialog();
		}
	}
	/**
	 * 展示切换路线的 弹窗
	 */
	private void showChangeRouteDialog(){
		// The dialog is built once, so the route count is read only on its first showing.
		if(changeRouteDialog == null){
			View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_change_route_vertical, null);
			LinearLayout linearLayout = (LinearLayout)contentView.findViewById(R.id.ll_root);
			int canChangeRoutes = mSdkPlayer.getCanChangeUrlCounts();
			for (int i = 0; i < canChangeRoutes; i++) {
				View routeNameView = LayoutInflater.from(this).inflate(R.layout.item_change_route, null);
				View item_ll_route = routeNameView.findViewById(R.id.item_ll_route);
				// The tag carries the route index into the shared click handler.
				item_ll_route.setTag(i);
				item_ll_route.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						int routeNumber = (int)view.getTag();
						mSdkPlayer.changePlaybackURL(routeNumber);
						LinearLayout linearLayout = (LinearLayout)changeRouteDialog.findViewById(R.id.ll_root);
						int childCount = linearLayout.getChildCount();
						// Child 0 is a placeholder, so child j stands for route j-1; e.g. picking
						// route 2 selects child 3 and deselects the others.
						for(int j=1;j<childCount;j++){//第0个是一个占位的View
							linearLayout.getChildAt(j).setSelected((j-1)==routeNumber?true:false);
						}
						changeRouteDialog.dismiss();
					}
				});

				// Rows are added only when names exist, and the first row is marked selected at
				// first.
				if(routeNames.size()>0){
					TextView textView = (TextView)routeNameView.findViewById(R.id.tv_route_name);
					textView.setText(routeNames.get(i));
					//默认选中第一条
					item_ll_route.setSelected(i==0?true:false);
					LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					lps.topMargin = ScreentUtils.dip2px(mContext,8);
					linearLayout.addView(routeNameView,lps);
				}
			}
			changeRouteDialog = new AlertDialog.Builder(this, R.style.ui_component_chatinputdialog)
					.setView(contentView)
					.setCancelable(true)
					.create();
		}
		changeRouteDialog.show();
		// After showing, the window width is set to the screen width less 34dp.
		WindowManager.LayoutParams lp = changeRouteDialog.getWindow().getAttributes();
		lp.width = ScreentUtils.getScreenWidth(mContext,true)-ScreentUtils.dip2px(mContext,34);
		changeRouteDialog.getWindow().setAttributes(lp);
	}
	private void setPlaySpeed() {
		// The index is incremented first and reduced modulo the array length when read; a negative
		// return from setSpeedPlay is only logged.
		speed_index++;
		if(mSdkPlayer.setSpeedPlay(uncustomed_speeds[speed_index%uncustomed_speeds.length]) < 0){
			log("setspeed failed");
		}
	}

	@Override
	public void showvideo(int  videoType) {
		if(videoType==1){//老师
			// Type 1 is the teacher stream: the loading view is shown and the teacher surface
			// resumed until the first frame callback hides the loading view.
			ui_main_video_loaidng.showLoading(true);
			mTeachersurface.onResume();
			mTeachersurface.setVisibility(View.VISIBLE);
		}
		if(videoType==2){//学生
			// The student name is found by taking the uid of the stream bound to the student
			// surface and reading "username" from the map the player returns.
			String uid = remoteStudentGlfurfaceview.glFrameSurface.getRenderInfo().uid;
			HashMap studentInfo = (HashMap) mSdkPlayer.getUserInfoByUid(uid, 1);
			String username = null;
			try {
				username =   (String) studentInfo.get("username");
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			remoteStudentGlfurfaceview.setNickname(username);
			remoteStudentGlfurfaceview.setVisibility(View.VISIBLE);
			mStudentSurface.onResume();
			mStudentSurface.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void hidenVideo(int videoType) {
		// Hiding reverses showvideo: the surface is paused and hidden, and for the teacher the
		// loading view is cleared.
		if(videoType==1){//老师
			mTeachersurface.onPause();
			mTeachersurface.setVisibility(View.GONE);
			ui_main_video_loaidng.showLoading(false);
		}
		else if(videoType==2){//学生
			remoteStudentGlfurfaceview.setVisibility(View.GONE);
			mStudentSurface.onPause();
			mStudentSurface.setVisibility(View.GONE);
		}
	}
	/**
	 * A true argument shows or rebuilds the input dialog; false hides the dialog and its keyboard.
	 */
	public void hideShow(boolean isHidden) {
		if (isHidden) {
			showMessageDialogInput();
		} else {
			mInputMsgDialog.hideKeyboard(true);
			mInputMsgDialog.hide();
		}
	}

	@Override
	protected void setTeacherName(String nickname) {

	}

	@Override
	public void pptMessage(int type, int sOffset) {

	}

	@Override
	public void setPlaybackThumbup(int thumbupCount, float offset) {

	}

	@Override
	public int getRoomType() {
		// Type 2 is also passed to btnsControl.updateByOrientation in onScreenOrientationChange.
		return 2;
	}

	@Override
	public void handleClearChat() {

	}

	@Override
	@Deprecated
	public void handleContent(ChatBean strs) {
	}

	@Override
	@Deprecated
	public void handleContent(ArrayList<ChatBean> data) {

	}
}
