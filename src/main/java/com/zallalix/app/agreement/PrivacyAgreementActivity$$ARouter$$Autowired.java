/*
 * Copies route extras from the launching Intent into the activity's fields when the router injects
 * it. Title and URL are read as plain strings. Each boolean field keeps its current value when its
 * key is absent, so the field initializers act as defaults.
 */
package com.zallalix.app.agreement;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PrivacyAgreementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PrivacyAgreementActivity substitute = (PrivacyAgreementActivity)target;
    // A missing string extra sets the field to null.
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.pageUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.shareable = substitute.getIntent().getBooleanExtra("share", substitute.shareable);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.displayBack = substitute.getIntent().getBooleanExtra("is_display_back", substitute.displayBack);
  }
}
