/*
 * Activity reached through the /benefits/detail route that puts a BenefitsVideoDetailHeader above
 * a MemberBenefitsDetailFragment showing the url page. The fragment sends video info into the
 * header through setVideoInfo. A VideoHistoryReporter is given the header's
 * setPlayerWatchListener. Back finishes the activity, and share does nothing.
 */
package zgxt.business.member.benefits.detail.presentation.view.activity;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import uniform.custom.activity.BaseAppCompatActivity;
import zgxt.business.member.R;
import zgxt.business.member.benefits.detail.presentation.report.VideoHistoryReporter;
import zgxt.business.member.benefits.detail.presentation.view.fragment.MemberBenefitsDetailFragment;
import zgxt.business.member.benefits.list.presentation.view.widget.BenefitsVideoDetailHeader;
import zgxt.business.member.benefits.list.presentation.view.widget.HeaderClickListener;

/**
 * Welfare video detail: the video header above the course's H5 page (url). The page's playVideo fills the header,
 * whose watch listener reports the viewing history.
 */
@Route(path = "/benefits/detail")
public class BenefitsVideoDetailActivity extends BaseAppCompatActivity implements HeaderClickListener {

    @Autowired(name = "url")
    protected String url;

    private BenefitsVideoDetailHeader header;

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_benefits_video_detail;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // Injection fills url from the intent extras, so it must run before url is passed to the
        // fragment.
        ARouter.getInstance().inject(this);
        header = findViewById(R.id.benefits_header);
        header.setBenefitsVideoDetailHeaderClickCallback(this);
        // The reporter receives only the header's setPlayerWatchListener, as a method reference.
        header.setBenefitsVideoDetailPresenter(new VideoHistoryReporter(header::setPlayerWatchListener));
        MemberBenefitsDetailFragment fragment = new MemberBenefitsDetailFragment();
        fragment.setArgument("url", url).setArgument("hideheader", false);
        fragment.setBenefitsWidget(header::setVideoInfo);
        getSupportFragmentManager().beginTransaction().replace(R.id.benefits_content, fragment).commit();
    }

    @Override
    public void onBackClicked() {
        finish();
    }

    @Override
    public void onShareClicked() {
    }

    @Override
    protected void onDestroy() {
        // Header resources are freed before the base class finishes teardown.
        header.releaseResources();
        super.onDestroy();
    }
}
