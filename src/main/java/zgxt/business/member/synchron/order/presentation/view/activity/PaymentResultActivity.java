/*
 * Shows the payment result web page that OrderActivity opens after a successful type 1 or 2
 * payment, and announces the finished purchase to other listeners. On setup it injects the extras,
 * subscribes to event 48 and lets the base class build the page. It then publishes event 12 for
 * type 2 and event 11 for any other type. Event 48 reloads the injected URL into the web view, and
 * back always closes the page.
 */
package zgxt.business.member.synchron.order.presentation.view.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import component.event.EventMessage;

import service.extension.web.BaseWebActivity;

@Route(path = "/order/payment-result")
public class PaymentResultActivity extends BaseWebActivity {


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

    @Autowired(name = "type")
    protected int type;

    @Override
    protected void initContent(Intent savedInstanceState) {
        ARouter.getInstance().inject(this);
        EventDispatcher.getInstance().subscribe(48, this);
        super.initContent(savedInstanceState);
        // The publish comes after injection, so type is already set. A missing type extra leaves
        // 0, which publishes event 11.
        if (type == 2) {
            EventDispatcher.getInstance().publish(new EventMessage(12,null));
        }else {
            EventDispatcher.getInstance().publish(new EventMessage(11,null));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the subscribe in initContent, so this activity stops receiving event 48 once
        // it is destroyed.
        EventDispatcher.getInstance().unsubscribe(48,this);
    }

    @Override
    public void onEvent(EventMessage event) {
        if (48 == event.getType()) {
            // The reload is skipped while agentWebView is not set, or when the injected URL is
            // null or empty.
            if (agentWebView != null) {
                if (!TextUtils.isEmpty(getUrl2())) {
                    agentWebView.loadUrl(getUrl2());
                }
            }
        }
    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
