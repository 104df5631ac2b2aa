/*
 * View contract for showing an error code with its message and for short text prompts.
 */
package zgxt.business.usercenter.invite.presentation.view.contract;

public interface InviteErrorView {
    /**
     * 显示报错码
     */
    void showErrorCode(int errCode, String errMsg);

    /**
     * 显示提示信息
     */
    void showToast(String msg);
}
