/*
 * Web page for addresses built on BaseWebActivity. initContent injects route extras into the
 * fields, which the overridden getters hand to the base class, and registers for event 46. JS
 * bridge calls with handler name "address" go to AddressBridge with this activity as the callback,
 * and all others go to the base. Address info reported by the page is broadcast as event 47, and
 * event 46 pushes a refreshAddress event into the page. The listener is removed in onDestroy.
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

@Route(path = "/userCenter/addressHome")
public class AddressHomeActivity extends BaseWebActivity implements AddressCallback {
  @Autowired(name = "title")
  protected String title;
  @Autowired(name = "url")
  protected String url;
  @Autowired(name = "refresh")
  protected boolean refresh;
  @Autowired(name = "login")
  protected boolean login;
  @Autowired(name = "share")
  protected boolean share = true;
  @Autowired(name = "hideheader")
  protected boolean hideHeader = false;

  @Override
  protected void initContent(Intent data) {
    // Injected before super.initContent so the title, URL and flags are already set when the base
    // initialization runs.
    ARouter.getInstance().inject(this);
    // 46: 地址刷新事件
    EventDispatcher.getInstance().addEventListener(46, this);
    super.initContent(data);
  }

  @Override
  protected String getTitleText() {
    return title;
  }

  @Override
  protected boolean hasShareButton() {
    return share;
  }

  @Override
  protected boolean hasHeader() {
    return hideHeader;
  }

  @Override
  protected boolean isRefreshAllowed() {
    return refresh;
  }


  @Override
  protected String getUrl2() {
    return url;
  }


  @Override
  public String onExtraBridge(String handlerName, String action, boolean inputOnce, String callback, String eventName, JSONObject params) {
    try {
      if ("address".equals(handlerName)) {

        // Any reflective failure, including a null HANDLE_METHOD, is caught and printed, and the
        // call then falls through to the base bridge.
        return (String)AddressBridge.HANDLE_METHOD.invoke(null, action, inputOnce, callback, eventName, params, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onExtraBridge(handlerName, action, inputOnce, callback, eventName, params);
  }

  @Override
  public void onAgreed() {

  }

  @Override
  protected String getHeadColor() {
    return null;
  }

  @Override
  public void onBackClicked() {
    finish();
  }

  @Override
  public void onAddressInfo(String info) {
    // Broadcasts the raw info string from the page as event type 47.
    EventDispatcher.getInstance().sendEvent(new EventMessage(47, info));
  }

  @Override
  public void onEvent(EventMessage message) {
    super.onEvent(message);

    // The null check skips refreshes that arrive before the web view exists.
    if (46 == message.getType() && webView != null) {
      // Posting to the web view queues the JS dispatch on the UI thread.
      webView.post(new Runnable() {
        @Override
        public void run() {
          eventDispatch("refreshAddress", "", null);
        }
      });
    }


  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the registration in initContent so the dispatcher stops calling a destroyed
    // activity.
    EventDispatcher.getInstance().removeEventListener(46, this);

  }


}
