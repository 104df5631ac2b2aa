/*
 * Contract through which the bridge hands a teacher name to its web host.
 */
package zgxt.business.member.teacherdetail.presentation.view.contract;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

public interface TeacherDetailView extends BasisView, WebFlow {

    void setTeacherName(String teacherName);
}
