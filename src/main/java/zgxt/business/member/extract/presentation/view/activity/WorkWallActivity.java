/*
 * Shows a work-wall page in the base web container, set up from launch extras, with a
 * question-mark icon in the header. Tapping that icon asks the page, through its event dispatch
 * function, to show its rules dialog.
 */
package zgxt.business.member.extract.presentation.view.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import service.extension.web.BaseWebActivity;

import zgxt.business.member.R;

/**
 * @ClassName: WorkWallActivity
 * @PackageName: zgxt.business.member.extract.presentation.view.activity
 * @Description: 作品墙
 */
@Route(path = "/member/work_wall")
public class WorkWallActivity extends BaseWebActivity {

    @Override
    protected void initContent(Intent intent) {
        // Injection runs first so the getters return intent values during base setup; the header
        // icon is configured only after that setup returns.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
        headerView.rightIcon.setImageResource(R.drawable.ic_question_mark);
        headerView.rightIcon.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The click sends "showRulesDialog" to the page function named by the
        // eventDispatchFunction argument, or to an empty name when that argument is unset.
        headerView.rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 触发弹窗
                eventDispatch(getArg("eventDispatchFunction", ""), "showRulesDialog", null);
            }
        });
    }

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
    public void onBackClicked() {
        finish();
    }

    /**
     * Filled from same-named extras by injection in initContent, and exposed to the base page
     * through the getters above.
     */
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
    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;
    @Autowired(name = "head_color")
    protected String headColor;

}
