/*
 * Copies the launch intent's courseId, chapterId, sort and sourceType extras into the matching
 * public fields of a PlayActivity when ARouter injection runs on it, so the activity can read them
 * as plain fields.
 */
package zgxt.business.mediaplay.audio.play.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlayActivity substitute = (PlayActivity)target;
    // getStringExtra returns null when the extra is absent, so in that case the empty-string
    // defaults on the fields are replaced by null.
    substitute.courseId = substitute.getIntent().getStringExtra("courseId");
    substitute.chapterId = substitute.getIntent().getStringExtra("chapterId");
    substitute.sort = substitute.getIntent().getIntExtra("sort", substitute.sort);
    substitute.sourceType = substitute.getIntent().getIntExtra("sourceType", substitute.sourceType);
  }
}
