/*
 * Cashier screen: shows product and price from the intent, lets the user pick a channel and asks
 * the shared CashierPresenter for payment info. initViews and initListener read fields set in
 * getExtraData, so the base class must call getExtraData first. Outcomes come back through the
 * PayView methods, which all go through showResult. onDestroy tells the shared presenter to tear
 * down.
 */
package com.alvobex.payment.cashier.presentation.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alvobex.payment.PayCallBack;
import com.alvobex.payment.PayManager;
import com.alvobex.payment.PayUtils;
import com.alvobex.payment.R;
import com.alvobex.payment.base.BaseAppCompatActivity;
import com.alvobex.payment.cashier.data.net.RestApiImpl;
import com.alvobex.payment.cashier.data.repository.PayRepostory;
import com.alvobex.payment.cashier.data.repository.source.PayCloudDataSource;
import com.alvobex.payment.cashier.domain.GetOrderResult;
import com.alvobex.payment.cashier.domain.GetPayResult;
import com.alvobex.payment.cashier.presentation.presenter.CashierPresenter;
import com.alvobex.payment.cashier.presentation.view.panel.PayView;

import component.struct.executor.UseCaseHandler;

/**
 * 收银台：选择支付宝或微信支付订单，结果回调给 PayManager 持有的 PayCallBack
 */
public class PayActivity extends BaseAppCompatActivity implements PayView {
    /** 支付场景：App 内支付 */
    private static final String SCENE_APP = "app";
    /**
     * Intent extras read in getExtraData; an absent extra stays null. They are protected and
     * ZeroPayActivity reads orderNum and token too.
     */
    protected String orderPrice;
    protected String productName;
    protected String orderNum;
    protected String token;
    private TextView tvPayResult;

    @Override
    protected Object getLayout() {
        return R.layout.pay_activity_cashier;
    }

    @Override
    protected void getExtraData(Intent intent) {
        orderPrice = intent.getStringExtra("order_price");
        productName = intent.getStringExtra("product_name");
        orderNum = intent.getStringExtra("order_num");
        token = intent.getStringExtra("token");
    }

    @Override
    protected void initViews(Intent intent) {
        ((TextView) findViewById(R.id.tv_product_name)).setText(productName);
        ((TextView) findViewById(R.id.tv_order_price)).setText(orderPrice);
        tvPayResult = findViewById(R.id.tv_pay_result);
        // A new data chain is built for each screen and handed to the singleton presenter's init,
        // with this activity as both context and view.
        PayRepostory repository = new PayRepostory(new PayCloudDataSource(new RestApiImpl()));
        CashierPresenter.getInstance().init(this, this, UseCaseHandler.getInstance(),
                new GetPayResult(repository), new GetOrderResult(repository));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any checked id other than rb_wxpay, including -1 when none is checked, picks
                // PAY_TYPE_ALI.
                int channel = ((RadioGroup) findViewById(R.id.rg_channel)).getCheckedRadioButtonId() == R.id.rb_wxpay
                        ? PayUtils.PAY_TYPE_WX : PayUtils.PAY_TYPE_ALI;
                // Clears the previous outcome before a new attempt, so an old result does not stay
                // on screen.
                tvPayResult.setText(null);
                CashierPresenter.getInstance().getPayInfo(orderNum, channel, SCENE_APP, token, initPayLoadingDialog(PayActivity.this));
            }
        });
    }

    /**
     * 支付结果可能来自轮询线程，统一切到主线程
     */
    private void showResult(final String text, final int result) {
        // Codes: 0 success, 1 cancel, anything else error, which also passes the shown text as the
        // message. The callback is optional. Only success closes the screen, so after a cancel or
        // failure the user can retry; onPayCancel sends 1, the callback's onPayCancel fires and
        // the activity stays.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tvPayResult.setText(text);
                PayCallBack callBack = PayManager.getPayCallBack();
                if (callBack != null) {
                    if (result == 0) {
                        callBack.onPaySuccess();
                    } else if (result == 1) {
                        callBack.onPayCancel();
                    } else {
                        callBack.onPayError(text);
                    }
                }
                if (result == 0) {
                    finish();
                }
            }
        });
    }

    @Override
    public void onPaySuccess() {
        showResult(getString(R.string.pay_success), 0);
    }

    @Override
    public void onPayError() {
        showResult(getString(R.string.pay_fail), 2);
    }

    @Override
    public void onPayCancel() {
        showResult(getString(R.string.pay_cancel), 1);
    }

    @Override
    public void onPayException(String msg) {
        // The message is shown as it is and reported as an error; a null message leaves the text
        // empty and passes null on.
        showResult(msg, 2);
    }

    @Override
    protected void onDestroy() {
        // The presenter is shared, so it is released here, before the base class tears down.
        CashierPresenter.getInstance().onDestroy();
        super.onDestroy();
    }
}
