/*
 * Web page at route /class/expand/webview whose title, url, share, refresh, header setting and
 * head color are all taken from intent extras. Each getter returns the matching field to the base
 * class.
 */
package zgxt.business.member.synchron.classexpand.presentation.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import service.extension.web.BaseWebActivity;

/**
 * 班级扩展界面
 */

@Route(path = "/class/expand/webview")
public class ClassExpandActivity extends BaseWebActivity {

    @Autowired(name = "title")
    protected String title;
    @Autowired(name = "url")
    protected String url;
    @Autowired(name = "refresh")
    protected boolean refresh;
    @Autowired(name = "login")
    protected boolean login;
    @Autowired(name = "share")
    protected boolean share;
    @Autowired(name = "head_color")
    protected String headColor;

    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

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
        // Returns the hideheader extra, which is false unless the intent sets it.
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

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent intent) {
        /**解析Intent中的参数*/
        ARouter.getInstance().inject(this);
        // Runs after injection so that the getters hand the base class the intent values rather
        // than the field defaults.
        super.initContent(intent);
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        // Closes the page after the base back handling has run.
        finish();
    }
}
