/*
 * Shows a routed web page for placing a member order and runs the payment when the page asks for
 * it through the order_business bridge. Route extras are injected into the fields below before the
 * base web activity builds the page, and the getters hand those values back to it. A JS call
 * reaches onExtraBridge, passes through OrderBusinessBridge.handle and comes back here as startPay
 * or zeroPay. Their success callback either opens /order/payment-result and closes this screen, or
 * shows a VIP dialog in place. Event 47 is subscribed for the activity's lifetime, and its data is
 * forwarded to the page as setAddressInfo.
 */
package zgxt.business.member.synchron.order.presentation.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.payment.PayCallBack;
import com.alvobex.payment.PayManager;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.thread.ThreadManager;
import component.toolkit.utils.ToastUtils;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;

import zgxt.business.member.R;
import zgxt.business.member.sevenvip.presentation.view.dialog.DrillVipSuccessDialog;
import zgxt.business.member.sevenvip.presentation.view.dialog.ExpressVipSuccessDialog;
import zgxt.business.member.synchron.order.presentation.view.bridge.OrderBusinessBridge;
import zgxt.business.member.synchron.order.presentation.view.contract.OrderView;

@Route(path = "/order/webview")
public class OrderActivity extends BaseWebActivity implements OrderView {


    /**
     * 页面标题
     */

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    /**
     * 是否有分享按钮
     */
    @Override
    protected boolean hasShareButton() {
        return shareEnabled;
    }

    /**
     * 是否隐藏标题栏
     */
    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    /**
     * 是否刷新按钮
     */
    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    /**
     * 获取链接
     */
    @Override
    protected String getUrl2() {
        return pageUrl;
    }

    /**
     * 头部颜色
     */
    @Override
    protected String getHeadColor() {
        return headColor;
    }

    /**
     * 标题
     */
    @Autowired(name = "title")
    protected String pageTitle;

    /**
     * 路由页面url
     */
    @Autowired(name = "url")
    protected String pageUrl;

    /**
     * 是否需要刷新
     */
    @Autowired(name = "refresh")
    protected boolean needRefresh;

    /**
     * 是否需要登录
     */
    @Autowired(name = "login")
    protected boolean needLogin;

    /**
     * 是否显示分享
     */
    @Autowired(name = "share")
    protected boolean shareEnabled;

    /**
     * 是否隐藏标题
     */
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;
    /**
     * 头部颜色
     */
    @Autowired(name = "head_color")
    protected String headColor;

    /**
     * 区分返回按钮，1：返回事件，2：关闭页面
     */
    @Autowired(name = "source_judge")
    protected int sourceJudge;

    //Vip到期时间
    @Autowired(name = "maturity_at")
    protected String maturityAt = "";
    //到期年份
    @Autowired(name = "expression_years")
    protected int expressionYears;
    //钻石VIP到期年份
    @Autowired(name = "diamond_years")
    protected int diamondYears;

    @Override
    protected void initContent(Intent savedInstanceState) {
        // Injection must come first. super.initContent runs afterwards, so if the base class reads
        // the getters above during that call, they already return the intent values rather than
        // the field defaults.
        ARouter.getInstance().inject(this);
        // This subscription is paired with the unsubscribe in onDestroy, which removes the
        // activity from event 47 delivery when it goes away.
        EventDispatcher.getInstance().subscribe(47, this);
        super.initContent(savedInstanceState);
    }

    @Override
    public String onExtraBridge(String bridgeName, String action, boolean isCallbakName, String callbackName, String jsonPluginName, JSONObject dataObject) {
        try {
            // Only calls addressed to order_business are routed by reflection to
            // OrderBusinessBridge.handle, with this activity passed as the OrderView. Any other
            // bridge name goes straight to the base class.
            if (OrderBusinessBridge.HANDLE_NAME.equals(bridgeName)) {
                // This result is returned without reaching super. startToPay and
                // zeroElementPayResult return void, so invoke yields null and the cast gives null.
                // An unknown action also makes handle return null.
                return (String) OrderBusinessBridge.HANDLE_METHOD.invoke(null, action, isCallbakName, callbackName, jsonPluginName, dataObject, this);
            }
        } catch (Exception e) {
            // Any failure in the reflective call, including an exception thrown inside the
            // handler, is printed and then falls through to the base class handling below.
            e.printStackTrace();
        }
        return super.onExtraBridge(bridgeName, action, isCallbakName, callbackName, jsonPluginName, dataObject);
    }

    /**
     * 返回监听事件
     */
    @Override
    public void onBackClicked() {
        // Value 1 hands the back click to the page as action finishOrder, through the function
        // named by the eventDispatchFunction argument. Value 2 closes the activity. Any other
        // value, including 0 when the extra was absent, leaves the click with no effect.
        if (sourceJudge == 1) {
            eventDispatch(getArg("eventDispatchFunction", ""), "finishOrder", null);
        } else if (sourceJudge == 2) {
            finish();
        }
    }

    /**
     * 触发支付
     *
     * @param source        来源
     * @param type          支付类型
     * @param price         产品价格
     * @param productName   产品名字
     * @param orderSn       订单编号
     * @param callbackName  回调的方法
     * @param extraArgAsStr 额外的参数 string
     */
    @Override
    public void startPay(final int source,final int type, String price, final String productName, final String orderSn, String callbackName, String extraArgAsStr) {
        // Opens the cashier with the price, product name, order number and the current passport
        // authorization header. Only onPaySuccess acts, and it branches on the type the page sent.
        PayManager.jumpCashier(this, price, productName, orderSn, PassportManager.getInstance().getAuthorizationHeader(), new PayCallBack() {
            @Override
            public void onPaySuccess() {
                switch (type) {
                    // Types 1 and 2 build the pay-success H5 URL with the order number appended
                    // after order_num=, so order A1 gives an address ending in order_num=A1. They
                    // then open the result page with that URL and the type, and close this page.
                    case 1:
                        ToastUtils.t(getString(R.string.str_member_buy_success));
                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("pay-success?refersh=true&order_num=") + orderSn;
                        // The type travels with the route so that PaymentResultActivity publishes
                        // event 12 for type 2 and event 11 for type 1.
                        ARouter.getInstance().build("/order/payment-result")
                                .withString("url", url)
                                .withInt("type", type)
                                .navigation();
                        finish();
                        break;
                    case 2:
                        ToastUtils.t(getString(R.string.str_member_buy_success));
                        String url1 = ServiceTransfer.$().getBaseApi().buildH5Url("pay-success?refersh=true&order_num=") + orderSn;
                        ARouter.getInstance().build("/order/payment-result")
                                .withString("url", url1)
                                .withInt("type", type)
                                .navigation();
                        finish();

                        break;
                    // Types 3 and 4 keep this page open. They show a success dialog built from
                    // productName, maturityAt and the matching year count (expressionYears for 3,
                    // diamondYears for 4), then publish event 11. Any other type value does
                    // nothing on success.
                    case 3:
                        //加速VIP
                        new ExpressVipSuccessDialog(OrderActivity.this, productName,maturityAt,expressionYears).show();
                        EventDispatcher.getInstance().publish(new EventMessage(11,null));
                        break;
                    case 4:
                        //钻石vip
                        new DrillVipSuccessDialog(OrderActivity.this, productName,maturityAt,diamondYears).show();
                        EventDispatcher.getInstance().publish(new EventMessage(11,null));
                        break;
                }
            }

            @Override
            public void onPayError(String error) {

            }

            @Override
            public void onPayCancel() {

            }
        });
    }

    /**
     * 0元支付触发
     */
    @Override
    public void zeroPay(final int source,final int type, String price, final String productName, final String orderSn) {
        // Success handling is the same as in startPay. Here the pay manager receives only the
        // order number and the authorization header, while productName still reaches the type 3
        // and 4 dialogs.
        PayManager.jumpZeroPay(this, orderSn, PassportManager.getInstance().getAuthorizationHeader(), new PayCallBack() {
            @Override
            public void onPaySuccess() {
                switch (type) {
                    case 1:
                        ToastUtils.t(getString(R.string.str_member_buy_success));
                        String url = ServiceTransfer.$().getBaseApi().buildH5Url("pay-success?refersh=true&order_num=") + orderSn;
                        ARouter.getInstance().build("/order/payment-result")
                                .withString("url", url)
                                .withInt("type", type)
                                .navigation();
                        finish();
                        break;
                    case 2:
                        ToastUtils.t(getString(R.string.str_member_buy_success));
                        String url1 = ServiceTransfer.$().getBaseApi().buildH5Url("pay-success?refersh=true&order_num=") + orderSn;
                        ARouter.getInstance().build("/order/payment-result")
                                .withString("url", url1)
                                .withInt("type", type)
                                .navigation();
                        finish();

                        break;
                    case 3:
                        //加速VIP
                        new ExpressVipSuccessDialog(OrderActivity.this, productName,maturityAt,expressionYears).show();
                        EventDispatcher.getInstance().publish(new EventMessage(11,null));
                        break;
                    case 4:
                        //钻石vip
                        new DrillVipSuccessDialog(OrderActivity.this, productName,maturityAt,diamondYears).show();
                        EventDispatcher.getInstance().publish(new EventMessage(11,null));
                        break;
                }
            }

            @Override
            public void onPayError(String error) {

            }

            @Override
            public void onPayCancel() {

            }
        });
    }

    @Override
    public void onEvent(final EventMessage event) {
        super.onEvent(event);
        if (47 == event.getType()) {
            // The forwarding is wrapped in a ThreadManager task that is built and executed,
            // instead of running inline inside onEvent.
            ThreadManager.getInstance().newTask(new Runnable() {
                @Override
                public void run() {
                    // Whatever object event 47 carries reaches the page as its toString text.
                    String str = event.getData().toString();
                    eventDispatch("setAddressInfo", str, null);
                }
            }).build().execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventDispatcher.getInstance().unsubscribe(47, this);
    }
}
