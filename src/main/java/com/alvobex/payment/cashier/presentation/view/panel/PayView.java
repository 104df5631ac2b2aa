/*
 * Only onPayException carries a message; for the other three PayActivity shows a fixed string.
 */
package com.alvobex.payment.cashier.presentation.view.panel;

/**
 * 收银台页面：支付结果的展示
 */
public interface PayView {
    void onPaySuccess();

    void onPayError();

    void onPayCancel();

    void onPayException(String msg);
}
