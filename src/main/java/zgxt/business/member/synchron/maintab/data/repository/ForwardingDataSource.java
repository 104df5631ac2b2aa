package zgxt.business.member.synchron.maintab.data.repository;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;

/**
 * Passes every call straight to delegate, with the arguments in the same order and the same
 * callback. A subclass that overrides one method changes that call alone; all the others still
 * reach delegate.
 */
public class ForwardingDataSource implements DataSource {

    private DataSource delegate;

    /**
     * delegate is not checked here. A null delegate fails with a NullPointerException on the first
     * call, not at construction.
     */
    public ForwardingDataSource(DataSource delegate) {
        this.delegate = delegate;
    }


    @Override
    public void loadGrade(MainTabDataSource.GradeCallback callback) {
        delegate.loadGrade(callback);
    }

    @Override
    public void loadCurrentInfo(String grade_id, String term_id, String course_id, String unit_id, MainTabDataSource.CurrentInfoCallback callback) {
        delegate.loadCurrentInfo(grade_id, term_id, course_id, unit_id, callback);
    }

    @Override
    public void loadCourseIndex(String course_id, String grade_id, String term_id, MainTabDataSource.CourseIndexCallback callback) {
        delegate.loadCourseIndex(course_id, grade_id, term_id, callback);
    }

    @Override
    public void loadUnitTestDetail(String course_id, String kid, MainTabDataSource.UnitTestDetailCallback callback) {
        delegate.loadUnitTestDetail(course_id, kid, callback);
    }

    @Override
    public void loadVideoInfo(String exercises_id, MainTabDataSource.VedioInfoCallback callback) {
        delegate.loadVideoInfo(exercises_id, callback);
    }

    /**
     * The id goes through unchanged. The parameter name differs from the interface's, but Java
     * binds by position, so it fills the same slot.
     */
    @Override
    public void checkExtension(String course_unit_id, MainTabDataSource.ExtensionCheckCallback callback) {
        delegate.checkExtension(course_unit_id, callback);
    }

    @Override
    public void loadCorrectionCount(String course_id, MainTabDataSource.CorrectionCountCallback callback) {
        delegate.loadCorrectionCount(course_id, callback);
    }

    @Override
    public void sendEmail(String type, String address, MainTabDataSource.SendEmailCallback callback) {
        delegate.sendEmail(type, address, callback);
    }
}
