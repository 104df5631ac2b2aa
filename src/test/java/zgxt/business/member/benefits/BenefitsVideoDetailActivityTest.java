package zgxt.business.member.benefits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import service.extension.web.BaseWebFragment;
import stubs.server.LocalServer;
import zgxt.business.member.MemberTest;
import zgxt.business.member.R;
import zgxt.business.member.benefits.detail.presentation.view.activity.BenefitsVideoDetailActivity;

/** The welfare video detail: its course page hands the video to the header, which plays it for a signed-in user. */
public class BenefitsVideoDetailActivityTest extends MemberTest {

    @Test
    public void pagesVideoPlaysInTheHeader() throws InterruptedException {
        logIn();
        String url = server.url(LocalServer.H5) + "boondetails?kid=k1";
        ARouter.getInstance().build("/benefits/detail").withString("url", url).navigation();
        BenefitsVideoDetailActivity detail = next(BenefitsVideoDetailActivity.class);
        BaseWebFragment page = (BaseWebFragment) detail.getSupportFragmentManager().findFragmentById(R.id.benefits_content);
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());

        page.onExtraBridge("MediaHandler", "playVideo", false, "", "", new JSONObject().fluentPut("video_id", "v1")
                .fluentPut("video_type", "1").fluentPut("video_size", "20M").fluentPut("is_audition", "1"));
        Thread.sleep(600); // the double-click window of an earlier test's tap
        detail.findViewById(service.media.R.id.iv_start_play).performClick();
        TextView tips = detail.findViewById(service.media.R.id.tv_wifi_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);
        tips.performClick();
        assertNotNull(detail.findViewById(service.media.R.id.fl_real_player));
    }
}
