/*
 * Fills a MyExcerptActivity's fields from the intent extras that started it, one key per field,
 * with the key "hideheader" feeding hideHeader and "head_color" feeding headColor. A missing
 * string extra leaves the field null, while a missing boolean extra keeps the field's current
 * value.
 */
package zgxt.business.member.extract.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MyExcerptActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MyExcerptActivity substitute = (MyExcerptActivity)target;
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    substitute.refresh = substitute.getIntent().getBooleanExtra("refresh", substitute.refresh);
    substitute.login = substitute.getIntent().getBooleanExtra("login", substitute.login);
    substitute.share = substitute.getIntent().getBooleanExtra("share", substitute.share);
    // The field itself is the fallback, so hideHeader, initialised to false, stays false when the
    // extra is absent.
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
  }
}
