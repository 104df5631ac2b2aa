/*
 * Contract for the main tab's network calls. Each string constant is a relative endpoint path that
 * the implementation turns into a full URL. Each request method is paired with a callback
 * interface that has one success method receiving the parsed model and an onError for failures.
 * Results arrive asynchronously, so callers act inside the callback rather than on a return value.
 */
package zgxt.business.member.synchron.maintab.data.net;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseIndexModel;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;

/**
 * 数据持久接口
 */
public interface RestApi {
	//当前课程信息
	String CURRENT_INFO = "course/course/info";
	//选择年级
	String CHOOSE_GRADE = "course/course/grades";
	//课程目录
	String COURSE_INDEX="course/course/index";
	//课程练习详情
	String COURSE_DETAIL="course/unittest/detail";
	//讲题视频信息
	String VEDIO_INFO="course/course/videoinfo";
	//发送邮件
	String SEND_EMAIL="course/unittest/send-email";
	//是否显示拓展课
	String EXTENSION_CHECK="course/extension/check";
	//批改个数
	String CORRECTION_COUNT="correction/correction/verification";
    /**
     * In the implementation, need_vip_info and need_banner are always sent, while grade and term
     * are sent only when non-empty.
     */
    void requestCurrentInfo(String need_vip_info, String need_banner, String grade, String term, RestApi.CurrentInfoCallback currentInfoCallback);
	interface CurrentInfoCallback {
		void requestCurrentGradeSuccess(CurrentInfoModel info);
		void onError(Exception e);
	}

    /**
     * Takes no request parameters; the implementation sends only the common parameter map.
     */
    void requestChooseGrade(RestApi.CHooseGradeCallback cHooseGradeCallback);
	interface CHooseGradeCallback {
		void requestChooseGradeSuccess(GradeModel gradeModel);
		void onError(Exception e);
	}
     void  requestCourseIndex(String grade, String term, String unit, CourseIndexCallback courseIndexCallback);
	interface CourseIndexCallback {
		void requestCourseIndexSuccess(CourseIndexModel courseIndexModel);
		void onError(Exception e);
	}
	/**
	 * exercises_id and type are put into the request parameters without any checks.
	 */
	void  requestUnitTestDetail(String exercises_id, String type, UnitTestDetailCallback unitTestDetailCallback);
	interface UnitTestDetailCallback {
		void requestUnitTestSuccess(UnitTestDetailModel unitTestDetailModel);
		void onError(Exception e);
	}
	void requestCourseVedioinfo(String lecture_id, VedioInfoCallback vedioInfoCallback);
	interface VedioInfoCallback {
		void requestVedioInfoSuccess(VedioInfoModel vedioInfoModel);
		void onError(Exception e);
	}
	/**
	 * This is the only call issued as a POST; all the other requests here are GETs in the
	 * implementation.
	 */
	void requestSendEmail(String exercises_id, String email, SendEmailCallback sendEmailCallback);
	interface SendEmailCallback {
		void sendEmailSuccess(SendEmailModel sendEmailModel);
		void onError(Exception e);
	}
	void requestExtensionCheck(String extension_id, ExtensionCheckCallback extensionCheckCallback);
	interface ExtensionCheckCallback {
		void requestExtensionCheckSuccess(ExtensionCheckModel extensionCheckModel);
		void onError(Exception e);
	}
	/**
	 * Unlike the other endpoints, this one takes the uid explicitly as a parameter.
	 */
	void requestCorrectionCount(String uid, CorrectionCountCallBack correctionCountCallBack);
	interface CorrectionCountCallBack {
		void requestCorrectionCountSuccess(CorrectionCountModel correctionCountModel);
		void onError(Exception e);
	}
}
