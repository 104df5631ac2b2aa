/*
 * Customer-service web page built on BaseWebActivity. JS bridge calls named "customer_service" go
 * to CustomerServiceBridge with this activity as the callback, and other names go to the base
 * class. When the page asks for a call, onPhoneCall stores the number and hands off to the
 * PhonePermissionHandler presenter. The activity's own onGranted, its PermissionListener callback,
 * then starts a call intent with the stored number.
 */
package zgxt.business.usercenter.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.IntentUtils;

import service.extension.web.BaseWebActivity;

import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.PhonePermissionHandler;

import zgxt.business.usercenter.view.bridge.CustomerServiceBridge;
import zgxt.business.usercenter.view.contract.CustomerServiceCallback;

@Route(path = "/userCenter/customerService")
public class CustomerServiceActivity extends BaseWebActivity implements PermissionListener, CustomerServiceCallback {
  @Autowired(name = "title")
  protected String title;
  @Autowired(name = "url")
  protected String url;
  @Autowired(name = "refresh")
  protected boolean refresh;
  @Autowired(name = "login")
  protected boolean login;
  @Autowired(name = "share")
  protected boolean share;
  private String tag = "CustomerServiceActivity";
  @Autowired(name = "hideheader")
  protected boolean hideHeader = false;
  /**
   * Holds the number between onPhoneCall and onGranted; it is empty until the page requests a
   * call.
   */
  private String phoneNumber = "";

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
  protected void initContent(Intent data) {
    // Registers this activity as the PermissionListener so permission results reach onGranted and
    // onDenied.
    getPresenter().setListener(this);
    ARouter.getInstance().inject(this);
    super.initContent(data);

  }

  @Override
  public String onExtraBridge(String handlerName, String action, boolean inputOnce, String callback, String eventName, JSONObject params) {
    try {
      if ("customer_service".equals(handlerName)) {
        // Reflective failures are caught and printed, and the call then falls through to the base
        // bridge.
        return (String) CustomerServiceBridge.HANDLE_METHOD.invoke(null, action, inputOnce, callback, eventName, params, this);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.onExtraBridge(handlerName, action, inputOnce, callback, eventName, params);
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
  public void onPhoneCall(String phoneNumber) {
    this.phoneNumber = phoneNumber;
    getPresenter().onGranted();
  }

  @Override
  public PermissionHandler createPresenter() {
    return new PhonePermissionHandler(this);
  }

  @Override
  public void onGranted() {
    // Uses the number stored by the most recent onPhoneCall.
    Intent intent = IntentUtils.getCallIntent(phoneNumber);
    startActivity(intent);
  }

  @Override
  public void onDenied() {

  }
}
