/*
 * Web page at route /shop/package whose url, title, refresh, share and header settings come from
 * intent extras. initContent fills those fields, wires the header's back icon to finish,
 * subscribes to the purchase-success event and then lets the base class build the page. onEvent
 * closes the page when that event arrives, and onDestroy unsubscribes.
 */
package zgxt.business.member.shoppackage;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;

import service.extension.web.BaseWebActivity;

import uniform.custom.utils.StatusBarUtil;
import uniform.custom.widget.CustomHeaderView;

import zgxt.business.member.R;
import uniform.custom.constants.EventConstants;

@Route(path = "/shop/package")
public class ShopPackageActivity extends BaseWebActivity implements  EventListener {
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "refresh")
    protected boolean refresh;
    @Autowired(name = "login")
    protected boolean login;
    @Override
    protected Object getLayoutRes() {
        return R.layout.activity_shoppackage;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected boolean hasShareButton() {
        return share;
    }

    @Override
    protected boolean hasHeader() {
        // Returns the hideheader extra, which defaults to true.
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return refresh;
    }

    @Override
    protected String getUrl2() {
        return url;
    }

    CustomHeaderView header;
    @Autowired(name = "title")
    protected String title= "";
    @Autowired(name = "share")
    protected boolean share = false;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = true;
    private String serviceActivityName = "CustomerServiceActivity";
    private String extra = "";

    @Override
    protected void initContent(Intent intent) {
        // Injection must come before super.initContent so that the overridden getters already
        // return the intent values when the base class runs.
        ARouter.getInstance().inject(this);
        header = findViewById(R.id.header);
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, this);
        if (containerLayout!= null ) {
            // Turned off so the page draws under the status bar. The header padding set at the end
            // keeps the header's content clear of the status bar.
            containerLayout.setFitsSystemWindows(false);
        }
        header.setVisibility(View.VISIBLE);
        header.leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        super.initContent(intent);
        //标题栏
        header.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
    }

    // closes the page once event 12 is dispatched
    @Override
    public void onEvent(EventMessage message) {
        if (message.getType() == EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS) {
            // Skips finish when the page is already closing.
            if (!isFinishing())
                finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the subscribe in initContent so the dispatcher stops calling this page once
        // it is destroyed.
        EventDispatcher.getInstance().unsubscribe(EventConstants.EVENT_BUY_CORRECTION_PACKAGE_SUCCESS, this);
    }
    @Override
    protected String getHeadColor() {
        return null;
    }
}
