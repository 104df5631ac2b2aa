/*
 * Copies launch-intent extras into a WorkWallActivity's fields when ARouter injection runs on it.
 * Missing string extras leave their fields null, and missing boolean extras keep the field's
 * current value, so hideheader stays false.
 */
package zgxt.business.member.extract.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WorkWallActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a WorkWallActivity, or this cast throws ClassCastException.
    WorkWallActivity substitute = (WorkWallActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.webUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.needShare = substitute.getIntent().getBooleanExtra("share", substitute.needShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    // head_color is read as a raw string with no default.
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
  }
}
