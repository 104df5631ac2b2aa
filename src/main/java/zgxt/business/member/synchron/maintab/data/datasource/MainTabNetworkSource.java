/*
 * Implements MainTabDataSource by issuing one authorized HTTP request per operation through
 * NetHelper. Each method follows the same steps: build the endpoint URL from the base API, start
 * from the common parameter map, add the operation's own keys, attach the current Authorization
 * header from PassportManager, and enqueue the request. The enqueued ModelCallback maps onError to
 * the caller's onFailure, and maps onModelSuccess to onSuccess with the payload taken from
 * BaseModel.getData(). Only sendEmail uses POST; the rest use GET.
 */
package zgxt.business.member.synchron.maintab.data.datasource;

import android.text.TextUtils;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;

public class MainTabNetworkSource implements MainTabDataSource {

    @Override
    public void sendEmail(String exercisesId, String email, final SendEmailCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/unittest/send-email");
        // Operation-specific keys are added on top of the shared parameters, and Map.put
        // overwrites, so a key that is also a common parameter takes the value set here.
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        paramsMap.put("exercises_id", exercisesId);
        paramsMap.put("email", email);
        // The Authorization header is read when the request is built, so each call carries the
        // login state current at that moment rather than at construction time.
        NetHelper.getInstance().doPost().url(url).addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                params(paramsMap).buildEvent().enqueue(new ModelCallback<SendEmailModel>() {
            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }

            @Override
            public void onModelSuccess(BaseModel<SendEmailModel> baseModel) {
                // Only the data payload inside the BaseModel envelope reaches the caller; the
                // envelope itself is not passed on.
                callback.onSuccess(baseModel.getData());
            }
        });
    }

    @Override
    public void fetchCurrentInfo(String needVipInfo, String needBanner, String grade, String term, final CurrentInfoCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/course/info");
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // needVipInfo and needBanner are put unconditionally, whatever their value.
        paramsMap.put("need_vip_info", needVipInfo);
        paramsMap.put("need_banner", needBanner);
        // TextUtils.isEmpty is true for both null and zero-length strings, so either case leaves
        // the grade key out of the query instead of sending it empty.
        if(!TextUtils.isEmpty(grade)){
            paramsMap.put("grade", grade);
        }
        // The same rule applies to term: a null or zero-length value is omitted from the query.
        if(!TextUtils.isEmpty(term)){
            paramsMap.put("term", term);
        }

        NetHelper.getInstance().doGet().url(url).addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                params(paramsMap).buildEvent().enqueue(new ModelCallback<CurrentInfoModel>() {
            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }

            @Override
            public void onModelSuccess(BaseModel<CurrentInfoModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }
        });
    }

    @Override
    public void fetchGrades(final GradeCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/course/grades");
        // Only the common parameters are sent, because listing grades needs no extra keys.
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

        NetHelper.getInstance().doGet().url(url).params(paramsMap).addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).
                buildEvent().enqueue(new ModelCallback<GradeModel>() {
            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }

            @Override
            public void onModelSuccess(BaseModel<GradeModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }
        });
    }

    @Override
    public void fetchCourseIndex(String grade, String term, String unit, final CourseIndexCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/course/index");
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // Unlike fetchCurrentInfo, these three values are put without any emptiness check, so
        // whatever the caller passes, including null, goes to params().
        paramsMap.put("grade", grade);
        paramsMap.put("term", term);
        paramsMap.put("unit", unit);

        NetHelper.getInstance().doGet().url(url).params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).buildEvent().enqueue(new ModelCallback<CourseIndexModel>() {
            @Override
            public void onModelSuccess(BaseModel<CourseIndexModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void onError(Exception error) {
                // NetHelper's exception reaches the use case unchanged, without wrapping or
                // translation.
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void fetchUnitTestDetail(String exercisesId, String type, final UnitTestDetailCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/unittest/detail");
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // The exercise id and type together pick which unit-test detail is returned.
        paramsMap.put("exercises_id", exercisesId);
        paramsMap.put("type", type);

        NetHelper.getInstance().doGet().url(url).params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).buildEvent().enqueue(new ModelCallback<UnitTestDetailModel>() {
            @Override
            public void onModelSuccess(BaseModel<UnitTestDetailModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void fetchVedioInfo(String lectureId, final VedioInfoCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/course/videoinfo");
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // The lecture id is the only key added beyond the common parameters.
        paramsMap.put("lecture_id", lectureId);

        NetHelper.getInstance().doGet().url(url).params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).buildEvent().enqueue(new ModelCallback<VedioInfoModel>() {
            @Override
            public void onModelSuccess(BaseModel<VedioInfoModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void fetchExtensionCheck(String extensionId, final ExtensionCheckCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("course/extension/check");
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // The extension id is sent as given, with no check for null or empty values.
        paramsMap.put("extension_id", extensionId);

        NetHelper.getInstance().doGet().url(url).params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).buildEvent().enqueue(new ModelCallback<ExtensionCheckModel>() {
            @Override
            public void onModelSuccess(BaseModel<ExtensionCheckModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }
        });
    }

    @Override
    public void fetchCorrectionCount(String uid, final CorrectionCountCallback callback) {
        // This request goes to the correction endpoint rather than to the course endpoints used by
        // the other methods.
        String url = ServiceTransfer.$().getBaseApi().buildUrl("correction/correction/verification");
        Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // uid is taken from the caller as-is and is not read from PassportManager here.
        paramsMap.put("uid", uid);

        NetHelper.getInstance().doGet().url(url).params(paramsMap).
                addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader()).buildEvent().enqueue(new ModelCallback<CorrectionCountModel>() {
            @Override
            public void onModelSuccess(BaseModel<CorrectionCountModel> baseModel) {
                callback.onSuccess(baseModel.getData());
            }

            @Override
            public void onError(Exception error) {
                callback.onFailure(error);
            }
        });
    }
}
