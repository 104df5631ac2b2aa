/*
 * Fills a PracticeWritingActivity's fields from the intent extras under "type", "id",
 * "practice_writing_id", "title" and "isModify". A missing string extra becomes null.
 */
package zgxt.business.member.extract.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PracticeWritingActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PracticeWritingActivity substitute = (PracticeWritingActivity)target;
    // Missing type and isModify extras keep the fields' current values, which are 0 and false
    // unless set earlier.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.id = substitute.getIntent().getStringExtra("id");
    substitute.practiceWritingId = substitute.getIntent().getStringExtra("practice_writing_id");
    substitute.title = substitute.getIntent().getStringExtra("title");
    substitute.isModify = substitute.getIntent().getBooleanExtra("isModify", substitute.isModify);
  }
}
