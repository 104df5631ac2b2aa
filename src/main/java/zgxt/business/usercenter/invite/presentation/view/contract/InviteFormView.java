/*
 * View contract for reporting a submitted form. gradeId comes before studentNo here, the reverse
 * of GiveFreeVipRequest.
 */
package zgxt.business.usercenter.invite.presentation.view.contract;

public interface InviteFormView {
    /**
     * 提交结果
     */
    void showFormResult(String gradeId, String studentNo);
}
