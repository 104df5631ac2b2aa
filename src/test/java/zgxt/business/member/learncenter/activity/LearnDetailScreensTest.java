/*
 * Robolectric tests for the learning center's detail screens, each opened from its ARouter route
 * and filled from the local server. Before each test, the component, service and business
 * implementations are registered by class name, and OkHttp is proxied so the base API address
 * resolves to the local server. After each test, the learner is signed out and the host activities
 * made for the apply tab are destroyed. Helpers wait for a RecyclerView to reach an exact item
 * count, lay it out at 1080 by 4000 so rows have view holders, and read a row's views. Tests that
 * need a signed-in learner click once, sign in on the login screen that opens, then click again.
 */
package zgxt.business.member.learncenter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportTest;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.presentation.view.activity.LoginActivity;

import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import service.share.ShareManager;
import stubs.server.LocalServer;
import uniform.custom.widget.tablayout.CommonTabLayout;
import zgxt.business.live.duobei.DuobeiH5PlayBackActivity;
import zgxt.business.member.R;
import zgxt.business.member.learncenter.dialog.GetDouShenDialog;
import zgxt.business.member.learncenter.fragment.ApplyingFragment;

/** The learning center's detail screens, opened from their routes with their data from stubs/server. */
public class LearnDetailScreensTest extends PassportTest {

    /**
     * Runs before each test, so every test starts with the same implementations and proxy whatever
     * earlier tests changed.
     */
    @Before
    public void pointAtServer() throws ReflectiveOperationException {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        ZgxtServiceTransfer.$().setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        ZgxtServiceTransfer.$().setImplClassName("videoservice", "com.zallalix.app.base.serviceimpl.VideoPlayerImpl");
        ZgxtServiceTransfer.$().setImplClassName("shareservice", "com.zallalix.app.base.serviceimpl.ShareImpl");
        // the app's own user center, whatever an earlier test left in its place
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        // The field is private, so it is opened by reflection and set to null before setImpl
        // registers the app's class.
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        BusinessTransfer.$().setImpl("player", "com.zallalix.app.base.businessimpl.PlayerImpl");
        BusinessTransfer.$().setImpl("videoPlayer", "com.zallalix.app.base.businessimpl.VideoManagerImpl");
        BusinessTransfer.$().setImpl("liveBusiness", "com.zallalix.app.base.businessimpl.LiveBusinessImpl");
        ServiceTransfer.$().setImplClassName("passport", "com.zallalix.app.base.serviceimpl.PassportImpl");
        ServiceTransfer.$().setImplClassName("quickPlay", "com.zallalix.app.base.serviceimpl.QuickPlayImpl");
        // Starts from the server's proxy map and adds the base API root, built from an empty path,
        // mapped to the local API address.
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        // Installed on the shared OkHttp client, so every request to that root reaches the local
        // server.
        OkHttpUtil.getInstance().setProxy(proxy);
    }

    /**
     * Host activities built by applyTab, kept here until signOut destroys them.
     */
    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    /** A learner signed in here signs out before the next test class; the hosts go away. */
    @After
    public void signOut() {
        ControlConstans.loginOut();
        for (ActivityController<AppCompatActivity> host : hosts) {
            // Each host is taken down in lifecycle order: pause, then stop, then destroy.
            host.pause().stop().destroy();
        }
    }

    /** Signs in with a password on the screen the app has opened for it. */
    private static void signIn() {
        // Expects the last action to have opened the login screen; tv_switch switches it to
        // password entry.
        LoginActivity login = next(LoginActivity.class);
        click(login, com.alvobex.passport.R.id.tv_switch);
        // The account and password that the local server's sign-in accepts.
        type(login, com.alvobex.passport.R.id.et_account, "13800000001");
        type(login, com.alvobex.passport.R.id.et_pwd, "abc123");
        click(login, com.alvobex.passport.R.id.tv_login);
        // Sign-in completes asynchronously; this waits for the passport to report it.
        await(() -> PassportManager.getInstance().isLogin());
    }

    /**
     * Waits until the view with this id has an adapter holding exactly count items. It then lays
     * the list out so its rows get view holders, which a list that was never laid out lacks.
     */
    private static RecyclerView list(Activity screen, int id, int count) {
        await(() -> {
            RecyclerView list = screen.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = screen.findViewById(id);
        // measure(0, 0) passes UNSPECIFIED specs; the fixed 1080 by 4000 layout brings the first
        // rows into view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        // Reads a TextView in a row; throws ClassCastException if the id names another kind of
        // view.
        return ((TextView) row(list, position, id)).getText().toString();
    }

    /** A view of a row, the list laid out again as the screen would after another screen came and went. */
    private static View row(RecyclerView list, int position, int id) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        // findViewHolderForAdapterPosition returns null for a row outside the 4000-pixel layout,
        // and this line then throws NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void learnDataShowsTheLecturesMaterialsAndOpensOne() {
        // Lecture id l1 selects which materials the server returns.
        ARouter.getInstance().build("/learn/data").withString("lecture_id", "l1").navigation();
        LearnDataActivity screen = next(LearnDataActivity.class);
        RecyclerView materials = list(screen, R.id.rl_learn_data, 2);
        // The count can be reached before the row text is bound, so the title is awaited; each
        // read lays the list out again.
        await(() -> "古诗两首讲义.pdf".equals(text(materials, 0, R.id.tv_item_data_title)));
        assertEquals("800K", text(materials, 1, R.id.tv_item_data_size));
        // a material opens as its document, downloaded, with its page count; the header shares the file
        materials.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first material opens the PDF screen, whose page indicator reads 1/2 once the file
        // has loaded.
        PdfViewActivity document = next(PdfViewActivity.class);
        assertEquals("古诗两首讲义.pdf", ((TextView) document.findViewById(R.id.tv_center_title)).getText().toString());
        await(() -> "1/2".equals(((TextView) document.findViewById(R.id.tv_pdf_page)).getText().toString()));
        ShareManager.getInstance().init(RuntimeEnvironment.getApplication()); // as the app's start does
        click(document, R.id.iv_share);
        // Robolectric has no WeChat installed, so sharing ends in the failure toast.
        awaitToast("分享失败，安装微信即可分享~");
    }

    @Test
    public void literacyShowsItsVideoAndAudioCourseTabs() throws InterruptedException {
        Thread.sleep(1100); // the welfare list refreshes at most once a second
        ARouter.getInstance().build("/learn/literacy").navigation();
        LiteracyActivity screen = next(LiteracyActivity.class);
        CommonTabLayout tabs = screen.findViewById(R.id.tabLayout);
        // The tab layout's first two children carry the video and audio course titles.
        assertEquals("素养视频课", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("素养音频课", ((TextView) tabs.getChildAt(1)).getText().toString());
        RecyclerView courses = list(screen, R.id.swipe_target, 3);
        // a welfare video plays once signed in, its cast view bound to it
        row(courses, 0, R.id.iv_start_play).performClick();
        // The first play tap needs a signed-in learner, so it opens the login screen.
        signIn();
        Thread.sleep(600); // the double-tap window
        // The same play tap again, now signed in.
        row(courses, 0, R.id.iv_start_play).performClick();
        ViewGroup cast = (ViewGroup) row(courses, 0, R.id.tsc_throw_screen);
        // The row's cast view gains child views once it is bound to the playing video.
        await(() -> cast.getChildCount() > 0);
    }

    @Test
    public void interactiveShowsTheQuestionAndItsAnswers() {
        // Kid k1 selects the answers; the question is passed in and shown as is.
        ARouter.getInstance().build("/learn/thing_and_interactive").withString("kid", "k1")
                .withString("question", "小王子为什么离开他的星球？").navigation();
        InteractiveActivity screen = next(InteractiveActivity.class);
        assertEquals("小王子为什么离开他的星球？", ((TextView) screen.findViewById(R.id.tvQuestion)).getText().toString());
        RecyclerView answers = list(screen, R.id.recycleComment, 2);
        assertEquals("他想去看看别的星球", text(answers, 0, R.id.tvContent));
    }

    @Test
    public void writingMaterialsShowATermsUnitsAndSwitchTerm() {
        // as the home tab's product opens it: term 0, the current term
        ARouter.getInstance().build("/learn/writing_material").withString("term", "0").navigation();
        WritingMaterialActivity screen = next(WritingMaterialActivity.class);
        // Term 0 has two units.
        RecyclerView units = list(screen, R.id.rl_material, 2);
        TextView title = screen.findViewById(R.id.tv_material_title);
        assertEquals("三年级上学期写作素材", title.getText().toString());
        assertEquals("第1单元", text(units, 0, R.id.tv_unit_display));
        // Each unit row holds its own nested list; the first unit has two materials.
        RecyclerView materials = units.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_unit_material);
        assertEquals(2, materials.getAdapter().getItemCount());
        click(screen, R.id.layout_switch_term);
        // The switch toast is awaited first, then the title must show the other term.
        awaitToast("已切换至下学期");
        assertEquals("三年级下学期写作素材", title.getText().toString());
    }

    @Test
    public void bookDetailShowsTheBookItsGuideLessonsAndComments() {
        ARouter.getInstance().build("/learn/read_more_detail").withString("kid", "k1").navigation();
        ReadMoreBookDetailActivity screen = next(ReadMoreBookDetailActivity.class);
        RecyclerView comments = list(screen, R.id.recycleComment, 2); // the book's head and its one comment (or, before it, the empty view)
        // Row 1 may first be the empty view, which has no tvContent, so this waits until the
        // comment row is bound.
        await(() -> row(comments, 1, R.id.tvContent) != null);
        assertEquals("很好看的书", text(comments, 1, R.id.tvContent));
        // The guide and thinking titles fill after the book loads, so the first is awaited.
        await(() -> "导读课".equals(((TextView) screen.findViewById(R.id.tvTitle1)).getText().toString()));
        assertEquals("思考与互动", ((TextView) screen.findViewById(R.id.tvTitle2)).getText().toString());
        assertEquals("第一讲 出发", text(screen.findViewById(R.id.recycleCourse), 0, R.id.tvCourseName));
    }

    /** A comment sent with the keyboard's done key is published under the book. */
    @Test
    @SuppressWarnings("unchecked")
    public void aCommentSentWithTheKeyboardIsPublished() {
        ARouter.getInstance().build("/learn/read_more_detail").withString("kid", "k2").navigation();
        ReadMoreBookDetailActivity screen = next(ReadMoreBookDetailActivity.class);
        // The write button sits inside the comment view.
        View write = screen.findViewById(R.id.commentView).findViewById(R.id.zhuge);
        // Signed out, the first tap opens the login screen; after signing in, the second tap opens
        // the input dialog.
        write.performClick();
        signIn();
        write.performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(R.id.et_input_message);
        text.setText("读完了");
        // The done action is what sends the typed comment.
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The local server's list of posted comments, shared across tests.
        List<JSONObject> comments = (List<JSONObject>) server.state.get("learncenter2.comments");
        await(() -> comments.stream().anyMatch(c -> "k2".equals(c.getString("kid")) && "读完了".equals(c.getString("content"))));
        // the server's comments as they were, for the other tests
        comments.removeIf(c -> "k2".equals(c.getString("kid")));
    }

    /** A book that is no trial: its guide is for members only, also once the learner has signed in. */
    @Test
    public void aBooksGuideIsRefusedToALearnerWithoutMembership() {
        ARouter.getInstance().build("/learn/read_more_detail").withString("kid", "k2").navigation();
        ReadMoreBookDetailActivity screen = next(ReadMoreBookDetailActivity.class);
        TextView thinking = screen.findViewById(R.id.tvThinkingState);
        // Waits for the book's state to load before tapping it.
        await(() -> "未开始".equals(thinking.getText().toString()));
        // Signed out, the tap opens the login screen.
        click(screen, R.id.tvThinkingState);
        signIn();

        // A fresh screen for the same book, loaded while signed in.
        ARouter.getInstance().build("/learn/read_more_detail").withString("kid", "k2").navigation();
        ReadMoreBookDetailActivity again = next(ReadMoreBookDetailActivity.class);
        TextView offer = again.findViewById(R.id.tvThinkingState);
        await(() -> "购买会员".equals(offer.getText().toString()));
        // The guide's state view is shown, and tapping it gives the members-only toast.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tvreadGuideState).getVisibility());
        click(again, R.id.tvreadGuideState);
        // the app's toast shows its words in a view of its own
        await(() -> ShadowToast.getLatestToast() != null && ShadowToast.getLatestToast().getView() instanceof TextView
                && "请购买会员".equals(((TextView) ShadowToast.getLatestToast().getView()).getText().toString()));
    }

    @Test
    public void courseDetailShowsTheTermsCourseWithItsLessonsAndTestPapers() {
        // as the home tab's product opens it: term 0, the current term
        ARouter.getInstance().build("/learn/course_detail").withString("term", "0").navigation();
        CourseDetailActivity screen = next(CourseDetailActivity.class);
        TextView title = screen.findViewById(R.id.tv_course_details_title);
        // The title is awaited because the course loads from the server after the screen opens.
        await(() -> "三年级上学期积累课".equals(title.getText().toString()));
        assertEquals("09.01-12.31", ((TextView) screen.findViewById(R.id.tv_course_date)).getText().toString());
        // The helper waits for two lessons and one test paper before their first rows are read.
        assertEquals("上学期第1讲", text(list(screen, R.id.rl_lesson, 2), 0, R.id.tv_lesson_title));
        assertEquals("第一单元 两测两训", text(list(screen, R.id.rl_test_pager, 1), 0, R.id.tv_test_pager_title));
        click(screen, R.id.layout_switch_term);
        awaitToast("已切换至下学期");
        assertEquals("三年级下学期积累课", title.getText().toString());
    }

    @Test
    public void writingCourseDetailShowsTheTermsWritingCourseAndItsLessons() {
        ARouter.getInstance().build("/learn/writing_course_detail").withString("term", "2").navigation();
        WritingCourseDetailActivity screen = next(WritingCourseDetailActivity.class);
        // With term 2 there are three rows, the head and then two lessons, so the second lesson is
        // at position 2.
        RecyclerView lessons = list(screen, R.id.rl_lesson_list, 3); // the course's head and its two lessons
        await(() -> "三年级下学期写作课".equals(((TextView) screen.findViewById(R.id.tv_course_details_title)).getText().toString()));
        assertEquals("下学期第2讲", text(lessons, 2, R.id.tv_lesson_title));
    }

    /** A lesson's materials: open on a trial lesson, refused without membership on the others, also once signed in. */
    @Test
    public void lessonMaterialsOpenOnATrialLessonAndAreRefusedWithoutMembership() {
        ARouter.getInstance().build("/learn/course_detail").withString("term", "1").navigation();
        CourseDetailActivity screen = next(CourseDetailActivity.class);
        RecyclerView lessons = list(screen, R.id.rl_lesson, 2);
        // Tapping the second lesson's materials while signed out opens the login screen.
        row(lessons, 1, R.id.layout_doc).performClick();
        signIn();
        // The first lesson is the trial; its materials open LearnDataActivity for lecture al11.
        row(lessons, 0, R.id.layout_doc).performClick();
        assertEquals("al11", next(LearnDataActivity.class).lectureId);
        row(lessons, 1, R.id.layout_doc).performClick();
        // The second lesson is not a trial and shows GetDouShenDialog instead.
        await(() -> ShadowDialog.getLatestDialog() instanceof GetDouShenDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The course's tabs, their views rebuilt after a lesson's playback opened, keep their rows and open nothing again. */
    @Test
    public void rebuiltCourseTabsKeepTheirRowsAndDoNotReopenThePlayback() {
        ARouter.getInstance().build("/learn/course_detail").withString("term", "1").navigation();
        CourseDetailActivity screen = next(CourseDetailActivity.class);
        RecyclerView lessons = list(screen, R.id.rl_lesson, 2);
        // The same pattern: the practice tap while signed out opens login, and the tap after
        // signing in opens the playback screen.
        row(lessons, 0, R.id.layout_course_practice).performClick();
        signIn();
        row(lessons, 0, R.id.layout_course_practice).performClick();
        next(DuobeiH5PlayBackActivity.class);
        FragmentManager tabs = screen.getSupportFragmentManager();
        // The list is copied because detach and attach change the manager's fragments while the
        // loop walks them. commitNow runs each step at once, destroying and then recreating each
        // tab's view.
        for (Fragment tab : new ArrayList<>(tabs.getFragments())) {
            tabs.beginTransaction().detach(tab).commitNow();
            tabs.beginTransaction().attach(tab).commitNow();
        }
        // The rebuilt tabs must again hold two lessons and one test paper.
        list(screen, R.id.rl_lesson, 2);
        list(screen, R.id.rl_test_pager, 1);
        // next took the playback start above, so any start caused by the rebuild would show here.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Recitation for a learner without membership: it opens while attempts are left, and is refused after. */
    @Test
    public void recitationOpensWhileAttemptsAreLeftAndIsRefusedAfterwards() {
        // Signed out, the first tap opens login; the tab is then built anew for the signed-in
        // learner.
        RecyclerView exercises = applyTab();
        tap(exercises, 0);
        signIn();
        exercises = applyTab();
        // The signed-in learner has three attempts left.
        assertEquals("剩余体验次数：3次", text(exercises, 0, R.id.tvLeftTimes));
        tap(exercises, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QuestionThroughingH5Activity.class.getName(), started.getComponent().getClassName());
        // The url must carry is_vip=0 and surplus=3; the assertion message prints the url on
        // failure.
        assertTrue(started.getStringExtra("url"), started.getStringExtra("url").endsWith("reciting?is_vip=0&surplus=3"));
        // leaving asks first (answers are not kept); its exit button closes the page
        QuestionThroughingH5Activity recitation = open(QuestionThroughingH5Activity.class, started);
        recitation.onBackPressed();
        // Back opens the exit dialog, and its tv_exit button finishes the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_exit).performClick();
        assertTrue(recitation.isFinishing());

        // The server's attempts are replaced with a mutable map holding key "1" set to 0, and
        // removed again at the end.
        server.state.put("learncenter.attempts", new HashMap<>(Collections.singletonMap("1", 0)));
        exercises = applyTab();
        tap(exercises, 0);
        // With no attempts left, the tap shows GetDouShenDialog and starts no screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GetDouShenDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        server.state.remove("learncenter.attempts");
    }

    /** The recitation page asks for the membership offer: it shows with the page's title. */
    @Test
    public void recitationPageShowsTheMembershipOfferItAsksFor() {
        QuestionThroughingH5Activity recitation = open(QuestionThroughingH5Activity.class,
                new Intent().putExtra("url", server.url(LocalServer.H5) + "reciting"));
        // The bridge payload's title becomes the dialog's tvTitle text.
        recitation.onExtraBridge("question_throughing", "showVipDialog", false, "", "", new JSONObject().fluentPut("title", "体验次数已用完"));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof GetDouShenDialog && offer.isShowing());
        assertEquals("体验次数已用完", ((TextView) offer.findViewById(R.id.tvTitle)).getText().toString());
    }

    private static void tap(RecyclerView list, int position) {
        // Lays the list out and reads the row first, so its view holder exists before the click.
        row(list, position, R.id.tvItemName);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The apply tab in a host screen, as the learning tab holds it, with its exercises loaded. */
    private RecyclerView applyTab() {
        // A plain AppCompatActivity set up as host, recorded so that signOut destroys it.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        ApplyingFragment tab = new ApplyingFragment();
        // commitNow adds the tab synchronously under the content view; the list then waits for
        // three exercises.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return list(host.get(), R.id.recycleApply, 3);
    }

    /** Answers come ten a page: the next page loads once the last answer shows, and no more after a short page. */
    @Test
    public void answersLoadPageByPageUntilAShortPage() {
        ARouter.getInstance().build("/learn/thing_and_interactive").withString("kid", "k3").withString("question", "问题").navigation();
        InteractiveActivity screen = next(InteractiveActivity.class);
        // For k3 the first page holds ten answers.
        RecyclerView answers = list(screen, R.id.recycleComment, 10);
        // Showing position 9, the last row, loads the next page: 10 + 2 = 12 items, so the second
        // page is short.
        answers.scrollToPosition(9);
        list(screen, R.id.recycleComment, 12);
        // Positions 10 and 11 come from page two; position 11 reads 回答1.
        assertEquals("回答1", text(answers, 11, R.id.tvContent));
        // After showing the last row again, the count is checked to be still 12.
        answers.scrollToPosition(11);
        list(screen, R.id.recycleComment, 12);
    }

    /** The book list's grade chooser, open while the screen turns, is rebuilt with the screen. */
    @Test
    public void theGradeChooserOfTheBookListOutlivesARotation() {
        // Built and resumed with setup; it is not in hosts, so it is destroyed at the end of this
        // test.
        ActivityController<ReadMoreBookActivity> books = Robolectric.buildActivity(ReadMoreBookActivity.class).setup();
        click(books.get(), R.id.tvChooseGrade);
        // recreate destroys and rebuilds the activity as a rotation would; the chooser fragment
        // must be restored under its tag.
        books.recreate();
        assertNotNull(books.get().getSupportFragmentManager().findFragmentByTag("ChooseGradeDialog"));
        books.pause().stop().destroy();
    }
}
