/*
 * Fills the fields of EditStudentInfoActivity from its launch intent: title and url as strings,
 * and refresh, login, share and hideheader as booleans. A boolean field keeps its current value
 * when its extra is absent, while a missing string extra sets the field to null.
 */
package zgxt.business.usercenter.student.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class EditStudentInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be an EditStudentInfoActivity; any other object throws ClassCastException
    // here.
    EditStudentInfoActivity substitute = (EditStudentInfoActivity)target;
    substitute.pageTitle = substitute.getIntent().getStringExtra("title");
    substitute.pageUrl = substitute.getIntent().getStringExtra("url");
    substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
    substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
    substitute.needShare = substitute.getIntent().getBooleanExtra("share", substitute.needShare);
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
  }
}
