/*
 * A routed web page loads the given URL with a title, header color, share and refresh settings
 * taken from the route, and closes once the page reports a finished activation. initContent
 * injects the route extras and subscribes to address events before the base page is set up, and
 * onDestroy drops that subscription. On finishPage the activity publishes the purchase and
 * activation events, which an open SevenVipActivity uses to refresh or close. It may then open the
 * learn page, and it finishes.
 */
package zgxt.business.member.sevenvip.presentation.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.thread.ThreadManager;

import service.extension.web.BaseWebActivity;

import zgxt.business.member.sevenvip.presentation.view.listener.VipPageListener;
import zgxt.business.member.sevenvip.presentation.view.bridge.SevenVipBusinessBridge;
import uniform.custom.constants.EventConstants;

@Route(path = "/activation/member/webview")
public class ActivationMemberActivity extends BaseWebActivity implements VipPageListener {

    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String pageUrl;
    @Autowired(name =  "refresh")
    protected boolean needRefresh;
    @Autowired(name =  "login")
    protected boolean needLogin;
    @Autowired(name =  "share")
    protected boolean needShare;
    @Autowired(name =  "head_color")
    protected String headColor;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return needShare;
    }

    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    @Override
    protected String getUrl2() {
        return pageUrl;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent intent) {
        // Injection runs before super.initContent, so the getters above return route values rather
        // than defaults by the time the base setup may read them.
        ARouter.getInstance().inject(this);
        EventDispatcher.getInstance().addEventListener(EventConstants.EVENT_GET_ADDRESS_INFO, this);
        super.initContent(intent);
    }

    @Override
    public void finishPage(String type) {
        // Publishes 11 and 15. SevenVipActivity finishes on 15 and re-dispatches the VIP type on
        // 11. type may be null when the page sent none.
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_BUY_MEMBER_SUCCESS, null));
        EventDispatcher.getInstance().publish(new EventMessage(EventConstants.EVENT_ACTIVATION_MEMBER, null));
        if (!"1".equals(type) && "2".equals(type)) {
            // Reached only when type is "2". The learn page opens before this activity finishes.
            ARouter.getInstance().build("/root/page").withString("secLevelViewK", "learnPage").navigation(this);
        }
        finish();
    }

    @Override
    public String onExtraBridge(String handler, String action, boolean isSync, String callbackId, String callbackFunction, JSONObject params) {
        try {
            // Only this bridge handler is routed to SevenVipBusinessBridge. If that call throws, the
            // exception is logged and the handler falls through to the base bridge.
            if ("sevenvip_business".equals(handler)) {
                return (String) SevenVipBusinessBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // The activity always finishes after the base back handling.
        finish();
    }

    @Override
    public void onEvent(final EventMessage message) {
        super.onEvent(message);
        // Only the address event is handled here. Its data is turned into a string with toString
        // and sent to the page's setAddressInfo handler. The call is posted through ThreadManager
        // to the main thread, whatever thread published the event.
        if (EventConstants.EVENT_GET_ADDRESS_INFO == message.getType()) {
            ThreadManager.getInstance().createTask(new Runnable() {
                @Override
                public void run() {
                    String address = message.getData().toString();
                    eventDispatch("setAddressInfo", address, null);
                }
            }).onMainThread().execute();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initContent, so the shared EventDispatcher stops
        // delivering to a destroyed activity.
        EventDispatcher.getInstance().removeEventListener(EventConstants.EVENT_GET_ADDRESS_INFO, this);
    }

    /**
     * Both page requests are empty here, so asking this screen for the grade picker or the
     * duplicate dialog does nothing.
     */
    @Override
    public void showChooseGrade() {
    }

    @Override
    public void showDuplicateDialog() {
    }
}
