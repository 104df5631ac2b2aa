/*
 * Drives a payment from start to finish. getPayInfo fetches the order info, pay hands it to
 * PayUtils, and once the payment reports success the order result is polled every 2 seconds until
 * the server confirms it or ten polls have gone out. The order number, token, loading dialog and
 * poll count live in the single shared instance, so init must run before any request and only one
 * flow is tracked at a time. Outcomes are reported to the PayView, which onDestroy drops along
 * with the shared instance.
 */
package com.alvobex.payment.cashier.presentation.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.alvobex.payment.PayCallBack;
import com.alvobex.payment.PayUtils;
import com.alvobex.payment.cashier.data.model.OrderResultEntity;
import com.alvobex.payment.cashier.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.domain.GetOrderResult;
import com.alvobex.payment.cashier.domain.GetPayResult;
import com.alvobex.payment.cashier.presentation.view.panel.PayView;
import com.alvobex.payment.widget.PayLoadingDialog;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import java.util.Timer;
import java.util.TimerTask;

public class CashierPresenter {
    private Context mContext;
    private GetPayResult mGetPayResult;
    private GetOrderResult mGetOrderResult;
    private PayView payView;
    /**
     * Created lazily by getInstance and cleared by onDestroy, after which getInstance builds a
     * fresh instance that needs init again.
     */
    private static CashierPresenter cashierPresenter=null;
    private UseCaseHandler mUseCaseHandler;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Counts the status polls sent since the last stopTimer; polling gives up once it reaches 10.
     */
    private int count = 0;
    private String order_no = "";
    /**
     * Saved by getPayInfo or startZeroTimer so that later polls can send it without the caller
     * passing it again.
     */
    private String token = "";
    private PayLoadingDialog loadingDialog = null;

    public static CashierPresenter getInstance() {
        if (cashierPresenter == null) {

            synchronized (CashierPresenter.class) {

                // The second check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (cashierPresenter == null) {

                    cashierPresenter = new CashierPresenter();

                }
            }
        }
        return cashierPresenter;
    }

    private CashierPresenter() {
    }


    /**
     * Must run before getPayInfo, getOrderResult or any timer start, since those use the handler,
     * use cases and context set here.
     */
    public void init(Context context, PayView view,
                     UseCaseHandler useCaseHandler,
                     GetPayResult getPayResult,
                     GetOrderResult getOrderResult) {
        this.mContext = context;
        this.payView = view;
        this.mUseCaseHandler = useCaseHandler;
        this.mGetPayResult = getPayResult;
        this.mGetOrderResult = getOrderResult;
    }

    /**
     * 获取支付需要的信息
     *
     * @param oid     订单id
     * @param channel 支付方式
     */
    public void getPayInfo(String oid, final int channel, String scene, String tokenStr, PayLoadingDialog load) {
        // The token and dialog are kept in fields because the later polls and the pay callbacks
        // need them after this call returns.
        this.token=tokenStr;
        this.loadingDialog=load;
        if (loadingDialog != null)
            loadingDialog.show();
        GetPayResult.RequestValues.Params params = new GetPayResult.RequestValues.Params();
        params.oid = oid;
        params.channel = String.valueOf(channel);
        params.scene = scene;
        params.token=tokenStr;
        mUseCaseHandler.execute(mGetPayResult, new GetPayResult.RequestValues(params),
                new UseCase.UseCaseCallback<GetPayResult.ResponseValue>() {
                    @Override
                    public void onSuccess(GetPayResult.ResponseValue response) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        PayInfoEntity payInfoEntity = response.result;
                        // A null result only closes the dialog, with no view callback.
                        if (payInfoEntity != null) {
                            // This is saved before pay so that the polling started by the payment
                            // callback asks about the right order.
                            order_no = payInfoEntity.getOrder_num();
                            pay(channel, payInfoEntity.getOrder_info());
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (payView != null)
                            payView.onPayException(e.getMessage());
                    }
                });
    }

    /**
     * 获取支付结果
     */
    public void getOrderResult(String order_no) {
        GetOrderResult.RequestValues.Params params = new GetOrderResult.RequestValues.Params();
        params.order_no = order_no;
        params.token=token;
        // The timer task calls this before it increments count, so each reply is judged against
        // count as it stands when the reply arrives.
        mUseCaseHandler.execute(mGetOrderResult, new GetOrderResult.RequestValues(params),
                new UseCase.UseCaseCallback<GetOrderResult.ResponseValue>() {
                    @Override
                    public void onSuccess(GetOrderResult.ResponseValue response) {
                        OrderResultEntity orderResultEntity = response.result;
                        if (orderResultEntity != null) {
                            // A confirmed payment ends polling at once. An unconfirmed one ends it
                            // only when count exceeds 9, that is, after the tenth poll; otherwise
                            // the next tick polls again.
                            if (orderResultEntity.isResult()) {
                                stopTimer();
                                if (payView != null)
                                    payView.onPaySuccess();
                            } else if (count > 9){
                                stopTimer();
                                if (payView != null)
                                    payView.onPayException(orderResultEntity.getErr_msg());
                            }

                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Request errors are ignored until the poll limit, so a failure on poll 3
                        // just waits for the tick 2 seconds later.
                        if (count > 9){
                        stopTimer();
                        if (payView != null)
                            payView.onPayException(e.getMessage());}
                    }
                });
    }

    /**
     * 微信支付 支付宝支付
     */
    private void pay(int channel, String orderInfo) {
        // Only channels 1 and 2 start a payment; any other value does nothing.
        switch (channel) {
            case 1:
                PayUtils.getInstance().pay(mContext, 1, orderInfo, new PayCallBack() {
                    @Override
                    public void onPaySuccess() {
                        // Success here only starts polling; the payment counts as done when the
                        // server's order result says so.
                        startTimer();
                    }

                    @Override
                    public void onPayError(String msg) {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (payView != null)
                            payView.onPayError();
                    }

                    @Override
                    public void onPayCancel() {
                        if (loadingDialog != null)
                            loadingDialog.dismiss();
                        if (payView != null)
                            payView.onPayCancel();
                    }
                });
                break;
            case 2:
                // No callback is passed for channel 2, so nothing here starts polling;
                // setWxPayResult is the other place in this class that calls startTimer.
                PayUtils.getInstance().pay(mContext, 2, orderInfo, null);
                break;

        }
    }

    /**
     * 开始定时器监听结果
     */
    private void startTimer() {
        if (loadingDialog != null)
            loadingDialog.show();
        if (mTimer == null) {
            mTimer = new Timer();
        }

        // Cancelling any existing task first keeps a repeated call from running two poll loops on
        // the same timer.
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // With no initial delay and a 2000 ms period, polls go out at 0, 2, ... 18 seconds
                // (count 0 to 9). The tick at 20 seconds, with count at 10, gives up.
                if (count < 10) {
                    getOrderResult(order_no);
                    count++;
                } else {
                    // This runs on the Timer's background thread, so the step is posted to the
                    // UI thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            stopTimer();
                            if (payView != null)
                                payView.onPayError();
                        }
                    });

                }
            }
        };
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 0, 2000);
        }
    }

    /**
     * Starts polling for an order whose number and token come from the caller instead of
     * getPayInfo, without showing the loading dialog. The schedule and the 10-poll limit match
     * startTimer.
     */
    public void startZeroTimer(String no, String tokenStr) {
        this.order_no=no;
        this.token=tokenStr;
        if (mTimer == null) {
            mTimer = new Timer();
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
        }

        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (count < 10) {
                    getOrderResult(order_no);
                    count++;
                } else {
                    // mContext must be an Activity here, since it is cast to reach runOnUiThread,
                    // which moves the stop and the view callback onto the UI thread.
                    if(mContext!=null){
                        ((Activity)mContext).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                stopTimer();
                                if (payView != null)
                                    payView.onPayError();

                            }
                        });
                    }
                }
            }
        };
        if (mTimer != null && mTimerTask != null) {
            mTimer.schedule(mTimerTask, 0, 2000);
        }
    }


    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Both task and timer are cancelled, and a cancelled Timer cannot schedule again, which is
        // why the start methods recreate it when null. count is reset so the next flow gets a full
        // ten polls.
        if (loadingDialog != null)
            loadingDialog.dismiss();
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
        count = 0;
    }

    /**
     * 设置微信支付回调
     *
     * @param baseResp
     */
    public void setWxPayResult(BaseResp baseResp) {
        // Only type 5 responses are handled. errCode 0 starts polling, -1 closes the dialog and
        // reports an error, -2 closes it and reports a cancel, and any other code is ignored.
        if (baseResp.getType() == 5) {// Wechat pay
            switch (baseResp.errCode) {
                case 0:
                    startTimer();
                    break;
                case -1:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    if (payView != null)
                        payView.onPayError();
                    break;
                case -2:
                    if (loadingDialog != null)
                        loadingDialog.dismiss();
                    if (payView != null)
                        payView.onPayCancel();
                    break;
            }
        }
    }

    /**
     * Clearing the view makes later poll or payment callbacks report nothing, and clearing the
     * shared instance makes the next getInstance start fresh.
     */
    public void onDestroy() {
        payView=null;
        cashierPresenter=null;
    }


}
