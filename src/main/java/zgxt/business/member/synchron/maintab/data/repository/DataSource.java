/*
 * Declares the main tab's loading operations, each taking its request values and a callback type
 * from MainTabDataSource and returning nothing, so results reach the caller only through that
 * callback. ForwardingDataSource passes each call on to another DataSource, and CallbackAdapter
 * serves each one by calling the matching MainTabDataSource method.
 */
package zgxt.business.member.synchron.maintab.data.repository;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;

public interface DataSource {

    void loadGrade(MainTabDataSource.GradeCallback callback);

    void loadCurrentInfo(String needVipInfo, String needBanner, String grade, String term, MainTabDataSource.CurrentInfoCallback callback);


    void loadCourseIndex(String grade, String term, String unit, MainTabDataSource.CourseIndexCallback callback);

    void loadUnitTestDetail(String exercisesId, String type, MainTabDataSource.UnitTestDetailCallback callback);

    void loadVideoInfo(String lectureId, MainTabDataSource.VedioInfoCallback callback);

    void checkExtension(String extensionId, MainTabDataSource.ExtensionCheckCallback callback);

    void loadCorrectionCount(String uid, MainTabDataSource.CorrectionCountCallback callback);

    void sendEmail(String exercisesId, String email, MainTabDataSource.SendEmailCallback callback);
}
