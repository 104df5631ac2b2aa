/*
 * Copies Intent extras into the fields of a ClassicsDetailsActivity; ARouter calls inject with the
 * activity as target, and each field is read from the extra under its @Autowired name.
 */
package zgxt.business.member.masterpiece.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ClassicsDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if the target is anything other than a
    // ClassicsDetailsActivity.
    ClassicsDetailsActivity substitute = (ClassicsDetailsActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    // Boolean extras fall back to the field's current value, so a missing "refresh", "login" or
    // "share" leaves the field unchanged; string extras that are absent become null.
    substitute.refresh = substitute.getIntent().getBooleanExtra("refresh", substitute.refresh);
    substitute.login = substitute.getIntent().getBooleanExtra("login", substitute.login);
    substitute.share = substitute.getIntent().getBooleanExtra("share", substitute.share);
    // The key here is "hideheader", matching the annotation name rather than the field name; a
    // missing extra keeps the field's initial false.
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
  }
}
