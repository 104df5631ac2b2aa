/*
 * Shows the gift list web page, with the same rules icon in the header and the same "GiftModule"
 * bridge routing as the gift-claim page. It registers for event type 48 while alive and reloads
 * its URL when that event arrives. This keeps the list current after a successful claim elsewhere.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.toolkit.utils.DensityUtils;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;

import zgxt.business.usercenter.R;
import zgxt.business.usercenter.view.bridge.GetFmGiftBridge;
import zgxt.business.usercenter.view.contract.GiftCallback;

@Route(path = "/userCenter/giftList")
public class FmGiftListActivity extends BaseWebActivity implements GiftCallback {

    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String pageUrl;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean showShare = true;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected void initContent(Intent intent) {
        // Extras are injected first so that getUrl2 and the other getters return them during base
        // setup and in onEvent.
        ARouter.getInstance().inject(this);
        // Registration happens before super.initContent and is paired with the unregister in
        // onDestroy. Without the pairing, the dispatcher would keep delivering events to a
        // destroyed activity.
        EventDispatcher.getInstance().register(48, this);
        super.initContent(intent);
        if (null != headerView && null != headerView.rightTitle) {
            headerView.rightTitle.setText("");
            headerView.rightTitle.setTextColor(getResources().getColor(R.color.color_333333));
            headerView.rightTitle.setCompoundDrawablePadding(DensityUtils.dip2px(4.0F));
            Drawable drawable = getResources().getDrawable(R.drawable.img_gift_rule);
            headerView.rightTitle.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            headerView.rightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String rule = ServiceTransfer.$().getBaseApi().buildH5Url("gift-rule");
                    ARouter.getInstance().build("/webview/hybrid").withString("url", rule).navigation();
                }
            });
        }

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
    public String onExtraBridge(String module, String method, boolean isCallback, String callbackSeq, String params, JSONObject payload) {
        try {
            if ("GiftModule".equals(module)) {
                // Bridge calls for "GiftModule" go to the same static handler the claim page uses.
                // Failures are printed and fall back to the base handler.
                return (String) GetFmGiftBridge.HANDLE_METHOD.invoke(null, method, isCallback, callbackSeq, params, payload, this);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return super.onExtraBridge(module, method, isCallback, callbackSeq, params, payload);
    }

    @Override
    protected String getUrl2() {
        return pageUrl;
    }

    @Override
    public void onGiftReceived(int code, int count, String phone) {

    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onEvent(EventMessage message) {
        // The base class handles the message first. The reload below is extra behaviour for type
        // 48 only.
        super.onEvent(message);
        // The page reloads only when the web view exists and the injected URL is non-empty. An
        // event that arrives with no URL is ignored.
        if (48 == message.getType() && null != agentWebView
                && !TextUtils.isEmpty(getUrl2())) {
            agentWebView.loadUrl(getUrl2());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops event 48 from reaching this instance once it
        // is destroyed.
        EventDispatcher.getInstance().unregister(48, this);
    }

    @Override
    protected String getHeadColor() {
        return null;
    }
}
