package zgxt.business.member.synchron.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;

import uniform.custom.widget.tablayout.CommonTabLayout;
import zgxt.business.member.MemberTest;
import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.presentation.view.activity.MemberActivity;
import zgxt.business.member.synchron.maintab.presentation.view.activity.VideoPlayActivity;

/** The old member page with its three tabs, and the lecture video player its courses open. */
public class MemberActivityTest extends MemberTest {

    @Test
    public void oldMemberPageShowsItsThreeTabsAndSwitchesBetweenThem() {
        ARouter.getInstance().build("/learn/oldMember").navigation();
        MemberActivity page = next(MemberActivity.class);
        ViewPager pager = page.findViewById(R.id.vp_pager);
        await(() -> pager.getAdapter() != null);
        CommonTabLayout tabs = page.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getChildCount());
        assertEquals("名著课", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        page.finish();
    }

    @Test
    public void videoPlayerFetchesTheLectureAndPlaysItOnceMobileDataIsAccepted() {
        ARouter.getInstance().build("/videoView/page").withString("lecture_id", "v1").withString("ktype", "1").navigation();
        VideoPlayActivity player = next(VideoPlayActivity.class);
        TextView tips = player.findViewById(service.media.R.id.tv_wifi_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("非Wi-Fi环境，20M流量，点击继续播放", tips.getText().toString());
        tips.performClick();
        assertNotNull(player.findViewById(service.media.R.id.fl_real_player));
        player.findViewById(R.id.iv_video_close).performClick();
        assertTrue(player.isFinishing());
    }
}
