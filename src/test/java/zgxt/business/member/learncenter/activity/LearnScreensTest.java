/*
 * Opens the read-guide screen through its router path with a term and a unit, then waits for its
 * unit list, title, unit caption and lecture list to fill from the local server's answers. Before
 * each test, the HTTP client's proxy map sends the app's API base to that server, so every request
 * the screen makes goes to it.
 */
package zgxt.business.member.learncenter.activity;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alvobex.passport.PassportTest;

import component.net.util.OkHttpUtil;

import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import zgxt.business.member.R;

/** The learning center's detail screens, opened from their routes and loaded from stubs/server. */
public class LearnScreensTest extends PassportTest {

    @Before
    public void pointAtServer() {
        Map<String, Object> proxy = server.proxyMap();
        // The key is the API base as built for an empty path, and its value is the local server's
        // API address.
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
    }

    private static RecyclerView list(android.app.Activity screen, int id, int count) {
        RecyclerView list = screen.findViewById(id);
        // Waits for an adapter holding exactly count items, not merely some, so the caller reads a
        // fully loaded list.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    @Test
    public void readGuideOpensOnItsRouteWithTheUnitsAndTheirLectures() {
        // as the home tab's product opens it: term 0, the current term
        ARouter.getInstance().build("/learn/read_guide").withString("term", "0").withString("unit", "1").navigation();
        // The screen that the route started, as returned by next, is what the later lookups
        // search.
        ReadGuideBookActivity screen = next(ReadGuideBookActivity.class);
        list(screen, R.id.recycleviewUnit, 2);
        TextView title = screen.findViewById(R.id.tvBookTitle);
        await(() -> "名师带你读课文".equals(title.getText().toString()));
        assertEquals("第1单元", ((TextView) screen.findViewById(R.id.tvBookDesc)).getText().toString());
        // Going through list again waits for the lecture list to reach one item before the count
        // is asserted.
        assertEquals(1, list(screen, R.id.contentRecycleview, 1).getAdapter().getItemCount());
    }
}
