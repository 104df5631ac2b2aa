/*
 * A routed web screen at "/webview/hybrid" that gives BaseWebActivity its title, url, header
 * colour and share, refresh and header flags, all read from Intent extras. initContent fills the
 * fields first, then runs the base setup and configures an optional text action on the right side
 * of the header. onCloseClicked carries out that action according to rightActionType: type 1 opens
 * another hybrid page and type 3 shares.
 */
package com.zallalix.app.base.webview;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import service.extension.web.BaseWebActivity;
import service.interfaces.ServiceTransfer;

@Route(path = "/webview/hybrid")
public class HybridWebActivity extends BaseWebActivity {

  @Autowired(name = "title") protected String title;
  @Autowired(name = "url") protected String url;
  @Autowired(name = "refresh") protected boolean refresh;
  @Autowired(name = "login") protected boolean login;
  @Autowired(name = "share") protected boolean share;
  @Autowired(name = "head_color") protected String headColor;
  @Autowired(name = "rightText") protected String rightText;
  @Autowired(name = "rightActionJumpUrl") protected String rightActionJumpUrl;

  private String tag = "HybridWebActivity";

  @Autowired(name = "hideheader") protected boolean hideHeader = false;

  @Autowired(name = "rightActionType") protected int rightActionType = 0;

  public int getRightActionType() {
    return rightActionType;
  }

  public String getRightText(){
    return rightText;
  }

  public String  getRightActionJumpUrl(){
    return rightActionJumpUrl;
  }



  @Override protected String getTitleText() {
    return title;
  }

  @Override protected boolean hasShareButton() {
    return share;
  }

  @Override protected boolean hasHeader() {
    // Returns the hideheader flag itself, so a "hideheader" extra of true makes this report true.
    return hideHeader;
  }

  @Override protected boolean isRefreshAllowed() {
    return refresh;
  }

  @Override protected String getUrl2() {
    return url;
  }

  @Override protected String getHeadColor() {
    return headColor;
  }

  @Override protected void initContent(Intent intent) {
    // Injection must run first so the fields are filled before super.initContent and
    // setupRightAction; setupRightAction reads rightActionType and rightText.
    ARouter.getInstance().inject(this);
    super.initContent(intent);
    setupRightAction();

  }

  @Override public void onBackClicked() {
    super.onBackClicked();
    // finish() runs after the base back handling and closes this activity.
    finish();
  }

  @Override public void onShareClicked() {
    super.onShareClicked();
    // Sends the "setShare" event with no payload to the function name stored under
    // "eventDispatchFunction", which defaults to an empty string.
    eventDispatch(getArg("eventDispatchFunction", ""), "setShare", null);
  }

  private void setupRightAction() {
    // Type 0 hides the right title; any other value, for example 2, shows the text and sets this
    // activity as the click listener. Both branches skip the header when headerView is null.
    if (getRightActionType() == 0) {
      if(headerView != null) {
        headerView.rightTitle.setVisibility(View.GONE);
      }
    } else {
      if(headerView != null) {
        headerView.rightTitle.setOnClickListener(this);
      }
      showRightText(getRightText());
    }
  }

  // Right header action: 1 opens the jump url, 3 triggers share
  @Override public void onCloseClicked() {
    if (getRightActionType() == 1) {
      // The jump url is passed through buildH5Url, and a new hybrid page is opened with only "url"
      // set, so its other extras take their defaults.
      String targetUrl = ServiceTransfer.$().getBaseApi().buildH5Url(getRightActionJumpUrl());
      ARouter.getInstance().build("/webview/hybrid").withString("url", targetUrl).navigation();
    } else if (getRightActionType() == 3) {
      onShareClicked();
    }
  }

  private void showRightText(String rightText) {
    if(headerView != null && headerView.rightTitle != null) {
      headerView.rightTitle.setText(rightText);
	  headerView.rightTitle.setVisibility(View.VISIBLE);
    }
  }
}
