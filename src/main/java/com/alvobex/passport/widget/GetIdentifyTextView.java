/*
 * A text button that requests an SMS verification code for the phone typed in a linked EditText
 * and then shows a 60-second countdown. On click it reads the phone, and IdentifyHelper decides
 * whether a captcha dialog must be passed first; the dialog's ticket and randStr, or nulls, go to
 * GetIdentifyPresenter. The presenter calls back through IdentityView: on success a Handler ticks
 * once a second, updating text and colour until it re-enables the button. The host context must be
 * a BaseAppCompatActivity, and release should be called to stop the presenter and pending ticks.
 */
package com.alvobex.passport.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CommonResultBean;
import com.alvobex.passport.presentation.presenter.GetIdentifyPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.IdentityView;
import com.alvobex.passport.utils.IdentifyHelper;
import com.alvobex.passport.widget.dialog.CSPDialog;

import component.toolkit.utils.ResourceUtil;
import component.toolkit.utils.ToastUtils;

import java.lang.ref.WeakReference;

import pass.uniform.custom.activity.BaseAppCompatActivity;

/**
 * 获取验证码文字
 */
public class GetIdentifyTextView extends AppCompatTextView implements View.OnClickListener, IdentityView {

    private EditText phoneEditText;
    private String countryCode;
    private int themeColor;
    private int countdownSeconds;
    private boolean counting = false;

    private GetIdentifyPresenter presenter;
    private Context context;
    private CSPDialog cspDialog;
    private CountdownHandler countdownHandler;

    private String phone = null;

    public GetIdentifyTextView(Context context) {
        super(context);
        this.context = context;
    }

    public GetIdentifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // init casts the context to BaseAppCompatActivity, so this view must be inflated inside
        // one.
        init();
    }

    public GetIdentifyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds the presenter, countdown handler and captcha dialog, then wires clicks; these must
     * exist before any click or callback.
     */
    private void init() {
        presenter = new GetIdentifyPresenter(this, Injection.provideUseCaseHandler(), Injection.provideIdentifyCase());
        countdownHandler = new CountdownHandler((BaseAppCompatActivity) context);
        cspDialog = new CSPDialog(context);
        initListeners();
    }

    public void setInputNumEditText(EditText phoneEditText) {
        this.phoneEditText = phoneEditText;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public boolean isCounting() {
        return this.counting;
    }

    private void initListeners() {
        this.setOnClickListener(this);
        cspDialog.setItemClickListener(new CSPDialog.OnItemClickListener() {
            @Override
            public void onItemClick(String ticket, String randStr) {
                // Focus moves to this view before the request is sent, matching the path without a
                // captcha.
                GetIdentifyTextView.this.requestFocus();
                sendCode(ticket, randStr);
            }
        });
    }

    /**
     * Shows the host's loading indicator; each presenter callback below hides it again.
     */
    private void sendCode(String ticket, String randStr) {
        ((BaseAppCompatActivity) context).showLoading();
        presenter.requestIdentifyCode(phone, countryCode, ticket, randStr);
    }

    @Override
    public void onClick(View v) {
        // Without a linked EditText, phone keeps its last value, or null if none was ever read.
        if (phoneEditText != null) {
            phone = phoneEditText.getText().toString().trim();
        }
        boolean needCaptcha = IdentifyHelper.INSTANCE.isNeedCspDialog(phone);
        if (needCaptcha) {
            cspDialog.show();
        } else {
            GetIdentifyTextView.this.requestFocus();
            sendCode(null, null);
        }
        // The attempt is recorded after the captcha decision, so a click that sends directly still
        // counts toward the next check.
        IdentifyHelper.INSTANCE.saveTimes(phone);
    }

    @Override
    public void requestIdentifyCodeSuccess(CommonResultBean bean) {
        ((BaseAppCompatActivity) context).hideLoading();
        ToastUtils.t("验证码发送成功");
        //开始倒计时
        countdownSeconds = 60;
        // Trace: 60 becomes 59 and "59s" on the first tick; each tick after one second lowers it,
        // down to "0s"; the next tick sees 0 and restores the button.
        countdownHandler.sendEmptyMessage(100);
        this.setClickable(false);
    }

    @Override
    public void requestNeedGspDialog() {
        ((BaseAppCompatActivity) context).hideLoading();
        cspDialog.show();
    }

    @Override
    public void requestError(String message) {
        ToastUtils.showToast(context, message);
        ((BaseAppCompatActivity) context).hideLoading();
    }

    /**
     * Drops the presenter and every queued tick; without it the handler keeps rescheduling itself
     * after the screen closes.
     */
    public void release() {
        presenter.onDestroy();
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Inner class, so it updates the outer view's fields directly; the activity is held weakly and
     * only checked for presence.
     */
    private class CountdownHandler extends Handler {
        private WeakReference<BaseAppCompatActivity> activityRef;

        public CountdownHandler(BaseAppCompatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseAppCompatActivity activity = activityRef.get();
            // Ticks stop silently once the activity has been collected, which also ends the
            // rescheduling loop.
            if (activity != null && msg.what == 100) {
                if (countdownSeconds == 0) {
                    counting = false;
                    setClickable(true);
                    setText(ResourceUtil.getString(R.string.get_verify_again));
                    setTextColor(themeColor);
                } else {
                    countdownSeconds--;
                    counting = true;
                    countdownHandler.sendEmptyMessageDelayed(100, 1000);
                    setText(countdownSeconds + "s");
                    setTextColor(getResources().getColor(R.color.color_CCCCCC));
                }
            }
        }
    }
}
