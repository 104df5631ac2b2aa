/*
 * Callbacks a sync screen implements to receive request results. Each request has a success method
 * taking its parsed model and an error method taking the exception, so an implementer must handle
 * both outcomes of every call.
 */
package zgxt.business.member.synchron.maintab.presentation.view.panel;

import java.util.List;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.model.ExtensionCheckModel;
import zgxt.business.member.synchron.maintab.data.model.MultipleItem;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.model.SynchModel;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;

public interface SynchronView {
    /**
     * The course-index result arrives in two forms, this one with the SynchModel list and the next
     * with MultipleItem rows, and both share the single error callback below.
     */
    void requestCourseIndexSuccess(List<SynchModel> gradeModel);
    void requestCourseIndexSuccess1(List<MultipleItem> multipleItems);
    void requestCourseIndexError(Exception e);


    void requestUnitTestDetailSuccess(UnitTestDetailModel courseIndexModel);
    void requestUnitTestDetailError(Exception e);

    void requestVedioInfoSuccess(VedioInfoModel vedioInfoModel);
    void requestVedioInfoError(Exception e);

    void requestExtensionCheckSuccess(ExtensionCheckModel extensionCheckModel);
    void requestExtensionCheckError(Exception e);

    void requestCorrectionCountSuccess(CorrectionCountModel correctionCountModel);
    void requestCorrectionCountError(Exception e);

    void requestSendEmailSuccess(SendEmailModel sendEmailModel);
    void requestSendEmailError(Exception e);

}
