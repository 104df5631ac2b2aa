/*
 * Calls the task gateway directly, with no screen, for one learner. It checks that the local
 * server's record of finished days drives three answers: the finished-day count, the month's
 * calendar marks and the day's task states. The record is seeded between calls, so the first count
 * is taken while it is still empty, and every later call reads the seeded set.
 */
package zgxt.business.member.learncenter.data.repository;

import static org.junit.Assert.assertEquals;

import com.alvobex.passport.PassportTest;

import component.net.util.OkHttpUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeSet;

import org.junit.Test;

import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import zgxt.business.member.learncenter.data.model.CalendarTaskListModel;
import zgxt.business.member.learncenter.data.model.TaskListModel;

/** The task tab's data: finished-day count, a day's task states and the month's calendar marks. */
public class TaskDataGatewayTest extends PassportTest {

    @Test
    public void finishedDaysCountMarkTheCalendarAndFinishTheDaysTasks() {
        // the API host of this JVM (read once) goes to the server
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
        TaskDataGateway gateway = new TaskDataGateway();
        // Nothing is recorded for this learner yet, so the count comes back as the string zero.
        assertEquals("0", gateway.loadTaskFinishDays("u7", "s7").task_count);

        server.state.put("learncenter.done.u7", new TreeSet<>(Arrays.asList("2026-11-30", "2026-12-01", "2026-12-14")));
        // The count now matches the size of the seeded set of three days.
        assertEquals("3", gateway.loadTaskFinishDays("u7", "s7").task_count);

        CalendarTaskListModel calendar = gateway.loadCalendarTaskList("u7", "s7", "2026-12-14");
        // Three days are stored but only two are marked, because only days of the queried month
        // are expected, earliest first.
        assertEquals(2, calendar.getList().size());
        assertEquals("2026-12-01", calendar.getList().get(0).date);

        TaskListModel done = gateway.loadTaskList("u7", "s7", "2026-12-14");
        assertEquals(2, done.getDaytask().size());
        assertEquals(1, done.getDaytask().get(0).status);
        assertEquals(1, done.getDaytask().get(0).permissions.vip);
        // A day that is not in the finished set leaves the week's first task unfinished.
        assertEquals(0, gateway.loadTaskList("u7", "s7", "2026-12-13").getWeektask().get(0).status);
    }
}
