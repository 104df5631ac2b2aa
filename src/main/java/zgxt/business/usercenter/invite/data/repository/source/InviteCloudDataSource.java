/*
 * Forwards invite requests to a RestApi and relays each result unchanged. requestDialogSubmit
 * hands the student and grade identifiers to the API and passes success or error to the caller's
 * submit callback. getInviteDialog does the same for the dialog request, adapting the API's
 * callback type to the data source's own.
 */
package zgxt.business.usercenter.invite.data.repository.source;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.data.net.RestApi;
import zgxt.business.usercenter.invite.data.repository.InviteDataSource;
import zgxt.business.usercenter.invite.domain.InviteDialogResult;

public class InviteCloudDataSource implements InviteDataSource {

    /**
     * Set once in the constructor and shared by both requests; the class keeps no other state.
     */
    private final RestApi restApi;

    public InviteCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void requestDialogSubmit(String student_no, String grade_id,final RestApi.DialogCommonSubmitCallback callback) {
        // The wrapping callback only re-dispatches, so the caller sees the same entity or
        // exception the API delivered.
        restApi.requestDialogSubmit(student_no, grade_id, new RestApi.DialogCommonSubmitCallback() {
            @Override
            public void requestDialogCommonSubmitSuccess(CommonSubmitEntity dialogEntity) {
                callback.requestDialogCommonSubmitSuccess(dialogEntity);
            }

            @Override
            public void onError(Exception exception) {
                 callback.onError(exception);
            }
        });
    }

    @Override
    public void getInviteDialog(InviteDialogResult.RequestValues.Params params,
            final InviteDialogCallBack callBack) {
        // An adapter is needed because RestApi and the data source each declare their own
        // InviteDialogCallBack type with the same two methods.
        restApi.getInviteDialog(params, new RestApi.InviteDialogCallBack() {
            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void onResultOk(InviteEntity entity) {
                callBack.onResultOk(entity);
            }
        });

    }

}
