/*
 * Callback contract for a screen that shows a course index and related results. Each request kind
 * has a success method that takes its model and an error method that takes the exception that
 * stopped it.
 */
package zgxt.business.member.synchron.maintab.presentation.view.callback;

import java.util.List;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.CourseItemModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;

public interface CourseIndexView {
    /**
     * 显示课程目录
     * @param courseIndex
     */
    void showCourseIndex(List<CourseItemModel> courseIndex);

    /**
     * 显示错误信息
     * @param e
     */
    void showCourseIndexError(Exception e);

    /**
     * Receives the correction count result; showCorrectionCountError is its failure counterpart.
     */
    void showCorrectionCount(CorrectionCountModel correctionCountModel);

    /**
     * 显示错误信息
     * @param e
     */
    void showCorrectionCountError(Exception e);

    /**
     * Receives the extension check result; its failure goes to showExtensionCheckError.
     */
    void showExtensionCheck(ExtensionCheckModel extensionCheckModel);

    /**
     * 显示错误信息
     * @param e
     */
    void showExtensionCheckError(Exception e);

    /**
     * Receives the unit test detail; failures go to showUnitTestDetailError.
     */
    void showUnitTestDetail(UnitTestDetailModel unitTestDetailModel);

    /**
     * 显示错误信息
     * @param e
     */
    void showUnitTestDetailError(Exception e);

    /**
     * Receives the video info model; failures go to showVedioInfoError.
     */
    void showVedioInfo(VedioInfoModel vedioInfoModel);

    /**
     * 显示错误信息
     * @param e
     */
    void showVedioInfoError(Exception e);


    /**
     * Failure path of the send email request; showSendEmailResult below is its success path.
     */
    void showSendEmailError(Exception e);

    void showSendEmailResult(SendEmailModel sendEmailModel);





}
