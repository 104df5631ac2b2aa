/*
 * Declares the asynchronous requests of the sync-course main tab. Each takes string parameters and
 * reports back through a RestApi callback. Both the repository and the cloud source implement it,
 * so the repository can wrap any source behind the same calls.
 */
package zgxt.business.member.synchron.maintab.data.repository;

import zgxt.business.member.synchron.maintab.data.net.RestApi;

public interface SynchronDataSource {
    void requestGradeTerm(RestApi.CHooseGradeCallback callback);
    /**
     * All five parameters are strings in the fixed order need_vip_info, need_banner, grade, term,
     * then the callback, so swapped arguments still compile.
     */
    void requestCurrentGrade(String need_vip_info, String need_banner, String grade, String term, RestApi.CurrentInfoCallback callback);
    void requestCourseIndex(String grade, String term, String unit, RestApi.CourseIndexCallback callback);
    void requestUnitTestDetail(String exercises_id, String  type, RestApi.UnitTestDetailCallback callback);
    void requestVedioInfo(String leacture_id, RestApi.VedioInfoCallback callback);
    void requestExtensionCheck(String extension_id, RestApi.ExtensionCheckCallback extensionCheckCallback);
    void requestCorrectionCount(String uid, RestApi.CorrectionCountCallBack correctionCountCallBack);
    void requestSendEmail(String id, String email, RestApi.SendEmailCallback callback);
}
