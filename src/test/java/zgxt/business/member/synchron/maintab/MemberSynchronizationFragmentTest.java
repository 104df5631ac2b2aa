package zgxt.business.member.synchron.maintab;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alvobex.passport.PassportTest;

import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import zgxt.business.member.R;
import zgxt.business.member.synchron.maintab.presentation.view.fragment.MemberSynchronizationFragment;
import zgxt.business.member.timetable.TimeTableActivity;

/** The old member page's synchronous-study tab lists the chosen unit's courses from the server. */
public class MemberSynchronizationFragmentTest extends PassportTest {

    @Test
    public void tabListsTheUnitsCourses() throws InterruptedException {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
        // its own screen (MemberActivity) waits on the cast views: another of the app's screens holds it
        FragmentActivity host = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        MemberSynchronizationFragment tab = new MemberSynchronizationFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView courses = tab.getView().findViewById(R.id.sync_view);
        for (int i = 0; i < 250 && (courses.getAdapter() == null || courses.getAdapter().getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // a header each over the preview, the live lesson, the unit test and the extension of unit 11
        assertEquals(8, courses.getAdapter().getItemCount());
        // the tab's requests still on their way end here, not in the next test
        for (int seen = -1; seen != server.calls.size(); ) {
            seen = server.calls.size();
            Thread.sleep(300);
            shadowOf(Looper.getMainLooper()).idle();
        }
        host.finish();
    }
}
