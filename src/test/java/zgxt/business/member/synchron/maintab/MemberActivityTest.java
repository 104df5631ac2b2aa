/*
 * Robolectric tests of the old member page and the lecture video player, built on MemberTest,
 * whose next and await this file uses. The member page opens through ARouter and is taken with
 * next. The player also opens through ARouter, but openPlayer catches the started intent and
 * builds the activity with a controller, so tests can drive configuration changes and teardown.
 * Each player test first accepts the mobile-data tip that holds playback back. Each cast test adds
 * one receiver to RECEIVERS, connects the cast manager and initialises the view manager before
 * castToTheTv, then clears RECEIVERS in finally.
 */
package zgxt.business.member.synchron.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.media.movie.view.RealVideoPlayer;
import service.media.movie.view.VideoPlayerContainer;
import service.throwscreen.ThrowScreenManager;
import service.tsui.view.RealThrowScreenView;
import service.tsui.view.ThrowScreenViewManager;

import uniform.custom.widget.tablayout.CommonTabLayout;
import zgxt.business.member.MemberTest;
import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.presentation.view.activity.MemberActivity;
import zgxt.business.member.synchron.maintab.presentation.view.activity.VideoPlayActivity;

/** The old member page with its three tabs, and the lecture video player its courses open (full screen, cast). */
public class MemberActivityTest extends MemberTest {

    @Test
    public void oldMemberPageShowsItsThreeTabsAndSwitchesBetweenThem() {
        ARouter.getInstance().build("/learn/oldMember").navigation();
        MemberActivity page = next(MemberActivity.class);
        ViewPager pager = page.findViewById(R.id.vp_pager);
        // The pager's adapter being set is taken as the sign that the page has loaded.
        await(() -> pager.getAdapter() != null);
        // loaded: the reload button of the error layout is not shown
        assertFalse(page.findViewById(R.id.reload_tv).isShown());
        CommonTabLayout tabs = page.findViewById(R.id.tab_layout);
        // There are three tab views; clicking the third switches the pager to index 2 right away.
        assertEquals(3, tabs.getChildCount());
        assertEquals("名著课", ((TextView) tabs.getChildAt(2)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        // The route started this page without a controller, so it is ended here.
        page.finish();
    }

    @Test
    public void videoPlayerFetchesTheLecturePlaysItOnceMobileDataIsAcceptedAndGoesFullScreen() {
        // Playback waits behind the mobile-data tip: the test waits for the tip to show, checks
        // its text and clicks it to continue.
        ActivityController<VideoPlayActivity> screen = openPlayer("v1");
        VideoPlayActivity player = screen.get();
        TextView tips = player.findViewById(service.media.R.id.tv_wifi_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);
        assertEquals("非Wi-Fi环境，20M流量，点击继续播放", tips.getText().toString());
        tips.performClick();
        VideoPlayerContainer container = player.findViewById(R.id.vpc_course_video);
        RealVideoPlayer video = container.findViewById(service.media.R.id.fl_real_player);
        // Before full screen, the player view sits directly in the page's container.
        assertSame(container, video.getParent());

        // full screen asks for landscape; the turned screen keeps the page and puts the playing video over it
        video.findViewById(service.media.R.id.iv_change_to_whole).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, player.getRequestedOrientation());
        // setQualifiers together with configurationChange simulates turning the device. The
        // assertSame after it shows that the same activity instance survives the change instead of
        // being recreated.
        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange();
        assertSame(player, screen.get());
        // In full screen the video hangs under android.R.id.content. Pressing the button again and
        // turning back to portrait returns it to the container.
        assertSame(player.findViewById(android.R.id.content), video.getParent());
        video.findViewById(service.media.R.id.iv_change_to_whole).performClick();
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange();
        assertSame(container, video.getParent());

        // Closing finishes the page, and the container gives up its player.
        player.findViewById(R.id.iv_video_close).performClick();
        assertTrue(player.isFinishing());
        assertFalse(container.hasPlayer());
    }

    @Test
    public void castsTheLectureToATvFollowsItsPositionAndExits() {
        // as ZgxtAppProxy starts the cast service; one TV is on the network
        ThrowScreenManager.getInstance().connect("THROW_SCREEN_APP_ID", "");
        ThrowScreenViewManager.getInstance().init();
        // Adding the one receiver to RECEIVERS makes it the single entry the cast dialog lists.
        LelinkServiceInfo tv = new LelinkServiceInfo("客厅电视", "192.168.1.20", "tv1");
        LelinkSourceSDK.RECEIVERS.add(tv);
        try {
            VideoPlayActivity player = openPlayer("v1").get();
            RealThrowScreenView castView = castToTheTv(player);
            VideoPlayerContainer container = player.findViewById(R.id.vpc_course_video);

            // the TV reports where it plays: the cast view follows it
            LelinkSourceSDK.receiverPosition(tv, 600, 150);
            // Of the two numbers reported, the cast service's video entity records 150 as the play
            // position.
            assertEquals(150, ZgxtServiceTransfer.$().getThrowScreenService().getThrowScreenVideoEntity().getPlayPosition());

            // 退出投屏, 确定: the TV lets go, the local copy of the same lecture stops
            castView.findViewById(service.tsui.view.R.id.tv_close_screen).performClick();
            // The close button asks for confirmation in a dialog. Confirming leaves no connected
            // device, and the local container no longer holds a player.
            ShadowDialog.getLatestDialog().findViewById(service.tsui.view.R.id.tv_confirm).performClick();
            assertNull(ThrowScreenManager.getInstance().getConnectedDevice());
            assertFalse(container.hasPlayer());
            player.findViewById(R.id.iv_video_close).performClick();
        } finally {
            // Cleared in finally whether or not the assertions passed, so the receiver does not
            // remain for later tests.
            LelinkSourceSDK.RECEIVERS.clear();
        }
    }

    @Test
    public void castViewOfAClosedPlayerIsNoLongerToldOfTheCast() {
        ThrowScreenManager.getInstance().connect("THROW_SCREEN_APP_ID", "");
        ThrowScreenViewManager.getInstance().init();
        LelinkSourceSDK.RECEIVERS.add(new LelinkServiceInfo("客厅电视", "192.168.1.20", "tv1"));
        try {
            ActivityController<VideoPlayActivity> screen = openPlayer("v1");
            View playOrPause = castToTheTv(screen.get()).findViewById(service.tsui.view.R.id.iv_play_or_pause);
            // The play-or-pause button starts out selected while the TV plays.
            assertTrue(playOrPause.isSelected());
            // the page is closed while the TV plays on, then the cast is paused: the cast service holds nothing of the page
            screen.get().findViewById(R.id.iv_video_close).performClick();
            // The page is destroyed through its controller before the cast is paused. The button
            // of the closed page stays selected, showing that the cast no longer updates it.
            screen.pause().stop().destroy();
            ZgxtServiceTransfer.$().getThrowScreenService().pause();
            assertTrue(playOrPause.isSelected());
            // Ends the cast started above.
            ZgxtServiceTransfer.$().getThrowScreenService().stop();
        } finally {
            LelinkSourceSDK.RECEIVERS.clear();
        }
    }

    /** Plays the lecture and casts it to the one TV on the network; gives the cast view the player shows. */
    private static RealThrowScreenView castToTheTv(VideoPlayActivity player) {
        // Plays first by accepting the mobile-data tip. The container's TV button then opens a
        // dialog of receivers, whose list is awaited until it holds exactly one entry.
        TextView tips = player.findViewById(service.media.R.id.tv_wifi_tips);
        await(() -> tips.getVisibility() == View.VISIBLE);
        tips.performClick();
        VideoPlayerContainer container = player.findViewById(R.id.vpc_course_video);
        container.findViewById(service.media.R.id.iv_operate_tv).performClick();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(service.tsui.view.R.id.rl_view);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        // The layout creates the entry's child view so it can be clicked.
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        ViewGroup casts = player.findViewById(R.id.tsc);
        // The last child of the tsc group is taken as the cast view that was just added.
        return (RealThrowScreenView) casts.getChildAt(casts.getChildCount() - 1);
    }

    /** The player screen as the lecture list opens it. */
    private static ActivityController<VideoPlayActivity> openPlayer(String lecture) {
        // Robolectric records the started intent rather than launching it, so the test waits for
        // it. getNextStartedActivity then takes it off the queue, and the intent is used to build
        // and set up the activity.
        ARouter.getInstance().build("/videoView/page").withString("lecture_id", lecture).withString("ktype", "1").navigation();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).setup();
    }
}
