/*
 * Copies the title, url, refresh, login, share, hideheader and head_color extras into
 * AmericanRankListActivity's fields on injection. Missing string extras become null, while missing
 * boolean extras keep the field's current value, false for each one here.
 */
package zgxt.business.member.extract.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AmericanRankListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type.
    AmericanRankListActivity substitute = (AmericanRankListActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.webUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.needShare = substitute.getIntent().getBooleanExtra("share", substitute.needShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
  }
}
