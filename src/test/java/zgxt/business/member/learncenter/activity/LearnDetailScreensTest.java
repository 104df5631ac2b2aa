package zgxt.business.member.learncenter.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import business.interfaces.BusinessTransfer;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportTest;

import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import stubs.server.LocalServer;
import uniform.custom.widget.tablayout.CommonTabLayout;
import zgxt.business.member.R;

/** The learning center's detail screens, opened from their routes with their data from stubs/server. */
public class LearnDetailScreensTest extends PassportTest {

    @Before
    public void pointAtServer() throws ReflectiveOperationException {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        ZgxtServiceTransfer.$().setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        ZgxtServiceTransfer.$().setImplClassName("videoservice", "com.zallalix.app.base.serviceimpl.VideoPlayerImpl");
        // the app's own user center, whatever an earlier test left in its place
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        BusinessTransfer.$().setImpl("userCenter", "com.zallalix.app.base.businessimpl.UserCenterImpl");
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
    }

    private static RecyclerView list(Activity screen, int id, int count) {
        await(() -> {
            RecyclerView list = screen.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() == count;
        });
        RecyclerView list = screen.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void learnDataShowsTheLecturesMaterials() {
        ARouter.getInstance().build("/learn/data").withString("lecture_id", "l1").navigation();
        LearnDataActivity screen = next(LearnDataActivity.class);
        RecyclerView materials = list(screen, R.id.rl_learn_data, 2);
        await(() -> "古诗两首讲义.pdf".equals(text(materials, 0, R.id.tv_item_data_title)));
        assertEquals("800K", text(materials, 1, R.id.tv_item_data_size));
    }

    @Test
    public void literacyShowsItsVideoAndAudioCourseTabs() throws InterruptedException {
        Thread.sleep(1100); // the welfare list refreshes at most once a second
        ARouter.getInstance().build("/learn/literacy").navigation();
        LiteracyActivity screen = next(LiteracyActivity.class);
        CommonTabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("素养视频课", tabs.getTitleView(0).getText().toString());
        assertEquals("素养音频课", tabs.getTitleView(1).getText().toString());
        list(screen, R.id.swipe_target, 3);
    }

    @Test
    public void interactiveShowsTheQuestionAndItsAnswers() {
        ARouter.getInstance().build("/learn/thing_and_interactive").withString("kid", "k1")
                .withString("question", "小王子为什么离开他的星球？").navigation();
        InteractiveActivity screen = next(InteractiveActivity.class);
        assertEquals("小王子为什么离开他的星球？", ((TextView) screen.findViewById(R.id.tvQuestion)).getText().toString());
        RecyclerView answers = list(screen, R.id.recycleComment, 2);
        assertEquals("他想去看看别的星球", text(answers, 0, R.id.tvContent));
    }
}
