/*
 * Copies launch extras from a FmGiftListActivity's Intent into its route-annotated fields when
 * ARouter injection is requested for it. Absent string extras become null.
 */
package zgxt.business.usercenter.view.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class FmGiftListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        FmGiftListActivity substitute = (FmGiftListActivity) target;
        substitute.pageTitle = substitute.getIntent().getStringExtra("title");
        substitute.pageUrl = substitute.getIntent().getStringExtra("url");
        substitute.needRefresh = substitute.getIntent().getBooleanExtra("refresh", substitute.needRefresh);
        substitute.needLogin = substitute.getIntent().getBooleanExtra("login", substitute.needLogin);
        // Boolean extras fall back to the current field value. With no "share" extra,
        // FmGiftListActivity keeps its default of true.
        substitute.showShare = substitute.getIntent().getBooleanExtra("share", substitute.showShare);
        substitute.hideHeader = substitute.getIntent().getBooleanExtra("hideheader", substitute.hideHeader);
    }
}
