/*
 * Adds to BasisView and WebFlow one view call, getTeacherName, which takes a teacher code.
 */
package zgxt.business.member.teacherdetail.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface TeacheroDetailBridgeView extends BasisView, WebFlow {

    /**
     *获取教师详情
     */
    void getTeacherName(String teacherCode);

}
