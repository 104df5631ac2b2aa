/*
 * Web page for the excerpt ranking list, which AmericanActivity opens after login with only a url
 * extra. ARouter injects the optional extras into the annotated fields at the start of
 * initContent, and the overridden getters hand them to the base web page. The header's rule button
 * is relabelled and coloured, and on click it asks the page to show its rules dialog.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import service.extension.web.BaseWebActivity;

import zgxt.business.member.R;

@Route(path = "/member/american_rankList")
public class AmericanRankListActivity extends BaseWebActivity {
    @Autowired(name = "title")
    protected String pageTitle;
    @Autowired(name = "url")
    protected String webUrl;
    @Autowired(name = "refresh")
    protected boolean needRefresh;
    @Autowired(name = "login")
    protected boolean needLogin;
    @Autowired(name = "share")
    protected boolean needShare;
    @Autowired(name = "head_color")
    protected String headColor;
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return needShare;
    }

    @Override
    protected boolean hasHeader() {
        // Returns the hideheader extra as is, false when it is absent.
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    @Override
    protected String getUrl2() {
        return webUrl;
    }

    @Override
    protected String getHeadColor() {
        return headColor;
    }

    @Override
    protected void initContent(Intent intent) {
        // Injection must come first so that the getters return the extras during
        // super.initContent.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
        // headerView is used only after super.initContent, which must have set it up.
        headerView.ruleButton.setText(getString(R.string.str_member_american_rule));
        headerView.ruleButton.setTextColor(ContextCompat.getColor(this, R.color.color_333333));
    }

    @Override
    protected void initData3() {
        super.initData3();
        headerView.ruleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The script function name comes from the eventDispatchFunction argument, an empty
                // string when absent; showRulesDialog is passed as the event with no data.
                eventDispatch(getArg("eventDispatchFunction", ""), "showRulesDialog", null);
            }
        });

    }

    @Override
    public void onBackClicked() {
        finish();
    }
}
