package zgxt.business.member.learncenter.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alvobex.passport.PassportTest;

import business.interfaces.BusinessTransfer;
import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import uniform.custom.widget.tablayout.CommonTabLayout;
import zgxt.business.member.R;

/** The learning tab's sub-tabs, each shown in a host screen and loaded from stubs/server. */
public class LearnTabsTest extends PassportTest {

    @Before
    public void pointAtServer() throws Exception {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        // the app's user center, made anew from its registered class (another test may have left a stand-in)
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
    }

    private final List<ActivityController<AppCompatActivity>> hosts = new ArrayList<>();

    /** The hosts go away after each test, and their tabs stop listening to the app's events. */
    @After
    public void closeHosts() {
        for (ActivityController<AppCompatActivity> host : hosts) {
            host.pause().stop().destroy();
        }
    }

    private <F extends Fragment> F show(F tab) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        hosts.add(host);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static RecyclerView list(Fragment tab, int id) {
        RecyclerView list = tab.requireView().findViewById(id);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void taskTabShowsTodaysAndThisWeeksTasksUnfinishedUntilTheDayIsDone() {
        TaskFragment tab = show(new TaskFragment());
        RecyclerView today = list(tab, R.id.rl_today_task);
        assertEquals(2, today.getAdapter().getItemCount());
        assertEquals("看视频：古诗两首", text(today, 0, R.id.tv_item_task_title));
        assertEquals("未完成", text(today, 0, R.id.tv_item_task_state));
        assertEquals(1, list(tab, R.id.rl_week_task).getAdapter().getItemCount());

        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // a learner who is not signed in is known by the device's uid of the common parameters
        String uid = ServiceTransfer.$().getBaseApi().getCommonParamsMap().get("uid");
        server.state.put("learncenter.done." + uid, new TreeSet<>(Collections.singleton(day)));
        TaskFragment again = show(new TaskFragment());
        RecyclerView done = list(again, R.id.rl_today_task);
        assertEquals("已完成", text(done, 1, R.id.tv_item_task_state));
        // the finished-day count comes with its own request
        await(() -> "1".equals(((TextView) again.requireView().findViewById(R.id.tv_persistence_days)).getText().toString()));
    }

    @Test
    public void learningTabHasFiveTabsAndOpensTheOneItsRouteNames() {
        LearningCenterFragment learning = show(new LearningCenterFragment());
        CommonTabLayout tabs = learning.requireView().findViewById(R.id.commonTabLayout);
        ViewPager pages = learning.requireView().findViewById(R.id.viewPager);
        assertEquals(5, tabs.getTabCount());
        assertEquals(5, pages.getAdapter().getCount());
        HashMap<String, String> params = new HashMap<>();
        params.put("thirdLevelViewK", "learnExpressingPage");
        learning.setParams(params);
        assertEquals(4, pages.getCurrentItem());
        assertEquals(4, tabs.getCurrentTab());
    }

    @Test
    public void expressTabShowsTheTermsWritingCoursesAndMaterials() {
        RecyclerView list = list(show(new ExpressionFragment()), R.id.rl_expression);
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("看图写话 作文课", text(list, 1, R.id.tv_course_title));
        assertEquals("第一单元 | 春天的景色", text(list, 3, R.id.tv_material_title));
        assertEquals("已完成", text(list, 4, R.id.tv_material_completed));
    }
}
