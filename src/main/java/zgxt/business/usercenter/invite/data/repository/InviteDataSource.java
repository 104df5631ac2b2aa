/*
 * Repository-side contract for invite data with the same two operations as RestApi; the dialog
 * fetch answers through its own InviteDialogCallBack, while submit reuses RestApi's
 * DialogCommonSubmitCallback.
 */
package zgxt.business.usercenter.invite.data.repository;

import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.data.net.RestApi;
import zgxt.business.usercenter.invite.domain.InviteDialogResult;

public interface InviteDataSource {

    void getInviteDialog(InviteDialogResult.RequestValues.Params params, InviteDataSource.InviteDialogCallBack callBack);
    void requestDialogSubmit(String student_no , String grade_id , RestApi.DialogCommonSubmitCallback callback);

    interface InviteDialogCallBack {
        void onError(Exception e);
        void onResultOk(InviteEntity activateEntity);
    }

}
