package zgxt.business.member.synchron.maintab.data.repository;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;

/**
 * Async loads for the main tab. No method returns a result; each result or error comes back
 * through the given callback.
 */
public interface DataSource {

    void loadGrade(MainTabDataSource.GradeCallback callback);

    void loadCurrentInfo(String grade_id, String term_id, String course_id, String unit_id, MainTabDataSource.CurrentInfoCallback callback);


    /**
     * The argument order differs from loadCurrentInfo: here course_id comes first.
     */
    void loadCourseIndex(String course_id, String grade_id, String term_id, MainTabDataSource.CourseIndexCallback callback);

    void loadUnitTestDetail(String course_id, String kid, MainTabDataSource.UnitTestDetailCallback callback);

    void loadVideoInfo(String exercises_id, MainTabDataSource.VedioInfoCallback callback);

    void checkExtension(String exercises_id, MainTabDataSource.ExtensionCheckCallback callback);

    void loadCorrectionCount(String course_id, MainTabDataSource.CorrectionCountCallback callback);

    void sendEmail(String type, String address, MainTabDataSource.SendEmailCallback callback);
}
