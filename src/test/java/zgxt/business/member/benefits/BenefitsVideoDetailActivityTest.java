/*
 * Signs in, opens the member page by route and switches its pager to the second tab, the welfare
 * courses. The test waits until that tab's list holds three courses, then lays out the window so
 * the first row has a view holder, and clicks the course title. The detail activity's web fragment
 * must load the course's boondetails page. The test then feeds the page's playVideo bridge message
 * to the WebChromeClient. A play tap shows the non-Wi-Fi tip, and tapping the tip brings up the
 * real player container.
 */
package zgxt.business.member.benefits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import service.extension.web.BaseWebFragment;
import zgxt.business.member.MemberTest;
import zgxt.business.member.R;
import zgxt.business.member.benefits.detail.presentation.view.activity.BenefitsVideoDetailActivity;
import zgxt.business.member.synchron.maintab.presentation.view.activity.MemberActivity;

/**
 * The welfare courses of the member page: a course's title opens its detail, whose page hands the video to the header
 * (the page's playVideo bridge call with the course's video), which plays it for a signed-in user.
 */
public class BenefitsVideoDetailActivityTest extends MemberTest {

    @Test
    public void pagesVideoPlaysInTheHeader() throws InterruptedException {
        signIn();
        ARouter.getInstance().build("/learn/oldMember").navigation();
        MemberActivity member = next(MemberActivity.class);
        ViewPager pager = member.findViewById(R.id.vp_pager);
        // The pager's adapter is set after the activity starts, so the test waits for it.
        await(() -> pager.getAdapter() != null);
        pager.setCurrentItem(1);
        // Assumes the second tab's fragment already has its view once that tab is current.
        View welfare = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView courses = welfare.findViewById(R.id.swipe_target);
        await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 3);
        View root = member.getWindow().getDecorView();
        // Without an exact measure and layout, the RecyclerView lays out no rows, and
        // findViewHolderForAdapterPosition returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        TextView title = courses.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_benefits_title);
        assertEquals("古诗里的春天", title.getText().toString());
        title.performClick();

        BenefitsVideoDetailActivity detail = next(BenefitsVideoDetailActivity.class);
        BaseWebFragment page = (BaseWebFragment) detail.getSupportFragmentManager().findFragmentById(R.id.benefits_content);
        String url = shadowOf(page.getWebView()).getLastLoadedUrl();
        // The detail page URL ends with the clicked course's kid, k1.
        assertTrue(url.endsWith("/boondetails?kid=k1"));
        // the cast view waits beneath the video until a cast brings it to the front
        ViewGroup top = (ViewGroup) detail.findViewById(R.id.video).getParent();
        assertEquals(0, top.indexOfChild(detail.findViewById(R.id.tsc_throw_screen)));

        // Builds a bridge message in the prompt format: handler, action, params, callback id and a
        // sync message type. The params name video m1, video type 1, course k1 and audition flag
        // 1.
        JSONObject call = new JSONObject().fluentPut("handler", "MediaHandler").fluentPut("action", "playVideo")
                .fluentPut("params", new JSONObject().fluentPut("video_id", "m1").fluentPut("video_type", "1")
                        .fluentPut("kid", "k1").fluentPut("is_audition", "1"))
                .fluentPut("callbackId", "1").fluentPut("msgType", "sync");
        // Calls onJsPrompt directly with the message as the prompt text, as the WebView would for
        // the page's call. The result's listener ignores the answer.
        shadowOf(page.getWebView()).getWebChromeClient().onJsPrompt(page.getWebView(), url, call.toJSONString(), "",
                new JsPromptResult(result -> { }));
        Thread.sleep(600); // the double-click window of an earlier test's tap
        detail.findViewById(service.media.R.id.iv_start_play).performClick();
        TextView tips = detail.findViewById(service.media.R.id.tv_wifi_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("非Wi-Fi环境，20M流量，点击继续播放", tips.getText().toString());
        // Tapping the tip continues playback, after which the real player container must exist.
        tips.performClick();
        assertNotNull(detail.findViewById(service.media.R.id.fl_real_player));
    }
}
