/*
 * Forwards every SynchronDataSource request to one wrapped source, passing the arguments and the
 * caller's callback through unchanged. The domain use cases depend on this class rather than on
 * the network source. It holds no cache or other state besides the delegate and adds no threading,
 * so results arrive on whatever thread the delegate uses to call the callback.
 */
package zgxt.business.member.synchron.maintab.data.repository;

import zgxt.business.member.synchron.maintab.data.net.RestApi;

public class SynchronRepository implements SynchronDataSource {
    /**
     * The delegate that does the real work. It is assigned once in the constructor and never
     * null-checked, so a null passed there only fails when the first request is forwarded.
     */
    private SynchronDataSource synchronCloudDataSource;

    /**
     * Callers inject the source, usually a SynchronCloudDataSource, so another SynchronDataSource
     * can be substituted without touching the use cases.
     */
    public SynchronRepository(SynchronDataSource synchronCloudDataSource){
        this.synchronCloudDataSource = synchronCloudDataSource;
    }


    @Override
    public void requestGradeTerm(RestApi.CHooseGradeCallback callback) {
        // Each method below is a direct one-line hand-off with the same argument order, so adding
        // a request means adding it to the interface, here and in every source.
        synchronCloudDataSource.requestGradeTerm(callback);
    }

    @Override
    public void requestCurrentGrade(String need_vip_info, String need_banner, String grade, String term, RestApi.CurrentInfoCallback callback) {
        synchronCloudDataSource.requestCurrentGrade(need_vip_info, need_banner, grade, term, callback);
    }

    @Override
    public void requestCourseIndex(String grade, String term, String unit, RestApi.CourseIndexCallback callback) {
        synchronCloudDataSource.requestCourseIndex(grade, term, unit, callback);
    }

    @Override
    public void requestUnitTestDetail(String exercises_id, String type, RestApi.UnitTestDetailCallback callback) {
        synchronCloudDataSource.requestUnitTestDetail(exercises_id, type, callback);
    }

    @Override
    public void requestVedioInfo(String leacture_id, RestApi.VedioInfoCallback callback) {
         synchronCloudDataSource.requestVedioInfo(leacture_id, callback);
    }

    @Override
    public void requestExtensionCheck(String extension_id, RestApi.ExtensionCheckCallback extensionCheckCallback) {
         synchronCloudDataSource.requestExtensionCheck(extension_id, extensionCheckCallback);
    }

    @Override
    public void requestCorrectionCount(String uid, RestApi.CorrectionCountCallBack correctionCountCallBack) {
        synchronCloudDataSource.requestCorrectionCount(uid, correctionCountCallBack);
    }

    @Override
    public void requestSendEmail(String id, String email, RestApi.SendEmailCallback callback) {
        synchronCloudDataSource.requestSendEmail(id, email, callback);
    }
}
