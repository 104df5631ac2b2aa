/*
 * Shows the playback control overlay for a video room and reports the user's presses through one
 * callback. It inflates its layout, gives most controls a single click handler that forwards
 * recognised ids, and resizes and re-shows controls in updateByOrientation. A tap reported by the
 * embedded voice/light control shows the title and bottom bars and posts a 5000 ms timer that
 * hides them again; each new tap restarts that timer. setMoreFuncVisibility stores a flag that
 * updateByOrientation later reads to pick one progress bar and a time text size. Nothing reaches
 * the host until setCallback has been called.
 */
package com.dorbevex.webrtc_1vn.ui_component;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.constant.Global_const;
import com.dorbevex.webrtc_1vn.utils.UtilsTools;
import com.lanberio.util.ScreentUtils;

public class UIComponentUIBtnsControl extends RelativeLayout implements View.OnClickListener {

    /**
     * Implemented by the host to receive actions from this overlay; onclick gets the tap
     * coordinates reported by the voice/light control.
     */
    public interface UIComponentUIBtnsControlCallback {
        void back2Portrarit();

        /**
         * 切换横屏或者竖屏
         */
        void requestOrientation();

        void onclick(float x, float y);

        void openChatContent();

        void hideChatContent();

        void openQuesiton();

        void trigPlay();

        void openMoreFunc();

        void openQA();
    }

    /**
     * Null until setCallback; while null, onClick returns early and taps neither show the bars nor
     * start the hide timer.
     */
    private UIComponentUIBtnsControlCallback callback;


    public void setCallback(UIComponentUIBtnsControlCallback callback) {
        this.callback = callback;
    }

    public UIComponentUIBtnsControl(Context context) {
        this(context, null);
    }

    public UIComponentUIBtnsControl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UIComponentUIBtnsControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private TextView tv_room_name, tv_time;
    private ImageView iv_back, iv_play_or_pause, iv_others_func;
    private ImageView iv_orientation_portrait;
    public SeekBar progress_bar_vertical, progress_bar_hor;

    private UIComponentFuncBtn btn_answer_question, btn_open_chat, btn_qa_entrance;
    private View ll_title_container, ll_func_btns_bottom_container;
    private View view_fill_empty;

    private UIComponentVoice2LightControl ui_voice2light_control;

    private void init(Context context) {
        // Inflates with this view as root, so every findViewById below resolves inside the
        // inflated children and must run after this line.
        LayoutInflater.from(context).inflate(R.layout.ui_component_btnscontrol, this);
        // onClick has no branch for this id, so a click on the title container reaches no callback
        // method.
        findViewById(R.id.ll_title_container).setOnClickListener(this);
        findViewById(R.id.ll_back2portrait).setOnClickListener(this);

        ll_title_container = findViewById(R.id.ll_title_container);
        ll_func_btns_bottom_container = findViewById(R.id.ll_func_btns_bottom_container);
        v_shape_top = findViewById(R.id.v_shape_top);
        v_shape_bottom = findViewById(R.id.v_shape_bottom);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_room_name = (TextView) findViewById(R.id.tv_room_name);

        btn_answer_question = (UIComponentFuncBtn) findViewById(R.id.btn_answer_question);
        btn_open_chat = (UIComponentFuncBtn) findViewById(R.id.btn_open_chat);
        btn_qa_entrance = (UIComponentFuncBtn) findViewById(R.id.btn_qa_entrance);
        // Hidden at start; updateByOrientation shows them in landscape depending on its finish and
        // qa arguments, and updateAnswerQuestionVisibility can show the answer button.
        btn_answer_question.setVisibility(View.GONE);//屏蔽答题、问答墙
        btn_qa_entrance.setVisibility(View.GONE);
        
        iv_play_or_pause = (ImageView) findViewById(R.id.iv_play_or_pause);
        iv_play_or_pause.setOnClickListener(this);
        // Starts with the paused icon until the host reports playback.
        updatePlayingState(false);

        iv_orientation_portrait = (ImageView) findViewById(R.id.btn_change_orientation);
        iv_orientation_portrait.setOnClickListener(this);

        btn_answer_question.setIcon(R.drawable.btn_open_q_icon);
        btn_answer_question.setName("答题");
        btn_answer_question.setOnClickListener(this);
        btn_open_chat.setIcon(R.drawable.btn_open_chat);
        btn_open_chat.setName("讨论");
        btn_open_chat.setOnClickListener(this);

        btn_qa_entrance.setIcon(R.drawable.icon_qa_entrance);
        btn_qa_entrance.setName("问答墙");
        btn_qa_entrance.setOnClickListener(this);

        ui_voice2light_control = (UIComponentVoice2LightControl) findViewById(R.id.ui_voice2light_control);
        ui_voice2light_control.setCallback(new UIComponentVoice2LightControl.Callback() {
            @Override
            public void onSingleTapConfirmed(float x, float y) {
                // Only with a callback set: hides chat, reports the tap, shows the bars and
                // restarts the hide countdown.
                if (null != callback) {
                    callback.hideChatContent();
                    callback.onclick(x, y);
                    showBtns(true);
                    hideBtnsAfterTime(HIDE_BTNS_WAITTIME);
                }
            }
        });

        iv_others_func = (ImageView) findViewById(R.id.iv_others_func);
        iv_others_func.setOnClickListener(this);

        progress_bar_vertical = (SeekBar) findViewById(R.id.progress_bar_vertical);
        progress_bar_hor = (SeekBar) findViewById(R.id.progress_bar_hor);

        tv_time = (TextView) findViewById(R.id.tv_time);

        view_fill_empty = findViewById(R.id.view_fill_empty);
    }


    public void setActivity(Activity activity) {
        ui_voice2light_control.setActivity(activity);
    }

    public void changeVolume(double increment) {
        ui_voice2light_control.changeVolume(increment);
    }

    private boolean showMoreFunc;

    /**
     * The flag is kept for updateByOrientation; here both progress bars are shown or hidden
     * together, and view_fill_empty takes the opposite visibility, so it fills the gap only when
     * extra functions are off.
     */
    public void setMoreFuncVisibility(boolean visible) {
        showMoreFunc = visible;
        findViewById(R.id.iv_others_func).setVisibility(visible ? View.VISIBLE : View.GONE);

        progress_bar_vertical.setVisibility(visible ? View.VISIBLE : View.GONE);
        progress_bar_hor.setVisibility(visible ? View.VISIBLE : View.GONE);

        tv_time.setVisibility(visible ? View.VISIBLE : View.GONE);
        view_fill_empty.setVisibility(visible ? View.GONE : View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        // Every press is dropped while no callback is set.
        if (null == callback) {
            return;
        }
        int id = v.getId();
        if (id == R.id.ll_back2portrait) {
            callback.back2Portrarit();
        } else if (id == R.id.btn_answer_question) {
            callback.openQuesiton();
        } else if (id == R.id.btn_open_chat) {
            callback.openChatContent();
        } else if (id == R.id.iv_play_or_pause) {
            callback.trigPlay();
        } else if (id == R.id.btn_change_orientation) {
            callback.requestOrientation();
        } else if (id == R.id.iv_others_func) {
            callback.openMoreFunc();
        } else if (id == R.id.btn_qa_entrance) {
            callback.openQA();
        }

    }

    /**
     * Delay in milliseconds between a tap and the bars hiding again.
     */
    private static final int HIDE_BTNS_WAITTIME = 5000;

    /**
     * Cleared and refilled on each updateCurrentTime call instead of being replaced.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Set by updateByOrientation and read by showBtns to decide the horizontal progress bar.
     */
    private boolean orientationPortrait;

    private int roomType;

    public void updateByOrientation(boolean atPortrait, boolean finish, int roomType, boolean qa) {
        this.roomType = roomType;
        this.orientationPortrait = atPortrait;
        ui_voice2light_control.setRoomType(roomType);
        // The casts require this view and the bottom container to carry
        // RelativeLayout.LayoutParams, and getLayoutParams must not be null, so call this only
        // once the view has been given layout params.
        RelativeLayout.LayoutParams params_parent = (LayoutParams) getLayoutParams();
        // The more-functions icon appears only in landscape and only when setMoreFuncVisibility
        // enabled it.
        iv_others_func.setVisibility(atPortrait || !showMoreFunc ? GONE : VISIBLE);
        RelativeLayout.LayoutParams params2 = (LayoutParams) ll_func_btns_bottom_container.getLayoutParams();

        if (atPortrait) {
            params_parent.width = ScreentUtils.getScreenWidth(getContext().getApplicationContext(), true);
            // Height is derived from width with the 16:9 constants, multiplying before dividing so
            // integer division truncates only once.
            params_parent.height = params_parent.width * Global_const.DEFAULT_16_9_HEIGHT / Global_const.DEFAULT_16_9_WIDTH;
            if (showMoreFunc) {
                progress_bar_vertical.setVisibility(VISIBLE);
                progress_bar_hor.setVisibility(GONE);

                // setTextSize(float) takes sp units, so the time text is 6 sp in portrait and 12
                // sp in landscape.
                tv_time.setTextSize(6);
                view_fill_empty.setVisibility(GONE);
            }
            params2.bottomMargin = 0;
        } else {

            params_parent.width = ScreentUtils.getScreenWidth(getContext().getApplicationContext(), false);
            int statusbarHeight = UtilsTools.getStatusBarHeight(getContext());
            // When the status bar flag is on, its height is taken off the landscape screen height
            // so the overlay fits below it.
            if (Global_const.STATAS_BAR_ENABLE) {
                params_parent.height = ScreentUtils.getScreenHeight(getContext().getApplicationContext(), false) - statusbarHeight;
            } else {
                params_parent.height = ScreentUtils.getScreenHeight(getContext().getApplicationContext(), false);
            }
            if (showMoreFunc) {
                progress_bar_vertical.setVisibility(GONE);
                progress_bar_hor.setVisibility(VISIBLE);
                view_fill_empty.setVisibility(VISIBLE);

                tv_time.setTextSize(12);
            }
            params2.bottomMargin = 0;
        }


        // Reassigning the params applies the edited width, height and margin through a new layout
        // pass.
        ll_func_btns_bottom_container.setLayoutParams(params2);
        setLayoutParams(params_parent);

        iv_orientation_portrait.setVisibility(atPortrait ? VISIBLE : GONE);
        iv_back.setVisibility(atPortrait ? GONE : VISIBLE);
        // In portrait all three function buttons are hidden; in landscape the answer button
        // follows finish, the QA button follows qa, and chat is always shown.
        btn_answer_question.setVisibility(atPortrait ? GONE : finish ? VISIBLE : GONE);
        btn_qa_entrance.setVisibility(atPortrait ? GONE : qa ? VISIBLE : GONE);
        btn_open_chat.setVisibility(atPortrait ? GONE : VISIBLE);
    }

    public void updateRoomName(String name) {
        tv_room_name.setText(name);
    }

    public void updateAnswerQuestionVisibility(boolean visible) {
        btn_answer_question.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void updatePlayingState(boolean isPlaying) {
        iv_play_or_pause.setImageResource(isPlaying ? R.drawable.iv_playing : R.drawable.iv_paused);
    }

    private String totalTime;

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
        // Shows zero elapsed time against the total and passes the total to the voice/light
        // control.
        tv_time.setText("00:00:00" + "/" + totalTime);
        ui_voice2light_control.setAllTimeLength(totalTime);
    }

    /**
     * If setTotalTime was never called, totalTime is null and StringBuffer appends the text
     * "null", giving for example "00:01:05/null".
     */
    public void updateCurrentTime(String currentTime) {
        sb.delete(0, sb.length());
        sb.append(currentTime)
                .append("/")
                .append(totalTime);
        tv_time.setText(sb.toString());
    }

    private View v_shape_top, v_shape_bottom;

    /**
     * For room type 1 the horizontal bar is left as it is; for other types it stays hidden in
     * portrait and follows show in landscape.
     */
    private void showBtns(boolean show) {
        ll_title_container.setVisibility(show ? View.VISIBLE : View.GONE);
        ll_func_btns_bottom_container.setVisibility(show ? View.VISIBLE : View.GONE);

        if (roomType != 1) {
            if (orientationPortrait) {
                progress_bar_hor.setVisibility(View.GONE);
            } else {
                progress_bar_hor.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }

        v_shape_top.setVisibility(show ? View.VISIBLE : View.GONE);
        v_shape_bottom.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void cancelHideBtnRunable() {
        removeCallbacks(runnable);
    }

    private void hideBtnsAfterTime(int millisecond) {
        // restart the countdown so an earlier tap does not hide the buttons too soon
        cancelHideBtnRunable();
        postDelayed(runnable, millisecond);
    }

    /**
     * The same instance is posted and removed, which lets removeCallbacks cancel a pending hide.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            showBtns(false);
        }
    };

    /**
     * Passes the SDK callback straight through to the voice/light control.
     */
    public void setVoicLightCallback(UIComponentVoice2LightControl.SDKCallback callback) {
        ui_voice2light_control.setSdkCallback(callback);
    }

}
