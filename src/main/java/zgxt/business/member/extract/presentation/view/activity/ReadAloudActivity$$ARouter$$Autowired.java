/*
 * Copies two string extras from the launching Intent into a ReadAloudActivity's routed fields when
 * ARouter injects it, after first looking up ARouter's serialization service.
 */
package zgxt.business.member.extract.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ReadAloudActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a ReadAloudActivity; any other object fails this cast with a
    // ClassCastException before any field is set.
    ReadAloudActivity substitute = (ReadAloudActivity)target;
    substitute.readingId = substitute.getIntent().getStringExtra("");
    substitute.practiceWritingId = substitute.getIntent().getStringExtra("practice_writing_id");
  }
}
