/*
 * PayActivity calls exactly one of these per result and passes the shown text to onPayError.
 */
package com.alvobex.payment;

/**
 * 支付结果回调
 */
public interface PayCallBack {
    void onPaySuccess();

    void onPayError(String msg);

    void onPayCancel();
}
