/*
 * Starts an Alipay or WeChat payment from a server-supplied order string and, for Alipay, reports
 * the outcome to a PayCallBack. pay stores the context and callback, then dispatches on payType;
 * any value other than PAY_TYPE_ALI or PAY_TYPE_WX does nothing. Alipay runs on a new thread and
 * posts its result map to a static Handler, which maps the status to success, cancel or error.
 * WeChat only sends a request here, and no callback is invoked for it in this class.
 */
package com.alvobex.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.alvobex.payment.cashier.data.model.WxPayAppEntity;

import component.toolkit.utils.ToastUtils;

import java.util.Map;

public class PayUtils {    public final static int ALI_PAY_FLAG = 1001;
    public final static int PAY_TYPE_ALI = 1;
    public final static int PAY_TYPE_WX = 2;
    public final static String PAY_WX_APP_ID = "YOUR_WX_APP_ID";
    private static volatile PayUtils instance;
    private IWXAPI mWXApi;
    private Context mContext;
    /**
     * The field is static so the static mHandler can reach it. Each pay call replaces it, so an
     * Alipay result goes to whichever callback was set last.
     */
    private static PayCallBack mPayCallBack;

    private PayUtils() {
    }

    /**
     * Double-checked lazy creation; the volatile field makes other threads see a fully built
     * instance.
     */
    public static PayUtils getInstance() {
        if (instance == null) {
            synchronized (PayUtils.class) {
                if (instance == null) {
                    instance = new PayUtils();
                }
            }
        }
        return instance;
    }

    public void pay(Context context, int payType, String payInfo, PayCallBack payCallBack) {
        this.mContext = context;
        this.mPayCallBack = payCallBack;
        switch (payType) {
            case PAY_TYPE_ALI:
                doAliPay(payInfo);
                break;
            case PAY_TYPE_WX:
                doWxPay(payInfo);
                break;
        }
    }

    private void doWxPay(String wxPayInfo) {
        // Empty input returns without any callback or message.
        if (TextUtils.isEmpty(wxPayInfo)) {
            return;
        }
        // The string must be JSON whose fields fill WxPayAppEntity; its values are copied one to
        // one into the PayReq below.
        WxPayAppEntity wxPayAppEntity = JSON.parseObject(wxPayInfo, WxPayAppEntity.class);

        mWXApi = WXAPIFactory.createWXAPI(mContext, null);
        mWXApi.registerApp(PAY_WX_APP_ID);

        if (check()) {
            PayReq mReq = new PayReq();
            mReq.appId = wxPayAppEntity.getAppid();
            mReq.partnerId = wxPayAppEntity.getPartnerid();
            mReq.prepayId = wxPayAppEntity.getPrepayid();
            mReq.packageValue = wxPayAppEntity.getPackageValue();
            mReq.nonceStr = wxPayAppEntity.getNoncestr();
            mReq.timeStamp = wxPayAppEntity.getTimestamp();
            mReq.sign = wxPayAppEntity.getSign();
            mWXApi.sendReq(mReq);
        } else {
            ToastUtils.showToast(mContext, "您未安装最新版本微信，不支持微信支付，请安装或升级微信版本");
        }
    }

    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ALI_PAY_FLAG:
                    Log.e("支付宝回调", "11111");
                    if (mPayCallBack == null) {
                        return;
                    }
                    // msg.obj is the map that PayTask.payV2 returned on the worker thread.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    Log.e("支付宝回调", payResult.getResultStatus());
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayCallBack.onPaySuccess();
                    } else {
                        if (TextUtils.equals(resultStatus, "6001")) {
                            // 用户中途取消
                            mPayCallBack.onPayCancel();
                        }
                        else {
                            // 其他值判断为支付失败
                            mPayCallBack.onPayError(resultInfo);
                        }
                    }

                    break;
                default:
                    break;
            }
        }
    };

    private void doAliPay(final String orderInfo ) {
        Log.e("调起支付宝支付",String.valueOf(orderInfo));
        if (TextUtils.isEmpty(orderInfo)) {
            return;
        }

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // With a non-Activity context, PayTask is never created and no message is posted,
                // so the callback is never called.
                if (mContext instanceof Activity) {
                    PayTask alipay = new PayTask((Activity) mContext);
                    // payV2 blocks until the payment ends, which is why it runs on its own thread
                    // and hands the result back through mHandler.
                    Map<String, String> result = alipay.payV2(orderInfo, true);

                    Message msg = new Message();
                    msg.what = ALI_PAY_FLAG;
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private boolean check() {
        // Payment counts as supported only when WeChat is installed and reports an API level at or
        // above this fixed threshold. Otherwise doWxPay shows a toast instead of sending the
        // request.
        boolean isPaySupported = mWXApi.isWXAppInstalled() && mWXApi.getWXAppSupportAPI() >= 0x22000001;
        return isPaySupported;
    }
}
