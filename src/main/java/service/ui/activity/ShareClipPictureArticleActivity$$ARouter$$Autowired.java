/*
 * Runs when ARouter injects into the share activity: it looks up the SerializationService, then
 * copies the "share_id" and "share_type" string extras from the activity's launching intent into
 * its public fields.
 */
package service.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShareClipPictureArticleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject is given any object other than this activity.
    ShareClipPictureArticleActivity substitute = (ShareClipPictureArticleActivity)target;
    substitute.shareId = substitute.getIntent().getStringExtra("share_id");
    substitute.shareType = substitute.getIntent().getStringExtra("share_type");
  }
}
