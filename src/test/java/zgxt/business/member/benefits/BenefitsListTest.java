/*
 * Drives BenefitsListPresenter directly with a recording view. showList appends every delivered
 * page to pages, and showError fails the test from inside the callback. page waits until a page
 * has arrived and takes the oldest one, so pages are consumed in arrival order, even across
 * presenters. The test points the base API at the server, loads all courses, then loads a
 * teacher's courses.
 */
package zgxt.business.member.benefits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.alvobex.passport.PassportTest;

import component.net.util.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import service.interfaces.ServiceTransfer;
import service.media.movie.video.PlayerWatchListener;
import stubs.server.LocalServer;
import zgxt.business.member.benefits.list.data.model.VideoCourseListEntity;
import zgxt.business.member.benefits.list.presentation.presenter.BenefitsListPresenter;
import zgxt.business.member.benefits.list.presentation.view.BenefitsListProvider;
import zgxt.business.member.benefits.list.presentation.view.contract.BenefitsListView;

/** Welfare video courses: the first page of all courses, and a teacher's own. */
public class BenefitsListTest extends PassportTest {
    /**
     * Shared by every presenter built in a test, as a first-in-first-out queue.
     */
    private final List<VideoCourseListEntity> pages = new ArrayList<>();

    private BenefitsListPresenter presenter(String teacher) {
        Bundle bundle = new Bundle();
        // A null teacher id asks for all courses. A value limits the list to that teacher's
        // courses.
        bundle.putString("teachId", teacher);
        return new BenefitsListPresenter(bundle, new BenefitsListView() {
            public void showList(VideoCourseListEntity courseList, boolean refresh) { pages.add(courseList); }
            public void showError(Exception e) { throw new AssertionError(e); }
            public void hideLoading() { }
            public void lazyLoad() { }
            public void setWatchListener(PlayerWatchListener watchListener) { }
        }, BenefitsListProvider.getExecutor(), BenefitsListProvider.createInteractor());
    }

    private VideoCourseListEntity page() {
        // Up to 250 rounds of a looper idle and a 20 ms sleep, at least five seconds. If no page
        // arrives, remove(0) throws IndexOutOfBoundsException.
        for (int i = 0; i < 250 && pages.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return pages.remove(0);
    }

    @Test
    public void coursesLoadPageByPageAndByTeacher() throws InterruptedException {
        Map<String, Object> proxy = server.proxyMap();
        // The base API URL built with an empty path is redirected to the server's API.
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
        BenefitsListPresenter all = presenter(null);
        all.refresh();
        VideoCourseListEntity first = page();
        // The first page already holds all three courses, so no further page is offered.
        assertEquals(3, first.getRes().size());
        assertTrue(first.getRes().get(0).isTrial());
        assertFalse(all.hasMorePages());

        Thread.sleep(1100); // refresh is rate-limited per class
        BenefitsListPresenter own = presenter("t1");
        own.refresh();
        // The teacher t1 list is checked by the kid of its second course.
        assertEquals("k2", page().getRes().get(1).getKid());
    }
}
