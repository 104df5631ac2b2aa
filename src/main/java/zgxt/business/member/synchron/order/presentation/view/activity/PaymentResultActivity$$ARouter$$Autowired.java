/*
 * Copies intent extras into PaymentResultActivity's fields, one key per field, when ARouter's
 * inject is called on that activity. String fields become null when their extra is missing. The
 * booleans and the int type pass their current field value as the default, so type stays 0 if its
 * extra is absent.
 */
package zgxt.business.member.synchron.order.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PaymentResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PaymentResultActivity substitute = (PaymentResultActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.pageUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.shareEnabled = substitute.getIntent().getBooleanExtra("share", substitute.shareEnabled);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
    // The type set by OrderActivity's success paths for types 1 and 2 lands here.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
  }
}
