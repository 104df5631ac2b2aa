/*
 * Network implementation of RestApi. Each method follows the same path: build the full URL from an
 * endpoint constant through the base API, take the common parameter map, add its own parameters,
 * attach an Authorization header carrying the current passport token, and enqueue the request
 * asynchronously. The ZgxtCallback adapter unwraps BaseModel.getData() on success and forwards any
 * exception to the caller's onError. No state is held between calls.
 */
package zgxt.business.member.synchron.maintab.data.net;

import android.text.TextUtils;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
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

public class RestApiImpl implements RestApi {


	@Override
	public void requestSendEmail(final String exercises_id, final String email, final SendEmailCallback sendEmailCallback) {
		// buildUrl turns the relative SEND_EMAIL path into the request URL, and the same pattern
		// is repeated in every method below.
		String url = ServiceTransfer.$().getBaseApi().buildUrl(SEND_EMAIL);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		params.put("exercises_id", exercises_id);
		params.put("email", email);
		// The token is fetched on every call rather than cached, so the header reflects the
		// current session each time.
		NetHelper.getInstance().doPost().url(url).addHeader("Authorization", PassportManager.getInstance().getToken()).params(params).buildEvent()
				.enqueue(new ZgxtCallback<SendEmailModel>() {
					@Override
					public void handleException(Exception e) {
						sendEmailCallback.onError(e);
					}

					@Override
					public void handleSuccess(BaseModel<SendEmailModel> b) {
						// Only the data payload reaches the caller; the rest of BaseModel is
						// dropped here.
						sendEmailCallback.sendEmailSuccess(b.getData());
					}
				});


	}

	@Override
	public void requestCurrentInfo(final String need_vip_info, final String need_banner, String grade, String term, final RestApi.CurrentInfoCallback callback) {

		String url = ServiceTransfer.$().getBaseApi().buildUrl(CURRENT_INFO);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		// Unlike grade and term below, these two flags are put unconditionally, even when null.
		params.put("need_vip_info", need_vip_info);
		params.put("need_banner", need_banner);
		// TextUtils.isEmpty is true for both null and "", and either case omits the key. For
		// example, grade "" with term "2" sends only term=2.
		if (!TextUtils.isEmpty(grade)) {
			params.put("grade", grade);
		}
		if (!TextUtils.isEmpty(term)) {
			params.put("term", term);
		}
		// Sent as a GET carrying the same Authorization header as every other call.
		NetHelper.getInstance().doGet().url(url).addHeader("Authorization", PassportManager.getInstance().getToken()).params(params).buildEvent()
				.enqueue(new ZgxtCallback<CurrentInfoModel>() {
					@Override
					public void handleException(Exception e) {
						callback.onError(e);
					}

					@Override
					public void handleSuccess(BaseModel<CurrentInfoModel> b) {
						callback.requestCurrentGradeSuccess(b.getData());
					}
				});
	}


	@Override
	public void requestChooseGrade(final RestApi.CHooseGradeCallback callback) {
		String url = ServiceTransfer.$().getBaseApi().buildUrl(CHOOSE_GRADE);
		// No endpoint-specific parameters are added; only the common map is sent.
		Map<String, String> parmas = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		NetHelper.getInstance().doGet().url(url).params(parmas).addHeader("Authorization", PassportManager.getInstance().getToken())
				.buildEvent().enqueue(new ZgxtCallback<GradeModel>() {
			@Override
			public void handleException(Exception e) {
				callback.onError(e);
			}

			@Override
			public void handleSuccess(BaseModel<GradeModel> b) {
				callback.requestChooseGradeSuccess(b.getData());
			}
		});
	}

	@Override
	public void requestCourseIndex(final String grade, final String term, final String unit, final RestApi.CourseIndexCallback callback) {
		String url = ServiceTransfer.$().getBaseApi().buildUrl(COURSE_INDEX);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		// grade, term and unit are all added unconditionally, unlike requestCurrentInfo, which
		// skips an empty grade or term.
		params.put("grade", grade);
		params.put("term", term);
		params.put("unit", unit);
		NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", PassportManager.getInstance().getToken())
				.buildEvent().enqueue(new ZgxtCallback<CourseIndexModel>() {
			@Override
			public void handleSuccess(BaseModel<CourseIndexModel> model) {
				// The success and error overrides are declared in the reverse order here;
				// declaration order has no effect on which method is called.
				callback.requestCourseIndexSuccess(model.getData());
			}

			@Override
			public void handleException(Exception e) {
				callback.onError(e);
			}
		});
	}

	@Override
	public void requestUnitTestDetail(final String exercises_id, final String type, final RestApi.UnitTestDetailCallback callback) {
		String url = ServiceTransfer.$().getBaseApi().buildUrl(COURSE_DETAIL);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		params.put("exercises_id", exercises_id);
		// type is forwarded as a string without validation.
		params.put("type", type);
		NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", PassportManager.getInstance().getToken())
				.buildEvent().enqueue(new ZgxtCallback<UnitTestDetailModel>() {
			@Override
			public void handleSuccess(BaseModel<UnitTestDetailModel> model) {
				callback.requestUnitTestSuccess(model.getData());
			}

			@Override
			public void handleException(Exception e) {
				callback.onError(e);
			}
		});
	}

	@Override
	public void requestCourseVedioinfo(String lecture_id, final RestApi.VedioInfoCallback callback) {
		String url = ServiceTransfer.$().getBaseApi().buildUrl(VEDIO_INFO);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		params.put("lecture_id", lecture_id);
		NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", PassportManager.getInstance().getToken())
				.buildEvent().enqueue(new ZgxtCallback<VedioInfoModel>() {
			@Override
			public void handleSuccess(BaseModel<VedioInfoModel> model) {
				callback.requestVedioInfoSuccess(model.getData());
			}

			@Override
			public void handleException(Exception e) {
				callback.onError(e);
			}
		});
	}

	@Override
	public void requestExtensionCheck(String extension_id, final RestApi.ExtensionCheckCallback extensionCheckCallback) {
		String url = ServiceTransfer.$().getBaseApi().buildUrl(EXTENSION_CHECK);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		params.put("extension_id", extension_id);
		NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", PassportManager.getInstance().getToken())
				.buildEvent().enqueue(new ZgxtCallback<ExtensionCheckModel>() {
			@Override
			public void handleSuccess(BaseModel<ExtensionCheckModel> model) {
				extensionCheckCallback.requestExtensionCheckSuccess(model.getData());
			}

			@Override
			public void handleException(Exception e) {
				extensionCheckCallback.onError(e);
			}
		});
	}

	@Override
	public void requestCorrectionCount(String uid, final RestApi.CorrectionCountCallBack correctionCountCallBack) {
		String url = ServiceTransfer.$().getBaseApi().buildUrl(CORRECTION_COUNT);
		Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
		// uid comes from the caller rather than from PassportManager, even though the token is
		// taken from there.
		params.put("uid", uid);
		NetHelper.getInstance().doGet().url(url).params(params).addHeader("Authorization", PassportManager.getInstance().getToken())
				.buildEvent().enqueue(new ZgxtCallback<CorrectionCountModel>() {
			@Override
			public void handleSuccess(BaseModel<CorrectionCountModel> model) {
				 // Whatever getData() returns, including null, is passed on without checks.
				 correctionCountCallBack.requestCorrectionCountSuccess(model.getData());
			}

			@Override
			public void handleException(Exception e) {
				correctionCountCallBack.onError(e);
			}
		});
	}

}
