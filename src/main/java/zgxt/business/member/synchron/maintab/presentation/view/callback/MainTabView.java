/*
 * Callback that MemberActivity implements to take the presenter's current-info result, grade
 * result or error.
 */
package zgxt.business.member.synchron.maintab.presentation.view.callback;

import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.model.GradeModel;

public interface MainTabView {
    /**
     * 显示当前信息
     * @param currentInfoModel
     */
    void showCurrentInfo(CurrentInfoModel currentInfoModel);

    /**
     * 显示错误信息
     * @param e
     */
    void showError(Exception e);

    /**
     * MemberActivity's implementation is empty.
     */
    void showGrade(GradeModel gradeModel);


}
