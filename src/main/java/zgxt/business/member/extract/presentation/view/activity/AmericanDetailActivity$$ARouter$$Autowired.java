/*
 * Copies intent extras into AmericanDetailActivity's annotated fields when ARouter injects it,
 * which the activity does at the start of initContent. String extras are read directly, so an
 * absent key leaves null. Boolean and int extras fall back to the field's current value, so
 * hideheader stays false and type and position stay 0 when absent.
 */
package zgxt.business.member.extract.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AmericanDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException for any other target type.
    AmericanDetailActivity substitute = (AmericanDetailActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.webUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.needShare = substitute.getIntent().getBooleanExtra("share", substitute.needShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
    substitute.articleId = substitute.getIntent().getStringExtra("id");
    substitute.articleType = substitute.getIntent().getIntExtra("type", substitute.articleType);
    substitute.position = substitute.getIntent().getIntExtra("position", substitute.position);
  }
}
