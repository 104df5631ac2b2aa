/*
 * Drives the old member page under Robolectric: it routes to /learn/oldMember, takes the first
 * tab's fragment from the ViewPager's adapter and reads its course RecyclerView. Rows are laid out
 * on demand by row before they are read or tapped. The first test signs in and loads the Me tab so
 * the student is known, checks the course rows, then taps two previews before and after membership
 * is granted on its own LocalServer; played reads the player intent each tap started. The second
 * test re-routes the course endpoints mid-test and picks another grade through the popup, and the
 * third drives GradeTermPopWindow on its own.
 */
package zgxt.business.member.synchron.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;



import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import service.extension.web.BaseWebActivity;
import stubs.server.LocalServer;
import stubs.server.UsercenterEndpoints;
import zgxt.business.member.MemberTest;
import zgxt.business.member.R;
import zgxt.business.member.sevenvip.presentation.view.activity.SevenVipActivity;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.presentation.view.activity.MemberActivity;
import zgxt.business.member.synchron.maintab.presentation.view.activity.VideoPlayActivity;
import zgxt.business.member.synchron.maintab.presentation.view.fragment.MemberSynchronizationFragment;
import zgxt.business.member.synchron.maintab.presentation.view.widget.GradeTermPopWindow;
import zgxt.business.usercenter.mylisten.presentation.view.fragment.MyFragment;

/**
 * The old member page's synchronous-study tab shows the chosen unit's courses from the server; a trial preview plays
 * for everyone, a members-only one is refused with the membership offer until the student is a member.
 */
public class MemberSynchronizationFragmentTest extends MemberTest {

    @Test
    public void tabShowsTheUnitsCoursesAndPlaysThePreviewsTheStudentMayWatch() throws Exception {
        // memberships of this test only: a server of its own
        LocalServer own = ownServer();
        // Built here but set up only after signIn, so MyFragment loads the signed-in student;
        // finally destroys it.
        ActivityController<Host> me = Robolectric.buildActivity(Host.class);
        // Stays null until navigation has produced the page, so finally finishes it only when it
        // was opened.
        MemberActivity page = null;
        try {
            signIn();
            // the Me tab loads the signed-in student with its membership
            me.setup().get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MyFragment()).commitNow();
            // Blocks until the Me tab's load has put student S1001 into the user center; the
            // membership checks below read that state.
            await(() -> "S1001".equals(BusinessTransfer.$().getUserCenter().getStudentNo()));
            ARouter.getInstance().build("/learn/oldMember").navigation();
            page = next(MemberActivity.class);
            ViewPager pager = page.findViewById(R.id.vp_pager);
            // The adapter is set later than the activity starts, so item 0 is taken only once it
            // is there.
            await(() -> pager.getAdapter() != null);
            MemberSynchronizationFragment tab = (MemberSynchronizationFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(0);
            RecyclerView courses = tab.getView().findViewById(R.id.sync_view);
            // a header each over the two previews, the live lesson, the unit test and the extension of unit 11
            await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 9);
            // With a header over each section, position 0 is the preview header, 1 and 2 the
            // previews and 3 the live header, so position 4 is the live lesson.
            assertEquals("直播 11", text(row(courses, 4), R.id.tv_course_title));
            assertEquals("预习 11", text(row(courses, 1), R.id.tv_pre_title));

            // Position 1 is the trial preview, so it plays without membership; played checks
            // course k11 and returns lecture l11.
            tapPreview(courses, 1);
            assertEquals("l11", played(page));
            // The members-only preview at 2 opens SevenVipActivity instead, its web view on the
            // member-bar offer with type 3.
            tapPreview(courses, 2);
            assertTrue(shadowOf(((BaseWebActivity) next(SevenVipActivity.class)).getWebView()).getLastLoadedUrl()
                    .endsWith("member-bar?type=3"));

            // Grants 30 days on this test's server, then refreshVipStatus re-reads it; the await
            // makes sure isVip is true before the same tap is retried.
            UsercenterEndpoints.grantVip(own, "S1001", "30");
            BusinessTransfer.$().getUserCenter().refreshVipStatus(null);
            await(() -> BusinessTransfer.$().getUserCenter().isVip());
            // The same row now plays, as lecture m11.
            tapPreview(courses, 2);
            assertEquals("m11", played(page));
        } finally {
            // Cleanup sits in finally so a failed assertion does not leave the page, the host or
            // this test's server running; pointAtServer runs after own is stopped.
            if (page != null) {
                page.finish();
            }
            me.destroy();
            own.stop();
            pointAtServer();
        }
    }

    /** A grade and term with no units yet: the last grade's unit tabs go, and its unit is asked for no more. */
    @Test
    public void aGradeWithoutUnitsDropsTheLastGradesUnits() throws Exception {
        // A server of its own, because course/course/info and course/course/index are re-routed
        // below.
        LocalServer own = ownServer();
        MemberActivity page = null;
        try {
            ARouter.getInstance().build("/learn/oldMember").navigation();
            page = next(MemberActivity.class);
            ViewPager pager = page.findViewById(R.id.vp_pager);
            await(() -> pager.getAdapter() != null);
            View tab = ((FragmentPagerAdapter) pager.getAdapter()).getItem(0).getView();
            RecyclerView units = tab.findViewById(R.id.rl_view_title), courses = tab.findViewById(R.id.sync_view);
            // The first load's state before switching grades: two unit tabs and nine course rows.
            await(() -> units.getAdapter().getItemCount() == 2 && courses.getAdapter().getItemCount() == 9);
            // A thread-safe list, since the server's handler adds to it while the test's await
            // reads it.
            List<String> asked = new CopyOnWriteArrayList<>();
            // Registered only after the first load, so that load still got the real units; the new
            // grade answers with default_unit 0 and an empty unit_list.
            own.on(LocalServer.API + "course/course/info", r -> new JSONObject().fluentPut("grade", "4").fluentPut("term", "1")
                    .fluentPut("default_unit", 0).fluentPut("unit_list", new JSONArray()));
            // Records each unit the page asks courses for; an empty answer is enough.
            own.on(LocalServer.API + "course/course/index", r -> {
                asked.add(r.param("unit"));
                return new JSONObject();
            });
            // Opens the grade popup, found as the application's latest popup window, picks grade
            // row 1 and confirms.
            tab.findViewById(R.id.grade_selector_linear1).performClick();
            View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            row(popup.findViewById(R.id.rl_grade), 1).performClick();
            popup.findViewById(R.id.tv_confirm).performClick();
            await(() -> !asked.isEmpty());
            // Exactly one request, for the default unit 0, shows the former grade's unit was not
            // asked for again.
            assertEquals("[0]", asked.toString());
            // The unit tabs are cleared to match the empty unit_list.
            assertEquals(0, units.getAdapter().getItemCount());
        } finally {
            if (page != null) {
                page.finish();
            }
            own.stop();
            pointAtServer();
        }
    }

    /** Confirming the grade popup with no grade or term chosen keeps it open and changes nothing. */
    @Test
    public void gradePopupStaysOpenWhenConfirmedWithNothingChosen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        LinearLayout anchor = new LinearLayout(host);
        host.setContentView(anchor);
        // Default-constructed beans give a grade and term with nothing chosen; the listener throws
        // so any call would fail the test.
        GradeTermPopWindow popup = new GradeTermPopWindow(host, Collections.singletonList(new GradeModel.GradesListBean()),
                Collections.singletonList(new GradeModel.TermListBean()), anchor, 0);
        popup.setSelectListener((grade, term) -> {
            throw new AssertionError("nothing was chosen");
        });
        // Confirming here must leave the popup showing.
        popup.getPopupWindow().getContentView().findViewById(R.id.tv_confirm).performClick();
        assertTrue(popup.isShowing());
    }

    /** The row at the position, shown: the list scrolls to it and lays it out on the screen. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a layout; the holder exists once the root is measured and
        // laid out on a 1080 by 1920 screen, and a row still off it would give a null holder.
        list.scrollToPosition(position);
        View root = list.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The lecture of the player that the page opened. */
    private static String played(MemberActivity page) {
        // Takes the page's next started intent, so each call consumes one start; both previews
        // belong to course k11.
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("k11", started.getStringExtra("id"));
        return started.getStringExtra("lecture_id");
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Every tap first waits out the previous one's window, so calls can follow each other
     * directly.
     */
    private static void tapPreview(RecyclerView list, int position) throws InterruptedException {
        Thread.sleep(600); // the double-tap window of the last tap
        row(list, position).findViewById(R.id.layout_pre_video).performClick();
    }
}
