package service.live;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

import service.live.service.LiveShareService;

public class LiveManager$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LiveManager substitute = (LiveManager)target;
    substitute.shareService = (LiveShareService)ARouter.getInstance().build("/liveshare/share").navigation();
  }
}
