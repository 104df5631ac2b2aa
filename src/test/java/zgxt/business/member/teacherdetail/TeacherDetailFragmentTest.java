/*
 * Puts the teacher page's web fragment into a timetable screen, registers a collector for the
 * header's teacher name, and then calls the bridge as the page's script would. The
 * fragment-lifecycle implementation is registered by class name before the fragment is added. The
 * check requires exactly one name, in the order it was sent.
 */
package zgxt.business.member.teacherdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportTest;

import component.interfaces.ComponentTransfer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubs.server.LocalServer;
import zgxt.business.member.teacherdetail.presentation.view.fragment.TeacherDetailFragment;
import zgxt.business.member.timetable.TimeTableActivity;

/** The teacher page's H5 fragment: the page hands the teacher's name to the header through its bridge. */
public class TeacherDetailFragmentTest extends PassportTest {

    @Test
    public void pageHandsTheTeacherNameToTheHeader() {
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        // the page has no screen of its own: any of the app's screens holds it
        FragmentActivity host = Robolectric.buildActivity(TimeTableActivity.class).setup().get();
        TeacherDetailFragment fragment = new TeacherDetailFragment();
        String url = server.url(LocalServer.H5) + "teacher?teacherid=t1";
        fragment.setArgument("url", url);
        List<String> names = new ArrayList<>();
        // Every name the fragment hands to the header goes into this list.
        fragment.setTeacherWidget(names::add);
        // commitNow adds the fragment at once, so its web view exists for the next check.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertTrue(fragment.getWebView() != null);

        fragment.onExtraBridge("TeacherDetail", "getTeacherName", false, "", "",
                new JSONObject().fluentPut("teachername", "王老师"));
        // A singleton list proves the bridge call delivered the name exactly once.
        assertEquals(Collections.singletonList("王老师"), names);
    }
}
