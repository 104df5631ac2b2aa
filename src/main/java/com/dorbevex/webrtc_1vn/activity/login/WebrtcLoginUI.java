/*
 * A login screen view that reads an invite code and nickname, validates them and the network, and
 * then asks an EnterRoom callback to join the room. Two panels share the screen: the input panel
 * and a state panel that shows why entry is not possible, with a retry button or a countdown. The
 * host reports outcomes back through public methods such as connectSuccess, classNotBegin and
 * serverException, which switch panels and set messages. When a countdown reaches the course start
 * time, it calls startEnterRoom again without user input.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.utils.ToastUtils;
import com.lanberio.bean.AuthInfoBean;
import com.lanberio.util.CommonUtils;
import com.lanberio.util.ConnectUtils;
import com.lanberio.util.ScreentUtils;

public class WebrtcLoginUI extends RelativeLayout implements TextWatcher,
		View.OnClickListener {
	/**
	 * Tick length of the countdown, in milliseconds.
	 */
	private static final int ONE_SECONDE = 1 * 1000;
	private static final String DEFAULT_INIVITE_CODE = "YOUR_INVITE_CODE";
	private static final String DEFAULT_NICK_NAME = "demo_client";
	private Context context;
	private TextView tv_room_name, tv_livetime, tv_orginize, tv_state_info,
			tv_error_msg, tv_time_count_down, tv_room_error_reason,
			tv_room_error_reason_detail;
	private EnterRoom ienterRoom;
	private TextView tv_nickname_tips;
	private EditText et_invite_code;
	private EditText et_nickname;
	private ImageView iv_icon_code;
	private ImageView iv_icon_nickname;
	private View ll_cout_down_container;
	private View rl_retry;
	private View rootView;
	private View fr_root;
	private View iv_top;
	private View tv_take_up_top;
	private ViewGroup inputUIViewContainer;
	private ViewGroup stateUIViewContainer;
	private ProgressBar progess_bar;
	private String inviteCode;
	private String nickName;
	private long currentTime;
	private long startTime;
	/**
	 * Time of the last accepted or rejected click. It starts at -1, so the first click is always
	 * far enough away to pass the debounce in onClick.
	 */
	private long dealEventStart = -1;

	/**
	 * Without a callback, startEnterRoom still validates input and shows the progress bar but
	 * requests nothing.
	 */
	public void setIenterRoom(EnterRoom ienterRoom) {
		this.ienterRoom = ienterRoom;

	}

	public WebrtcLoginUI(Context context) {
		this(context, null);
	}

	public WebrtcLoginUI(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WebrtcLoginUI(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initUI();
	}

	private void initUI() {
		// Because a non-null root is passed, inflate returns this view itself, so rootView is the
		// whole widget and hiding it hides everything.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.webrtc_login_ui, this);
		ll_cout_down_container = findViewById(R.id.ll_cout_down_container);
		tv_time_count_down = (TextView) findViewById(R.id.tv_time_count_down);
		fr_root = findViewById(R.id.fr_root);
		progess_bar = (ProgressBar) rootView.findViewById(R.id.progess_bar);
		inputUIViewContainer = (ViewGroup) rootView
				.findViewById(R.id.rl_inputui);
		stateUIViewContainer = (ViewGroup) rootView
				.findViewById(R.id.rl_state_ui);
		et_invite_code = ((EditText) rootView
				.findViewById(R.id.et_invite_code));
		et_nickname = ((EditText) rootView.findViewById(R.id.et_nickname));
		rootView.findViewById(R.id.tv_enter).setOnClickListener(this);
		tv_room_name = (TextView) rootView.findViewById(R.id.tv_room_name);
		tv_livetime = (TextView) rootView.findViewById(R.id.tv_livetime);
		tv_orginize = (TextView) rootView.findViewById(R.id.tv_orginize);
		tv_state_info = (TextView) rootView.findViewById(R.id.tv_state_info);
		tv_take_up_top = rootView.findViewById(R.id.tv_take_up_top);
		iv_top = rootView.findViewById(R.id.iv_top);
		tv_error_msg = ((TextView) rootView.findViewById(R.id.tv_error_msg));
		iv_icon_code = ((ImageView) rootView.findViewById(R.id.iv_icon_code));
		iv_icon_nickname = ((ImageView) rootView
				.findViewById(R.id.iv_icon_nickname));
		tv_room_error_reason = ((TextView) rootView
				.findViewById(R.id.tv_room_error_reason));
		tv_room_error_reason_detail = ((TextView) rootView
				.findViewById(R.id.tv_room_error_reason_detail));
		tv_nickname_tips = (TextView) findViewById(R.id.tv_nickname_tips);
		rl_retry = findViewById(R.id.rl_retry);
		rl_retry.setOnClickListener(this);
		rootView.findViewById(R.id.rl_back).setOnClickListener(this);
		et_invite_code.addTextChangedListener(this);
		et_nickname.addTextChangedListener(this);
		// These calls come after the listeners are attached, so afterTextChanged fires and
		// changeEnterBg sets the icon and tip states for the prefilled text.
		et_invite_code.setText(DEFAULT_INIVITE_CODE);
		et_nickname.setText(DEFAULT_NICK_NAME);
	}

	private void changeEnterBg() {
		String nickName = et_nickname.getText().toString();
		boolean isEmpty = TextUtils.isEmpty(nickName);
		iv_icon_nickname.setSelected(!isEmpty);
		tv_nickname_tips.setVisibility(isEmpty ? GONE : VISIBLE);
		// Each edit resets the error text to the normal colour, clearing any red set by the error
		// methods.
		updateErrorMsgColor(false);
		String inviteCode = et_invite_code.getText().toString();
		isEmpty = TextUtils.isEmpty(inviteCode);
		iv_icon_code.setSelected(!isEmpty);
		tv_error_msg.setVisibility(isEmpty ? GONE : VISIBLE);

	}

	private void updateErrorMsgColor(boolean error) {
		// The first colour marks an error; the second is the normal text colour.
		int color = Color.parseColor(error ? "#ff6b84" : "#593a25");
		tv_error_msg.setTextColor(color);
	}

	@Override
	public void onClick(View v) {

		long dealEventTime = SystemClock.elapsedRealtime();
		// Every click, even a rejected one, moves dealEventStart forward. Taps 1.0 s apart
		// therefore keep being dropped until a 1.5 s gap occurs.
		float delta = Math.abs(dealEventTime - dealEventStart);
		if (delta <= 1.5 * 1000) {
			dealEventStart = dealEventTime;
			return;
		}
		dealEventStart = dealEventTime;
		int id = v.getId();
		if (id == R.id.tv_enter) {
			startEnterRoom();
		} else if (id == R.id.rl_retry) {
			startEnterRoom();
		} else if (id == R.id.rl_back) {
			// Back returns from the state panel to the input panel.
			hideInputUI(false);
			hideStateUI(true);
		}
	}

	private void startEnterRoom() {
		// The network is checked before the fields. With no network, the state panel opens with
		// code 2, which shows the retry button, and that button calls this method again.
		if (checkNet()) {
			boolean checkResult = checkParams();
			if (checkResult) {
				// The progress bar stays visible until the host calls finishGetInfo.
				progess_bar.setVisibility(VISIBLE);
				hideSoftKeyBoard();
				if (ienterRoom != null) {
					ienterRoom.enterRoom();
				}
			}
		} else {
			updateStateInfo("网络连接异常", 2);
			hideInputUI(true);
			hideStateUI(false);
		}
	}

	private boolean checkNet() {
		return ConnectUtils.CheckNetWork(getContext().getApplicationContext());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		changeEnterBg();

	}

	private boolean checkParams() {

		// The trimmed values are kept in fields for getInviteCode and getNickName. If the nickname
		// check fails, inviteCode is already updated while nickName keeps its old value.
		inviteCode = et_invite_code.getText().toString().trim();
		if (TextUtils.isEmpty(inviteCode)) {
			ToastUtils.showLongToast(context, "邀请码不能为空");
			return false;
		}
		nickName = et_nickname.getText().toString().trim();
		if (TextUtils.isEmpty(nickName)) {
			ToastUtils.showLongToast(context, "昵称不能为空");
			return false;
		}
		return true;

	}

	/**
	 * Returns null until checkParams has run once.
	 */
	public String getInviteCode() {
		return inviteCode;
	}

	public String getNickName() {
		return nickName;
	}

	public void connectSuccess() {
		hideLoginUI(true);
	}

	public void connectFail() {
		hideLoginUI(false);
	}

	private void hideLoginUI(boolean hide) {
		rootView.setVisibility(hide ? GONE : VISIBLE);
	}

	private void hideInputUI(boolean hide) {
		inputUIViewContainer.setVisibility(hide ? GONE : VISIBLE);
	}

	private void hideStateUI(boolean hide) {
		stateUIViewContainer.setVisibility(hide ? GONE : VISIBLE);
	}

	private void dealNotBegin() {
		hideInputUI(true);
		hideStateUI(false);
		updateStateInfo("课程尚未开始", 0);
	}

	// state: 0 not started, 1/4 playback failed, 2 network error,
	// 3 server exception, 5 nobody joined, 6 playback converting
	private void updateStateInfo(String stateInfo, int state) {
		// An empty message returns early and changes no views at all.
		if (TextUtils.isEmpty(stateInfo))
			return;
		tv_state_info.setText(stateInfo);
		tv_room_error_reason.setText(stateInfo);
		switch (state) {
		case 0:
			tv_room_error_reason_detail.setText("距离课程开始还有");
			break;
		case 1:
		case 4:
			tv_room_error_reason_detail
					.setText("课程回放转换失败\n我们会积极安排重新转换\n请您耐心等待");
			break;
		case 2:
			tv_room_error_reason_detail.setText("未检测到可用网络\n可以尝试切换您的网络");
			break;
		case 3:
			tv_room_error_reason_detail.setText("我们正在积极处理问题\n请您耐心等候");
			break;
		case 5:
			tv_room_error_reason_detail.setText("现在还没有小伙伴参加呦~");
			break;
		case 6:
			tv_room_error_reason_detail.setText("活动转换中请稍后~");
			break;
		// For any other code, the detail text keeps whatever it showed before.
		default:
			break;
		}
		// Only code 0 shows the countdown; every other code shows the retry button instead.
		ll_cout_down_container
				.setVisibility(state == 0 ? VISIBLE
						: GONE);
		rl_retry.setVisibility(state == 0 ? GONE
				: VISIBLE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Height 0 is the first layout pass, so there is nothing to compare against.
		if (oldh == 0) {

		} else {
			int delta = h - oldh; // 变大时delta是正值，变小是负值

			// A drop of more than 100 px is taken as the soft keyboard opening. For example, a
			// height change from 1800 to 1100 gives -700 and counts as shown; changes of 100 px or
			// less are ignored.
			if (delta < -100) {

				onSoftInput(true, 0);// 键盘显示
			} else if (delta > 100) {

				onSoftInput(false, 0);
			}
		}

	}

	public void onSoftInput(final boolean softInputShow, final int habit) {
		// Posting defers the layout change until after the current size-change pass.
		rootView.post(new Runnable() {
			@Override
			public void run() {
				tv_take_up_top.setVisibility(softInputShow ? GONE : VISIBLE);
				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_top
						.getLayoutParams();
				// With the keyboard up, the top image moves close to the top (5 dp instead of 67
				// dp) and the spacer view is hidden, leaving room for the fields.
				int topMargin = softInputShow ? ScreentUtils.dip2px(
						getContext().getApplicationContext(), 5) : ScreentUtils
						.dip2px(getContext().getApplicationContext(), 67);
				layoutParams.topMargin = topMargin;
				iv_top.setLayoutParams(layoutParams);
			}
		});

	}

	public void classLiving() {

	}

	public void classNotBegin(AuthInfoBean bean) {
		dealNotBegin();
		updateTimeAndStartCountDown(bean);

	}

	/**
	 * With auth info, both times come from the response, so the countdown uses the server clock.
	 * With only course data, the device clock is used as the current time. If parsing fails, the
	 * previous field values remain and the countdown still starts. If the bean is null or carries
	 * neither object, nothing happens.
	 */
	public void updateTimeAndStartCountDown(AuthInfoBean bean) {
		if (bean != null && bean.getAuthInfo() != null) {

			try {
				currentTime = Long.parseLong(bean.getAuthInfo()
						.getCurrentTimestamp());
				startTime = Long.parseLong(bean.getAuthInfo()
						.getCourseStartTime());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			setTime();
			startCountDownRunnable();
		}else if (bean != null && bean.getCourse() != null) {
			try {
				currentTime = System.currentTimeMillis();
				startTime = Long.parseLong(bean.getCourse()
						.getCourseStartTime());
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
			setTime();
			startCountDownRunnable();
		}

	}

	private void setTime() {
		// Whole days are split off and prefixed. For example, a delta of 90,000,000 ms gives
		// 90,000,000 / 86,400,000 = 1 day under long division, and the rest of the text comes from
		// long2TimeString.
		long deltaTime = startTime - currentTime;
		StringBuilder sb = new StringBuilder();
		String timeString = CommonUtils.long2TimeString(deltaTime);
		int day = (int) Math.floor(deltaTime / (24 * 60 * 60 * 1000));
		if (day != 0)
			sb.append(day).append("天 ");
		tv_time_count_down.setText(sb.append(timeString).toString());
	}

	private void startCountDownRunnable() {
		// The loop stops once the state panel is hidden, for example after Back or after entering.
		// It restarts only through a new updateTimeAndStartCountDown call.
		if (stateUIViewContainer.getVisibility() != VISIBLE) {
			return;
		}
		// When the start time is reached, entry is attempted automatically, with the same network
		// and field checks as a tap.
		if (startTime <= currentTime) {// 到时间了
			startEnterRoom();
			return;
		}
		tv_time_count_down.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Time advances by adding ticks instead of rereading a clock. For example, with
				// 2,500 ms left, the third tick makes currentTime pass startTime and entry begins.
				currentTime += ONE_SECONDE;
				setTime();
				startCountDownRunnable();
			}

		}, ONE_SECONDE);
	}

	public void classTransPlaybackFailed(AuthInfoBean bean) {
		updateStateInfo("活动回放转换失败", 4);
		hideInputUI(true);
		hideStateUI(false);
	}

	public void classNoBodyJoin(AuthInfoBean bean) {
		updateStateInfo("现在无人参加", 5);
		hideInputUI(true);
		hideStateUI(false);
	}

	public void classCanPlayback() {
	}

	public void classTraningPlayback(AuthInfoBean bean) {
		updateStateInfo("活动转换中", 6);
		hideInputUI(true);
		hideStateUI(false);
	}

	private void hideSoftKeyBoard() {
		// The invite-code field's window token is used to close the keyboard, whichever field has
		// focus.
		InputMethodManager imm = (InputMethodManager) et_invite_code
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_invite_code.getWindowToken(), 0);
	}

	/**
	 * Error methods only recolour and reword the message under the fields; they do not switch
	 * panels.
	 */
	public void showErrorCodeView() {
		updateErrorMsgColor(true);
		tv_error_msg.setText("邀请码有误");
	}

	public void showErrorCodeView(String msg) {
		updateErrorMsgColor(true);
		tv_error_msg.setText(msg);
	}

	public void deal1v1Course() {
		updateErrorMsgColor(true);
		tv_error_msg.setText("该版本不支持1v1教室");
	}

	public void deal1vNCourse() {
		updateErrorMsgColor(true);
		tv_error_msg.setText("该版本不支持1vN教室");
	}

	public void inviteCodeError() {
		updateErrorMsgColor(true);
		tv_error_msg.setText("邀请码错误");

	}

	/**
	 * Pairs with the progress bar shown in startEnterRoom.
	 */
	public void finishGetInfo() {
		progess_bar.setVisibility(GONE);
	}

	public void serverException() {
		updateStateInfo("服务器异常", 3);
		hideInputUI(true);
		hideStateUI(false);
	}

	/**
	 * The callback through which this view asks the host to enter the room; set it with
	 * setIenterRoom.
	 */
	public interface EnterRoom {

		void logoutRoom();

		void enterRoom();
	}
}
