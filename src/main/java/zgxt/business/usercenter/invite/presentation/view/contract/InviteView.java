/*
 * View contract for showing invite status from its numeric and string fields, plus error and
 * message display.
 */
package zgxt.business.usercenter.invite.presentation.view.contract;

public interface InviteView {
    /**
     * 显示邀请状态
     */
    void showInviteStatus(int correct_package, int vip_day, String student_no, String grade_id);

    /**
     * 显示报错
     */
    void showError(int errorCode, String errorMsg);

    /**
     * 显示信息
     */
    void showMessage(String msg);
}
