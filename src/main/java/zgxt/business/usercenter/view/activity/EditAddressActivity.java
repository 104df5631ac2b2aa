/*
 * Hosts an address-editing web page inside the shared web activity, configured from route extras,
 * and relays the page's address actions to the app-wide event dispatcher. Bridge calls whose
 * module is "address" go to AddressBridge with this activity as the callback. The AddressCallback
 * methods then dispatch event types 46 and 47 or close the screen.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventMessage;

import service.extension.web.BaseWebActivity;

import zgxt.business.usercenter.view.bridge.AddressBridge;
import zgxt.business.usercenter.view.contract.AddressCallback;

@Route(path = "/userCenter/editAddress")
public class EditAddressActivity extends BaseWebActivity implements AddressCallback {
    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String pageUrl;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean showShare;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected void initContent(Intent intent) {
        // Injection runs before super.initContent, so the fields behind the getters below already
        // hold the extras' values while the base setup proceeds.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
    }

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return showShare;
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
    public String onExtraBridge(String module, String method, boolean isCallback, String callbackSeq, String params, JSONObject payload) {
        try {
            if ("address".equals(module)) {
                // HANDLE_METHOD is invoked with a null receiver, so it has to be a static method.
                // This activity is passed last as its callback. Any exception, including a failed
                // cast of the result to String, is printed, and control falls through to the base
                // handler.
                return (String) AddressBridge.HANDLE_METHOD.invoke(null, method, isCallback, callbackSeq, params, payload, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Modules other than "address", and address calls that threw, are handled by the base
        // class.
        return super.onExtraBridge(module, method, isCallback, callbackSeq, params, payload);
    }

    @Override
    public void onAgreed() {
        // The dispatch is posted to the web view's message queue, so it runs after the current
        // bridge call returns. Without a web view, no event is sent.
        if (webView != null) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    EventDispatcher.getInstance().dispatch(new EventMessage(46, null));
                }
            });
        }
    }

    @Override
    public void onAddressInfo(String json) {
        // The page's JSON string is forwarded unchanged as the payload of event type 47.
        EventDispatcher.getInstance().dispatch(new EventMessage(47, json));
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    protected String getHeadColor() {
        return null;
    }
}
