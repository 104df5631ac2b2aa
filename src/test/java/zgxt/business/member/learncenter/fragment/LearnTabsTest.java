/*
 * Robolectric tests of the learning-center tabs: show puts a fragment into a fresh
 * AppCompatActivity, list waits until a RecyclerView has items and lays it out so view holders
 * exist, then each test reads item texts or visibilities, or clicks item views and checks dialogs
 * and the requests recorded in server.calls. pointAtServer runs before each test, registering
 * implementation classes and sending base API requests to the server's API address through an
 * OkHttp proxy map. closeHosts tears down every host started during the test. Tests that need a
 * signed-in learner put a token into the user_info preferences and remove it in finally, so the
 * next test starts signed out.
 */
package zgxt.business.member.learncenter.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvobex.passport.PassportTest;

import business.interfaces.BusinessTransfer;
import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;
import component.toolkit.utils.SPUtils;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import uniform.custom.widget.tablayout.CommonTabLayout;
import zgxt.business.member.R;
import zgxt.business.member.learncenter.adapter.HomeCommentImgAdapter;
import zgxt.business.member.learncenter.dialog.GetDouShenDialog;

/** The learning tab's sub-tabs, each shown in a host screen and loaded from stubs/server. */
public class LearnTabsTest extends PassportTest {

    /**
     * Before each test, registers by class name the implementations the tabs look up, then
     * redirects base API traffic to the server.
     */
    @Before
    public void pointAtServer() throws Exception {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        // the app's user center, made anew from its registered class (another test may have left a stand-in)
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        BusinessTransfer.$().setImpl("liveBusiness", "com.zallalix.app.base.businessimpl.LiveBusinessImpl");
        ServiceTransfer.$().setImplClassName("passport", "com.zallalix.app.base.serviceimpl.PassportImpl");
        // The field is reached by reflection because it is not public; setting it to null drops
        // whatever instance an earlier test cached.
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        // The proxy map pairs URL prefixes with replacement URLs; keying it with the base API's
        // root (buildUrl of an empty path) sends base API requests to LocalServer.API on the
        // server.
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
    }

    /**
     * Collects every activity a test starts, whether through show or directly, so closeHosts can
     * take each one down; JUnit makes a new instance per test method, so the list starts empty
     * each time.
     */
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    /** The hosts go away after each test, and their tabs stop listening to the app's events. */
    @After
    public void closeHosts() {
        for (ActivityController<AppCompatActivity> host : hosts) {
            // Runs the lifecycle backward from the resumed state that setup reached: pause, then
            // stop, then destroy.
            host.pause().stop().destroy();
        }
    }

    /**
     * Builds a host through create, start and resume (setup) and adds the fragment to its content
     * view. commitNow ensures the fragment's view exists when show returns, and the same fragment
     * is returned so calls can be chained.
     */
    private <F extends Fragment> F show(F tab) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    /**
     * Waits for the adapter to hold at least one item, which happens once the tab's request has
     * answered. The explicit measure and layout at 1080 by 4000 pixels create the view holders
     * that text and the clicks look up by position; a position beyond that height would have no
     * holder, and text would throw a NullPointerException.
     */
    private static RecyclerView list(Fragment tab, int id) {
        RecyclerView list = tab.requireView().findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /**
     * The position must already be laid out by list, or findViewHolderForAdapterPosition gives
     * null.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void taskTabShowsTodaysAndThisWeeksTasksUnfinishedUntilTheDayIsDone() {
        TaskFragment tab = show(new TaskFragment());
        RecyclerView today = list(tab, R.id.rl_today_task);
        // With no finished day recorded yet, today's list holds two tasks and the first reads 未完成.
        assertEquals(2, today.getAdapter().getItemCount());
        assertEquals("看视频：古诗两首", text(today, 0, R.id.tv_item_task_title));
        assertEquals("未完成", text(today, 0, R.id.tv_item_task_state));
        assertEquals(1, list(tab, R.id.rl_week_task).getAdapter().getItemCount());

        // Locale.US keeps the digits of the yyyy-MM-dd form independent of the device's default
        // locale.
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // a learner who is not signed in is known by the device's uid of the common parameters
        String uid = ServiceTransfer.$().getBaseApi().getCommonParamsMap().get("uid");
        // Records today as done for this uid in the server's shared state under
        // learncenter.done.<uid>. A new fragment in a new host is needed because the first one has
        // already loaded.
        server.state.put("learncenter.done." + uid, new TreeSet<>(Collections.singleton(day)));
        TaskFragment again = show(new TaskFragment());
        RecyclerView done = list(again, R.id.rl_today_task);
        // Once the day is done, the second of today's tasks reads 已完成.
        assertEquals("已完成", text(done, 1, R.id.tv_item_task_state));
        // the finished-day count comes with its own request
        await(() -> "1".equals(((TextView) again.requireView().findViewById(R.id.tv_persistence_days)).getText().toString()));
    }

    /** The reading tab's books: an unlocked one without the lock, a locked one with the lock and when it unlocks. */
    @Test
    public void readingTabShowsItsBooksOpenOrLockedUntilTheirUnlockTime() {
        ReadingFragment tab = show(new ReadingFragment());
        // The guide list is also awaited and laid out before the books are checked.
        list(tab, R.id.recycleViewReadGuide);
        RecyclerView books = list(tab, R.id.recycleViewReadMore);
        // The unlocked book at position 0 has its shader group INVISIBLE rather than GONE. The
        // locked book at position 1 shows it, with the unlock text 下周一解锁.
        assertEquals(View.INVISIBLE, books.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.shaderGroup).getVisibility());
        assertEquals(View.VISIBLE, books.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.shaderGroup).getVisibility());
        assertEquals("下周一解锁", text(books, 1, R.id.tvLockIcon));
    }

    @Test
    public void learningTabHasFiveTabsAndOpensTheOneItsRouteNames() {
        LearningCenterFragment learning = show(new LearningCenterFragment());
        CommonTabLayout tabs = learning.requireView().findViewById(R.id.commonTabLayout);
        ViewPager pages = learning.requireView().findViewById(R.id.viewPager);
        // There are five tab views and five pager pages, one per sub-tab.
        assertEquals(5, tabs.getChildCount());
        assertEquals(5, pages.getAdapter().getCount());
        // setParams with thirdLevelViewK set to learnExpressingPage selects index 4, the fifth
        // page, on both the pager and the tab layout; this is checked synchronously right after
        // the call.
        HashMap<String, String> params = new HashMap<>();
        params.put("thirdLevelViewK", "learnExpressingPage");
        learning.setParams(params);
        assertEquals(4, pages.getCurrentItem());
        assertEquals(4, tabs.getCurrentTab());
    }

    @Test
    public void expressTabShowsTheTermsWritingCoursesAndMaterials() {
        RecyclerView list = list(show(new ExpressionFragment()), R.id.rl_expression);
        // The five items are of different kinds: a writing course at position 1, a material at 3,
        // and a completed material at 4.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("看图写话 作文课", text(list, 1, R.id.tv_course_title));
        assertEquals("第一单元 | 春天的景色", text(list, 3, R.id.tv_material_title));
        assertEquals("已完成", text(list, 4, R.id.tv_material_completed));
    }

    @Test
    public void accumulateTabShowsTheArticleLecturesAndUnitTests() {
        RecyclerView list = list(show(new AccumulationFragment()), R.id.rl_accumulate);
        // The seven items are an article at 0, a lecture at 2, a unit-test header at 5 and its
        // test paper at 6.
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("春天的脚步", text(list, 0, R.id.tv_american_title));
        assertEquals("古诗两首 精讲", text(list, 2, R.id.tv_course_title));
        assertEquals("第一单元 单元测试", text(list, 5, R.id.tv_grade_unit));
        assertEquals("第一单元测试卷", text(list, 6, R.id.tv_test_title));
    }

    /** A learner without membership gets the membership offer for a lecture, and only the trial lecture plays. */
    @Test
    public void onlyTheTrialLecturePlaysForALearnerWithoutMembership() throws Exception {
        SPUtils.getInstance("user_info").putStringRes("token", "t1"); // signed in, as the passport stores it
        try {
            RecyclerView list = list(show(new AccumulationFragment()), R.id.rl_accumulate);
            // A fixed 600 ms pause between the list appearing and the first click.
            Thread.sleep(600);
            // Position 3 is a lecture outside the trial: its click opens GetDouShenDialog and
            // sends no videoinfo request.
            list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.layout_course_practice).performClick();
            assertTrue(ShadowDialog.getLatestDialog() instanceof GetDouShenDialog);
            assertFalse(server.calls.contains(LocalServer.API + "course/course/videoinfo"));
            Thread.sleep(600);
            // Position 2 is the trial lecture: its click requests videoinfo, which is awaited
            // because the request is asynchronous.
            list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.layout_course_practice).performClick();
            await(() -> server.calls.contains(LocalServer.API + "course/course/videoinfo"));
        } finally {
            // Runs even when an assertion fails, so the token never reaches a later test.
            SPUtils.getInstance("user_info").remove("token");
        }
    }

    @Test
    public void homeTabShowsTheDaysLearningAndTheWorksSquare() {
        HomeDoushenFragment home = show(new HomeDoushenFragment());
        RecyclerView works = list(home, R.id.recycleHome);
        // The works square fills in after the list first appears, so the test waits for at least
        // four items before reading position 1's bottom mark.
        await(() -> works.getAdapter().getItemCount() >= 4);
        assertEquals("我的妈妈", text(works, 1, R.id.tvBottomMark));
        // The day's learning is a nested RecyclerView inside the item at position 0; it is filled
        // by its own load, so its two items are awaited.
        RecyclerView day = works.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.recycleDayLearn);
        await(() -> day.getAdapter().getItemCount() == 2);
    }

    /** A comment's images: three at most, the third marked when there are more. */
    @Test
    public void aCommentShowsThreeOfItsImagesTheThirdMarkedWhenThereAreMore() {
        // A bare host and a RecyclerView built in code let the adapter be tested without any
        // fragment.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        RecyclerView images = new RecyclerView(host.get());
        images.setLayoutManager(new LinearLayoutManager(host.get(), LinearLayoutManager.HORIZONTAL, false));
        HomeCommentImgAdapter adapter = new HomeCommentImgAdapter();
        // Four images are given, but only three children are laid out. viewMore is hidden on
        // position 1 and shown on position 2, which marks the image that is not shown.
        adapter.setNewData(new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png", "d.png")));
        images.setAdapter(adapter);
        images.measure(0, 0);
        images.layout(0, 0, 1080, 400);
        assertEquals(3, images.getChildCount());
        assertEquals(View.INVISIBLE, images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.viewMore).getVisibility());
        assertEquals(View.VISIBLE, images.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.viewMore).getVisibility());
    }

    @Test
    public void aSignedInLearnerLikesTheArticle() throws Exception {
        SPUtils.getInstance("user_info").putStringRes("token", "t1");
        try {
            RecyclerView list = list(show(new AccumulationFragment()), R.id.rl_accumulate);
            Thread.sleep(600);
            // Clicking the like area of the article at position 0 changes its count to 4; this is
            // awaited because it follows the like request.
            list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_american_like).performClick();
            await(() -> "4".equals(text(list, 0, R.id.tv_american_like_num)));
        } finally {
            SPUtils.getInstance("user_info").remove("token");
        }
    }

    @Test
    public void aTrialUnitsPapersAreMailedToTheLearner() throws Exception {
        SPUtils.getInstance("user_info").putStringRes("token", "t1");
        try {
            RecyclerView list = list(show(new AccumulationFragment()), R.id.rl_accumulate);
            Thread.sleep(600);
            // Position 5 is the unit-test header; its get-data layout opens a dialog that asks for
            // a mailbox.
            list.findViewHolderForAdapterPosition(5).itemView.findViewById(R.id.layout_get_data).performClick();
            Dialog mail = ShadowDialog.getLatestDialog();
            ((EditText) mail.findViewById(R.id.et_mailbox)).setText("kid@example.com");
            mail.findViewById(R.id.tv_confirm).performClick();
            // sent: the dialog closes (and a toast says so)
            await(() -> !mail.isShowing());
            // Checked after the dialog has closed, by which point the send request has been
            // recorded.
            assertTrue(server.calls.contains(LocalServer.API + "course/unittest/send-email-by-unit"));
        } finally {
            SPUtils.getInstance("user_info").remove("token");
        }
    }
}
