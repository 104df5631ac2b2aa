/*
 * Bottom-anchored dialog of player extras: it cycles the playback speed through a fixed list,
 * shows the sleep timer's remaining text, opens the timer picker, and offers share, feedback and
 * cancel. The speed label and current index come from the rate stored in the player preferences.
 * Each tap asks PlaybackManager for the next option and advances the index only on success. onTick
 * repaints the timer text and color whenever it is called after the view exists.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import component.event.EventListener;
import component.event.EventMessage;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import service.media.timer.SleepTimer;
import service.media.timer.TimerCallback;

import uniform.custom.bean.ChapterEntity;
import uniform.custom.bean.CourseEntity;
import uniform.custom.fragment.AttachDialogFragment;

import zgxt.business.mediaplay.R;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

/**
 * 更多窗口
 */
public class MenuMoreFragment extends AttachDialogFragment implements View.OnClickListener, EventListener, TimerCallback {

    private static final String TAG = MenuMoreFragment.class.getName();
    private OnShareClickListener shareListener;

    private String playModel;


    private View speedView, timeView, shareView;
    private TextView speedLabel;
    private TextView cancelView;
    private TextView speedText;
    private TextView downloadSizeText;
    private LinearLayout feedbackView;
    private RelativeLayout downloadView;
    private CourseEntity course;
    private ChapterEntity chapter;
    private TimeTaskFragment timeTaskFragment;

    public interface OnShareClickListener {
        void onShare();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.CustomDialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width with height fitted to content; a tap outside the window closes the dialog.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
        // Anchors the window at the bottom center of the screen.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setAttributes(layoutParams);
        View root = inflater.inflate(R.layout.pop_menu_more, container);
        speedView = root.findViewById(R.id.ll_pop_menu_speed);
        speedLabel = root.findViewById(R.id.tv_pop_menu_speed);
        cancelView = root.findViewById(R.id.tv_pop_menu_cancel);
        speedText = root.findViewById(R.id.tv_pop_menu_time);
        downloadSizeText = root.findViewById(R.id.tv_play_view_download_size);
        timeView = root.findViewById(R.id.ll_pop_menu_time);
        feedbackView = root.findViewById(R.id.ll_pop_menu_feedback);
        shareView = root.findViewById(R.id.ll_pop_menu_share);

        downloadView = root.findViewById(R.id.rl_play_view_download);

        chapter = PlaybackManager.getInstance().getCurrentChapter();

        course = PlaybackManager.getInstance().getCourse();

        // The size line is filled only when both a current chapter and a course are known, and it
        // then shows a fixed "0" value.
        if (chapter != null && course != null) {
            downloadSizeText.setText(getString(R.string.media_play_audio_size, "0"));
        }

        speedLabel.setText(getSpeedLabel());
        speedView.setOnClickListener(this);
        // Orange text marks an active sleep timer and gray an inactive one; onTick applies the
        // same rule on each refresh.
        if (SleepTimer.getInstance().isTimerSet()) {
            speedText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_FF6E07));
        } else {
            speedText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_555555));
        }
        String timeerText = SleepTimer.getInstance().getRemainingText();
        speedText.setText(timeerText);
        cancelView.setOnClickListener(this);
        timeView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        feedbackView.setOnClickListener(this);

        // Expects arguments to be set before the view is created.
        playModel = getArguments().getString("extras_play_model");
        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onTick() {
        // Ticks arriving before the view is created are ignored, since the text view is still
        // null.
        if (speedText != null) {
            String timer = SleepTimer.getInstance().getRemainingText();
            if (SleepTimer.getInstance().isTimerSet()) {
                speedText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_FF6E07));
            } else {
                speedText.setTextColor(App.getInstance().app.getResources().getColor(R.color.color_555555));
            }
            speedText.setText(timer);
        }
    }

    @Override
    public void onClick(View v) {
        // Sharing needs a network connection; without one, a toast is shown and the dialog stays
        // open.
        if (shareView == v && getActivity() != null) {
            if (!NetworkUtils.isNetworkConnected(getActivity())) {
                ToastUtils.t(R.string.str_play_network_unavailable);
                return;
            }

            if (shareListener != null) {
                shareListener.onShare();
            }
            this.dismissAllowingStateLoss();
        } else if (timeView == v && getActivity() != null) {
            // One timer dialog instance is reused across taps, and this menu closes after showing
            // it.
            if (timeTaskFragment == null) {
                timeTaskFragment = new TimeTaskFragment();
            }
            Bundle b = new Bundle();
            timeTaskFragment.setArguments(b);
            timeTaskFragment.show(getActivity().getSupportFragmentManager(), "timeTaskFragment");
            this.dismissAllowingStateLoss();
        } else if (cancelView == v) {
            this.dismissAllowingStateLoss();
        } else if (v == speedView) {
            // The label is reread from the stored preferences after the switch, not taken from the
            // option just chosen.
            switchSpeed();
            speedLabel.setText(getSpeedLabel());
        } else if (v == feedbackView) {
            this.dismissAllowingStateLoss();
        }
    }

    /**
     * Index into speedOptions of the current rate, kept in step by getSpeedLabel and advanced by
     * switchSpeed.
     */
    private int speedIndex = 0;

    public static final float[] speedOptions = new float[]{0.75f, 1f, 1.25f, 1.75f, 2f};

    private void switchSpeed() {
        // Wraps after the last option: from index 4 (2x) the next choice is index 0 (0.75x). On
        // failure the index stays put and a toast reports it.
        int tempIndex = speedIndex + 1 >= speedOptions.length ? 0 : speedIndex + 1;
        if (tempIndex < speedOptions.length) {
            if (PlaybackManager.getInstance().setPlaySpeed(speedOptions[tempIndex])) {
                speedIndex = tempIndex;
            } else {
                ToastUtils.t(R.string.str_play_update_rate_fail);
            }
        }

    }

    @Override
    public void onEvent(EventMessage eventMessage) {

    }

    private String getSpeedLabel() {
        // Defaults to 1.0 when no rate is stored. A whole rate drops its fraction, so 2.0 reads as
        // "2X" with index 4, while 1.25 keeps it, giving "1.25X" with index 2.
        float rate = SPUtils.getInstance("zgxt_sp_player").getFloat("key_sp_playspeed", 1.0f);
        int result = (int) Math.floor(rate);
        if (rate - result > 0) {
            syncSpeedIndex(rate);
            return rate + "X";
        } else {
            syncSpeedIndex(result);
            return result + "X";
        }
    }

    private void syncSpeedIndex(float rate) {
        // Uses exact float equality, and a rate not in the list, such as 1.5, leaves the index
        // unchanged.
        for (int i = 0; i < speedOptions.length; i++) {
            if (rate == speedOptions[i]) {
                speedIndex = i;
            }
        }
    }
}
