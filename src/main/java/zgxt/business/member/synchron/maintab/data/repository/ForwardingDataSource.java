/*
 * Wraps another DataSource and hands every call to it with the same arguments and callback, adding
 * no work of its own. Results and failures reach the caller only through the callback that the
 * delegate receives. The class is not final, so a subclass can override single methods and leave
 * the rest forwarding.
 */
package zgxt.business.member.synchron.maintab.data.repository;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;

public class ForwardingDataSource implements DataSource {

    /**
     * Set once in the constructor and never checked, so a null delegate makes the first call of
     * any method throw a NullPointerException.
     */
    private DataSource delegate;

    public ForwardingDataSource(DataSource delegate) {
        this.delegate = delegate;
    }


    @Override
    public void loadGrade(MainTabDataSource.GradeCallback callback) {
        delegate.loadGrade(callback);
    }

    @Override
    public void loadCurrentInfo(String needVipInfo, String needBanner, String grade, String term, MainTabDataSource.CurrentInfoCallback callback) {
        // The four request values are passed in the same order they arrive; swapping any two would
        // send them to the wrong slots on the delegate.
        delegate.loadCurrentInfo(needVipInfo, needBanner, grade, term, callback);
    }

    @Override
    public void loadCourseIndex(String grade, String term, String unit, MainTabDataSource.CourseIndexCallback callback) {
        // The unit goes through as the third argument, after grade and term, matching the
        // DataSource signature.
        delegate.loadCourseIndex(grade, term, unit, callback);
    }

    @Override
    public void loadUnitTestDetail(String exercisesId, String type, MainTabDataSource.UnitTestDetailCallback callback) {
        delegate.loadUnitTestDetail(exercisesId, type, callback);
    }

    @Override
    public void loadVideoInfo(String lectureId, MainTabDataSource.VedioInfoCallback callback) {
        delegate.loadVideoInfo(lectureId, callback);
    }

    /**
     * The id goes through unchanged.
     */
    @Override
    public void checkExtension(String extensionId, MainTabDataSource.ExtensionCheckCallback callback) {
        delegate.checkExtension(extensionId, callback);
    }

    @Override
    public void loadCorrectionCount(String uid, MainTabDataSource.CorrectionCountCallback callback) {
        delegate.loadCorrectionCount(uid, callback);
    }

    @Override
    public void sendEmail(String exercisesId, String email, MainTabDataSource.SendEmailCallback callback) {
        // The exercise id and email reach the delegate as given; nothing here checks the address.
        delegate.sendEmail(exercisesId, email, callback);
    }
}
