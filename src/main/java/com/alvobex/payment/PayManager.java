/*
 * Static entry point of the payment module: init prepares shared state, and the jump methods open
 * the zero-amount screen or the cashier screen. Each jump stores the caller's PayCallBack in one
 * static field, replacing any earlier one, and getPayCallBack returns that same object. So only
 * the most recent payment's callback is kept. WeChat results are forwarded to CashierPresenter,
 * and clearActivityStack finishes the activities that registered with ScreenManager.
 */
package com.alvobex.payment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import pass.uniform.custom.activitystack.ScreenManager;
import com.alvobex.payment.cashier.presentation.presenter.CashierPresenter;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.alvobex.payment.cashier.presentation.view.activity.ZeroPayActivity;
import pass.uniform.custom.constants.ConfigIsDebug;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import service.interfaces.ServiceTransfer;

public class PayManager {
    //外部支付回调接口
    private static PayCallBack payCallBack;

    /**
     * 初始化支付sdk基础库
     */
    public static void init( Application application, boolean isDebug) {
        try {
            ConfigIsDebug.getInstance().setIsDebug(isDebug);
            // This must run before anything reads App.getInstance().app, such as
            // BaseApiImpl.buildCommonMapParams. An exception in any of these steps is only
            // printed, and the steps after it are skipped.
            App.getInstance().app = application;
            ThreadManager.init(application);
            onAppCreate();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void onAppCreate() {
        injectServiceImpl();
    }

    private static void injectServiceImpl() {
        // Maps the service key pay_baseApi to BaseApiImpl by class name, so ServiceTransfer can
        // look the implementation up by that key.
        ServiceTransfer.$()
                .setImplClassName("pay_baseApi", "com.alvobex.payment.base.serviceimpl.BaseApiImpl");
    }

    /**
     * 0元支付
     *
     * @param orderNo 订单号
     */
    public static void jumpZeroPay(Context context,String orderNo,String token,PayCallBack callBack) {
        payCallBack = callBack;
        Intent intent = new Intent(context, ZeroPayActivity.class);
        // Both payment screens receive the order number and token under the same extra keys,
        // order_num and token.
        intent.putExtra("order_num", orderNo);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }

    /**
     * 唤起支付键盘
     *
     * @param orderPrice 支付金额
     * @param productName 订单标题
     * @param orderNum 订单号
     * @param callBack 支付回调
     */
    public static void jumpCashier(Context context, String orderPrice, String productName,String orderNum,String token,PayCallBack callBack) {
        payCallBack = callBack;
        Intent intent = new Intent(context, PayActivity.class);
        intent.putExtra("order_price",orderPrice);
        intent.putExtra("product_name", productName);
        intent.putExtra("order_num", orderNum);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }


    /**
     * 获得支付回调句柄
     */
    public static PayCallBack getPayCallBack() {
        return payCallBack;
    }

    /**
     * 接收到微信支付结果
     */
    public static void setWxPayResult(BaseResp resp) {
        CashierPresenter.getInstance().setWxPayResult(resp);
    }

    /**
     * 清空支付相关所有页面
     */
    public static void clearActivityStack() {
        ScreenManager.getInstance().finishAllActivity();
    }
}
