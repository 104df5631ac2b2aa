/*
 * Copies the routing extras into the playback activity's public fields when ARouter injects it.
 * The target is cast to DuobeiPlaybackActivity, and each field is read from its Intent under its
 * "dby_" key. getStringExtra returns null for an absent key, so a missing extra replaces a field's
 * initial value, such as the empty string on kid, with null.
 */
package service.live.duobei.presentation.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class DuobeiPlaybackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    DuobeiPlaybackActivity substitute = (DuobeiPlaybackActivity)target;
    substitute.kid = substitute.getIntent().getStringExtra("dby_kid");
    substitute.subKid = substitute.getIntent().getStringExtra("dby_sub_kid");
    substitute.roomId = substitute.getIntent().getStringExtra("dby_roomid");
    substitute.uid = substitute.getIntent().getStringExtra("dby_uid");
    substitute.nickname = substitute.getIntent().getStringExtra("dby_nickname");
  }
}
