/*
 * Copies the launching intent's extras onto DoExerciseActivity's route fields when the activity
 * calls ARouter.getInstance().inject(this). String extras become null when absent, while boolean
 * extras fall back to the field's current value.
 */
package zgxt.business.member.synchron.doexercise.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DoExerciseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DoExerciseActivity substitute = (DoExerciseActivity)target;
    substitute.titleText = substitute.getIntent().getStringExtra("title");
    substitute.url = substitute.getIntent().getStringExtra("url");
    // The current field value is the default, so a missing "refresh" extra leaves the field as it
    // was.
    substitute.refresh = substitute.getIntent().getBooleanExtra("refresh", substitute.refresh);
    substitute.login = substitute.getIntent().getBooleanExtra("login", substitute.login);
    substitute.share = substitute.getIntent().getBooleanExtra("share", substitute.share);
    // The key is lowercase "hideheader" while the field is hideHeader; keys must match the
    // @Autowired names exactly.
    substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    substitute.headColor = substitute.getIntent().getStringExtra("head_color");
  }
}
