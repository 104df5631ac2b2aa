/*
 * Callbacks a member screen implements to receive the grade list, the current grade info, or the
 * error from loading the current grade.
 */
package zgxt.business.member.synchron.maintab.presentation.view.panel;

import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;

public interface MemberView {
    void requestGradeSuccess(GradeModel gradeModel);

    void requestCurrentGradeSuccess(CurrentInfoModel currentInfoModel);

    void requestCurrentGradeError(Exception e);

}
