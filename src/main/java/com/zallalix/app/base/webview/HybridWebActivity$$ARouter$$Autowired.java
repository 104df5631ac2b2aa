/*
 * Copies HybridWebActivity's launch Intent extras into its @Autowired fields, one extra per field
 * under the annotation's name. String fields become null when their extra is missing. Boolean and
 * int fields fall back to their current value, so the field initializers act as defaults.
 * HybridWebActivity.initContent triggers this through ARouter.getInstance().inject(this).
 */
package com.zallalix.app.base.webview;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HybridWebActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HybridWebActivity substitute = (HybridWebActivity) target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    // The default is the field's own value, so a missing "refresh" extra leaves it false.
    substitute.refresh = substitute.getIntent().getBooleanExtra("refresh", substitute.refresh);
    substitute.login = substitute.getIntent().getBooleanExtra("login", substitute.login);
    substitute.share = substitute.getIntent().getBooleanExtra("share", substitute.share);
    // The key is lower case "hideheader", matching the annotation name rather than the field name.
    substitute.hideHeader =
        substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
    substitute.rightText = substitute.getIntent().getStringExtra("rightText");
    // With no extra, the value stays at the initializer's 0, which setupRightAction treats as "no
    // right action".
    substitute.rightActionType =
        substitute.getIntent().getIntExtra("rightActionType", substitute.rightActionType);
    substitute.rightActionJumpUrl = substitute.getIntent().getStringExtra("rightActionJumpUrl");
  }
}
