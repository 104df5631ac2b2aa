/*
 * Reads five string extras from the launching intent of a DuobeiLiveActivity and assigns them to
 * its matching public fields, after looking up a SerializationService through the router.
 */
package service.live.duobei.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DuobeiLiveActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DuobeiLiveActivity substitute = (DuobeiLiveActivity)target;
    // Each read stores whatever getStringExtra returns, so an absent extra replaces the field's
    // empty-string default with null.
    substitute.kid = substitute.getIntent().getStringExtra("dby_kid");
    substitute.subKid = substitute.getIntent().getStringExtra("dby_sub_kid");
    substitute.roomId = substitute.getIntent().getStringExtra("dby_roomid");
    substitute.uid = substitute.getIntent().getStringExtra("dby_uid");
    substitute.nickname = substitute.getIntent().getStringExtra("dby_nickname");
  }
}
