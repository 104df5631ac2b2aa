/*
 * Base screen for the passport flow: every instance joins ScreenManager on create and leaves it on
 * destroy, so a finished flow can close them together. Subclasses read trimmed field text,
 * validate phone, code and password with a toast on the first problem, keep the country code in
 * sync between label, picker and SMS button, and store the short-time k in the user_info
 * preferences.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvobex.passport.R;
import com.alvobex.passport.data.model.CountryBean;
import com.alvobex.passport.widget.GetIdentifyTextView;
import com.alvobex.passport.widget.popwindow.CountryPopWindow;

import component.toolkit.utils.SPUtils;
import component.toolkit.utils.ToastUtils;

import pass.uniform.custom.activity.BaseAppCompatActivity;
import pass.uniform.custom.activitystack.ScreenManager;
import pass.uniform.custom.utils.CheckNumUtils;

/**
 * What the passport screens share: the screen stack that ControlConstans.loginSuccess finishes,
 * the field checks, the country code picker and the error toast of the panel views.
 */
public abstract class PassActivity extends BaseAppCompatActivity {
    /**
     * Defaults to 86 until the user picks a country or the country list marks another default;
     * checkPhone applies the mainland pattern only while it is 86.
     */
    protected String countryCode = "86";
    private CountryPopWindow countryPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        ScreenManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    protected String text(int id) {
        // Trimmed, so a field holding only spaces reads as empty and fails the checks below.
        return ((TextView) findViewById(id)).getText().toString().trim();
    }

    /** Refuses an empty or malformed phone number (mainland numbers: 1 and ten digits). */
    protected boolean checkPhone(String phone) {
        if (phone.isEmpty()) {
            ToastUtils.t("请输入手机号");
            return false;
        }
        // Parsed as !A || (B && !C). Example with code 86: 13812345678 passes the pattern, while
        // 23812345678 or a ten-digit number fails it; with any other code only
        // checkPhoneNumForChange decides.
        if (!CheckNumUtils.checkPhoneNumForChange(phone, 5) || "86".equals(countryCode) && !phone.matches("1\\d{10}")) {
            ToastUtils.t("手机号格式错误");
            return false;
        }
        return true;
    }

    protected boolean checkCode(String code) {
        if (!CheckNumUtils.checkVerifyCodeForChange(code)) {
            ToastUtils.t("请输入验证码");
            return false;
        }
        return true;
    }

    protected boolean checkPwd(String pwd) {
        if (!CheckNumUtils.isPwdTrue(pwd)) {
            ToastUtils.t("请输入至少6位密码");
            return false;
        }
        return true;
    }

    /** Keeps the short-time k that the next request of the flow sends. */
    protected void saveK(String k) {
        SPUtils.getInstance("user_info").putStringRes("k", k);
    }

    /** The country code drop-down on R.id.tv_country; the code also goes to the SMS code button. */
    protected void initCountry() {
        final TextView tvCountry = findViewById(R.id.tv_country);
        countryPopWindow = new CountryPopWindow(this);
        countryPopWindow.setOnItemClickListener(new CountryPopWindow.OnItemClickListener() {
            @Override
            public void onItemClick(CountryBean.ListBean item) {
                // Picking an item changes countryCode, the label and the SMS button together.
                setCountry(item.getPhone_code());
            }
        });
        tvCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countryPopWindow.show(v);
            }
        });
        // Shows the initial code before any country list has arrived.
        setCountry(countryCode);
    }

    /**
     * The single place that changes the code, so the field, the label and the button cannot
     * disagree.
     */
    private void setCountry(String code) {
        countryCode = code;
        ((TextView) findViewById(R.id.tv_country)).setText("+" + code);
        ((GetIdentifyTextView) findViewById(R.id.tv_get_code)).setCountryCode(code);
    }

    /**
     * Needs initCountry first, since countryPopWindow is created there. The loop does not stop at
     * the first default, so if several items have is_default 1 the last one wins.
     */
    public void requestCountrySuccess(CountryBean bean) {
        if (bean != null && bean.list != null) {
            countryPopWindow.setItems(bean.list);
            for (CountryBean.ListBean item : bean.list) {
                if (item.getIs_default() == 1) {
                    setCountry(item.getPhone_code());
                }
            }
        }
    }

    /**
     * Hides the loading view before the toast, so a failed request does not leave the spinner
     * showing.
     */
    public void requestError(String msg) {
        hideLoading();
        ToastUtils.t(msg);
    }
}
