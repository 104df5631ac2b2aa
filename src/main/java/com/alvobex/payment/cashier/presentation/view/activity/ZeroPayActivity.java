/*
 * Reuses the cashier screen without a channel choice. After the parent's listeners are set, it
 * hides the channel block, shows a checking text and starts the presenter's zero timer. Results
 * come back through the inherited PayView methods.
 */
package com.alvobex.payment.cashier.presentation.view.activity;

import android.view.View;
import android.widget.TextView;

import com.alvobex.payment.R;
import com.alvobex.payment.cashier.presentation.presenter.CashierPresenter;

/**
 * 0元订单：无需选择支付方式，直接轮询订单结果
 */
public class ZeroPayActivity extends PayActivity {

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.layout_channel).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_pay_result)).setText(R.string.pay_zero_checking);
        CashierPresenter.getInstance().startZeroTimer(orderNum, token);
    }
}
