/*
 * Declares the invite and VIP activation network contract: two relative endpoint paths, a submit
 * call and an invite-dialog fetch, each answering through its own nested callback with one error
 * method and one success method.
 */
package zgxt.business.usercenter.invite.data.net;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.domain.InviteDialogResult;

/**
 * description: 激活vip相关接口
 */
public interface RestApi {

    /**
     * Relative path; the implementation turns it into a full URL through the base API's buildUrl
     * and requests it with GET.
     */
    String URL_INVITE_DIALOG = "popup/common/app-invite";
    /**
     * 提交激活
     */
    String SHOW_COMMON_SUBMIT = "vipuser/vipuser/givefreevip";

    /**
     * 提交
     */
    void requestDialogSubmit(String student_no , String grade_id , DialogCommonSubmitCallback callback);

    /**
     * 邀请弹窗
     */
    void getInviteDialog(InviteDialogResult.RequestValues.Params params, InviteDialogCallBack callBack);

    /**
     * Exactly one of the two methods is called per request by the implementation.
     */
    interface DialogCommonSubmitCallback {
        void onError(Exception e);
        void requestDialogCommonSubmitSuccess(CommonSubmitEntity activateEntity);
    }

    interface InviteDialogCallBack {
        void onError(Exception e);

        void onResultOk(InviteEntity activateEntity);
    }

}
