/*
 * Maps each SynchronDataSource request onto the matching RestApi call and relays the outcome. For
 * every request it passes the arguments through, supplies a fresh anonymous callback, and from
 * that callback forwards either the success model or the exception to the caller's callback. The
 * RestApi instance given at construction is the only state and is shared by all requests. Several
 * RestApi method names differ from the interface's, so follow the calls rather than the names.
 */
package zgxt.business.member.synchron.maintab.data.repository.source;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronDataSource;

public class SynchronCloudDataSource implements SynchronDataSource{

    /**
     * Final and set only in the constructor, so every request goes through this one client and any
     * configuration it carries applies to all calls.
     */
    private final RestApi restApi;

    public SynchronCloudDataSource(RestApi restApi){
        this.restApi =  restApi;
    }

    @Override
    public void requestGradeTerm( RestApi.CHooseGradeCallback callback) {
        // The grade-term request goes to requestChooseGrade. The wrapper does no checking or
        // conversion, so the GradeModel, even a null one, and any exception reach the caller as
        // received.
        restApi.requestChooseGrade(new RestApi.CHooseGradeCallback() {
            @Override
            public void requestChooseGradeSuccess(GradeModel entity) {
                callback.requestChooseGradeSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestCurrentGrade(String need_vip_info, String need_banner, String grade, String term, RestApi.CurrentInfoCallback callback) {
        // requestCurrentGrade maps to requestCurrentInfo, and the four strings keep their order:
        // vip flag, banner flag, grade, term.
        restApi.requestCurrentInfo(need_vip_info, need_banner, grade, term, new RestApi.CurrentInfoCallback() {
            @Override
            public void requestCurrentGradeSuccess(CurrentInfoModel entity) {
                callback.requestCurrentGradeSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestCourseIndex(String grade, String term, String unit, RestApi.CourseIndexCallback callback) {
        // Grade, term and unit are forwarded as given, and the CourseIndexModel is relayed without
        // inspection.
        restApi.requestCourseIndex(grade, term, unit, new RestApi.CourseIndexCallback() {
            @Override
            public void requestCourseIndexSuccess(CourseIndexModel entity) {
                callback.requestCourseIndexSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestUnitTestDetail(String exercises_id, String type, RestApi.UnitTestDetailCallback callback) {
        // The exercise id and type go through in that order. Success arrives via
        // requestUnitTestSuccess, whose name differs from the request method's.
        restApi.requestUnitTestDetail(exercises_id, type, new RestApi.UnitTestDetailCallback() {
            @Override
            public void requestUnitTestSuccess(UnitTestDetailModel entity) {
                callback.requestUnitTestSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestVedioInfo(String leacture_id, RestApi.VedioInfoCallback callback) {
        // requestVedioInfo maps to requestCourseVedioinfo. The single lecture id is the only
        // input.
        restApi.requestCourseVedioinfo(leacture_id, new RestApi.VedioInfoCallback() {
            @Override
            public void requestVedioInfoSuccess(VedioInfoModel entity) {
                callback.requestVedioInfoSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void requestExtensionCheck(String extension_id, RestApi.ExtensionCheckCallback extensionCheckCallback) {
        // Here the caller's callback is the parameter extensionCheckCallback, and both the success
        // and error paths call it.
        restApi.requestExtensionCheck(extension_id, new RestApi.ExtensionCheckCallback() {
            @Override
            public void requestExtensionCheckSuccess(ExtensionCheckModel entity) {
                extensionCheckCallback.requestExtensionCheckSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                extensionCheckCallback.onError(e);
            }
        });
    }

    @Override
    public void requestCorrectionCount(String uid, RestApi.CorrectionCountCallBack correctionCountCallBack) {
        // The uid is passed straight through. Both outcomes go to correctionCountCallBack, the
        // CallBack spelling used by RestApi.
        restApi.requestCorrectionCount(uid, new RestApi.CorrectionCountCallBack() {
            @Override
            public void requestCorrectionCountSuccess(CorrectionCountModel entity) {
                correctionCountCallBack.requestCorrectionCountSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                correctionCountCallBack.onError(e);
            }
        });
    }

    @Override
    public void requestSendEmail(String id, String email, RestApi.SendEmailCallback callback) {
        // The id comes before the email, matching RestApi.requestSendEmail. Success is reported
        // through sendEmailSuccess rather than a request-prefixed name.
        restApi.requestSendEmail(id, email, new RestApi.SendEmailCallback() {
            @Override
            public void sendEmailSuccess(SendEmailModel entity) {
                callback.sendEmailSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
