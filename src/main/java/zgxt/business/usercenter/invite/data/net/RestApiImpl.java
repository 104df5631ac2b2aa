/*
 * Implements RestApi on NetHelper. Each call starts from the common parameter map of
 * ServiceTransfer's base API, builds the full URL from a path constant and sends the passport
 * token as the Authorization header. ZgxtCallback then passes respData.getData() to the caller's
 * success method, and any exception to onError.
 */
package zgxt.business.usercenter.invite.data.net;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.domain.InviteDialogResult;

/**
 * description: 激活vip相关接口
 */

public class RestApiImpl implements RestApi {

    /**
     * 推荐激活接口
     * @param student_no 学号
     * @param grade_id 年级id
     * @param callback
     */
    @Override
    public void requestDialogSubmit(String student_no , String grade_id , final DialogCommonSubmitCallback callback) {
        Map<String, String> param = ServiceTransfer.$()
                .getBaseApi()
                .getCommonParamsMap();
        param.put("student_no" , student_no);
        param.put("grade_id" , grade_id);
        // The source value is always the fixed string "2" for this request.
        param.put("source", "2");
        String url = ServiceTransfer.$()
                .getBaseApi()
                .buildUrl(SHOW_COMMON_SUBMIT);
        NetHelper.getInstance()
                .doPost()
                .params(param)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(url)
                .buildEvent()
                .enqueue(new ZgxtCallback<CommonSubmitEntity>() {
                    @Override
                    public void handleSuccess(BaseModel<CommonSubmitEntity> respData) {
                        // getData() is passed as returned, so the caller may receive null if the
                        // response carries no data.
                        callback.requestDialogCommonSubmitSuccess(respData.getData());
                    }

                    @Override
                    public void handleException(Exception e) {
                        callback.onError(e);
                    }
                });
    }

    /**
     * 推荐弹窗
     * @param activateRequest
     * @param callBack
     */
    @Override
    public void getInviteDialog(InviteDialogResult.RequestValues.Params activateRequest, final InviteDialogCallBack callBack) {
        // Exceptions thrown while building or enqueueing the request are printed and swallowed, so
        // in that case callBack receives neither onError nor onResultOk.
        try{
            Map<String, String> param = ServiceTransfer.$()
                    .getBaseApi()
                    .getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_INVITE_DIALOG);
            NetHelper.getInstance()
                    .doGet()
                    .params(param)
                    .addHeader("Authorization", PassportManager.getInstance().getToken())
                    .url(url)
                    .buildEvent()
                    .enqueue(new ZgxtCallback<InviteEntity>() {

                        @Override
                        public void handleException(Exception e) {
                            callBack.onError(e);
                        }

                        @Override
                        public void handleSuccess(BaseModel<InviteEntity> respData) {
                            callBack.onResultOk(respData.getData());
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
