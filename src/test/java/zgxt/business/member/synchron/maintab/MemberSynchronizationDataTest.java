/*
 * Drives the synchronous-study tab's presenters against the local test server and collects every
 * view callback, success or error, in one list in arrival order. The test first points the HTTP
 * client's proxy at the server's API. After that, each load call is followed by next(), which runs
 * the main looper until something arrives and then takes the oldest entry. The anonymous
 * MainTabView and the Recorder both write to the same list, so each result must be taken before
 * the next load starts; otherwise the casts would meet the wrong type. The correction-package case
 * sets a flag in the server state between two identical loads and expects different outcomes.
 */
package zgxt.business.member.synchron.maintab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alvobex.passport.PassportTest;

import component.net.util.OkHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseItemModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;
import zgxt.business.member.synchron.maintab.presentation.presenter.CourseIndexPresenter;
import zgxt.business.member.synchron.maintab.presentation.presenter.MainTabPresenter;
import zgxt.business.member.synchron.maintab.presentation.view.MemberDependencies;
import zgxt.business.member.synchron.maintab.presentation.view.callback.CourseIndexView;
import zgxt.business.member.synchron.maintab.presentation.view.callback.MainTabView;

/** The old member page's synchronous-study tab: grades, current grade/term, a unit's course list, the paid correction package. */
public class MemberSynchronizationDataTest extends PassportTest {
    /**
     * Results in the order they arrived; errors are added as Exception objects, so callers check
     * them with instanceof or a cast.
     */
    private final List<Object> shown = new ArrayList<>();

    /**
     * Waits at most 250 rounds of about 20 ms each, roughly five seconds plus looper time, and
     * fails with "no result" if nothing came; otherwise removes and returns the oldest entry.
     */
    private Object next() {
        for (int i = 0; i < 250 && shown.isEmpty(); i++) {
            // Running the main looper's queued tasks lets a result posted to the main thread reach
            // the view before the list is checked again.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes an assertion failure, because next() declares no checked
                // exception.
                throw new AssertionError(e);
            }
        }
        assertTrue("no result", !shown.isEmpty());
        return shown.remove(0);
    }

    @Test
    public void gradesCurrentInfoAndTheUnitCourseListComeFromTheServer() {
        // The root URL of the base API is mapped to the local server's API, so every request built
        // from that base goes to the stub instead of the real host.
        Map<String, Object> proxy = server.proxyMap();
        proxy.put(ServiceTransfer.$().getBaseApi().buildUrl(""), server.url(LocalServer.API));
        OkHttpUtil.getInstance().setProxy(proxy);
        MainTabView tabView = new MainTabView() {
            public void showCurrentInfo(CurrentInfoModel m) { shown.add(m); }
            public void showError(Exception e) { shown.add(e); }
            public void showGrade(GradeModel m) { shown.add(m); }
        };
        MainTabPresenter tab = new MainTabPresenter(tabView, MemberDependencies.getUseCaseHandler(),
                MemberDependencies.createGradeUseCase(), MemberDependencies.createCurrentInfoUseCase());
        // If the server answers with an error, next() returns an Exception and the cast below
        // fails with ClassCastException rather than an assertion message.
        tab.loadGrades();
        GradeModel grades = (GradeModel) next();
        assertEquals("四年级", grades.getGrades_list().get(1).getGrade_name());
        tab.loadCurrentInfo("1", "1", "4", "2");
        CurrentInfoModel info = (CurrentInfoModel) next();
        assertEquals("4", info.getGrade());
        assertEquals(2, info.getUnit_list().size());

        // The Recorder writes into the same list as tabView, so next() serves both presenters.
        CourseIndexPresenter course = new CourseIndexPresenter(new Recorder(), MemberDependencies.getUseCaseHandler(),
                MemberDependencies.createCourseIndexUseCase(), MemberDependencies.createUnitTestDetailUseCase(),
                MemberDependencies.createVedioInfoUseCase(), MemberDependencies.createExtensionCheckUseCase(),
                MemberDependencies.createCorrectionCountUseCase(), MemberDependencies.createSendEmailUseCase());
        course.loadCourseIndex("4", "2", "11");
        // The cast from Object to a generic list cannot be checked at runtime, hence the
        // suppression.
        @SuppressWarnings("unchecked")
        List<CourseItemModel> items = (List<CourseItemModel>) next();
        // header and previews, header and live, test, header and extension
        assertEquals(1, items.get(0).getItemType());
        // Position 0 is a header (type 1), so position 1 is the first preview row.
        assertEquals("k11", items.get(1).getPreview().getKid());
        assertEquals("王老师", items.get(1).getPreview().getTeacher_info().getName());
        course.loadVideoInfo("l11");
        assertEquals("room-l11", ((VedioInfoModel) next()).getInfo().getDbinfo().getRoomId());

        // the correction package is bought: none unless the account has it, then the homework opens
        course.loadMaterial("u9");
        assertTrue(next() instanceof Exception);
        // Once this state key is set, the same unit's load returns a count instead of an error.
        server.state.put("member.correction.u9", true);
        course.loadMaterial("u9");
        assertTrue(next() instanceof CorrectionCountModel);
        // An address the server rejects must come back through showSendEmailError.
        course.sendEmail("e11", "not-an-address");
        assertTrue(next() instanceof Exception);
    }

    /**
     * Records every callback of the course index view into the shared list, one entry per call.
     */
    private class Recorder implements CourseIndexView {
        public void showCourseIndex(List<CourseItemModel> l) { shown.add(l); }
        public void showCourseIndexError(Exception e) { shown.add(e); }
        public void showCorrectionCount(CorrectionCountModel m) { shown.add(m); }
        public void showCorrectionCountError(Exception e) { shown.add(e); }
        public void showExtensionCheck(ExtensionCheckModel m) { shown.add(m); }
        public void showExtensionCheckError(Exception e) { shown.add(e); }
        public void showUnitTestDetail(UnitTestDetailModel m) { shown.add(m); }
        public void showUnitTestDetailError(Exception e) { shown.add(e); }
        /**
         * A null model fails here, at the callback, rather than later in the getInfo() chain of
         * the test.
         */
        public void showVedioInfo(VedioInfoModel m) { assertNotNull(m); shown.add(m); }
        public void showVedioInfoError(Exception e) { shown.add(e); }
        public void showSendEmailError(Exception e) { shown.add(e); }
        public void showSendEmailResult(SendEmailModel m) { shown.add(m); }
    }
}
