/*
 * Sends both invite calls over HTTP with NetHelper: the query as a GET and the VIP gift as a POST.
 * Each call takes the common parameter map from the base API, adds the Authorization header from
 * PassportManager and enqueues the request. It then turns the ModelCallback result into the data
 * source callback, passing model.getData() on success and the exception on error. Neither method
 * waits for the response.
 */
package zgxt.business.usercenter.invite.data.remote;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase.QueryInviteRequest.InviteParams;

/**
 * 数据通道：远程数据源实现
 */

public class InviteRemoteDataSourceImpl implements InviteRemoteDataSource {


    @Override
    public void giveFreeVip(String studentNo, String gradeId, final InviteRemoteGiveVipCallback callback) {
        // The request fields are put into the common map after it is fetched, so a key such as
        // student_no replaces any common entry with the same name.
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("student_no", studentNo);
        params.put("grade_id", gradeId);
        // source is sent as the fixed string 2 on every gift request.
        params.put("source", "2");
        String url = ServiceTransfer.$().getBaseApi().buildUrl("vipuser/vipuser/givefreevip");
        NetHelper.getInstance().doPost()
                .params(params)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .url(url).buildEvent()
                .enqueue(new ModelCallback<CommonSubmitEntity>() {
                    @Override
                    public void onModelSuccess(BaseModel<CommonSubmitEntity> model) {
                        callback.onSuccess(model.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onFailure(e);
                    }

                });
    }

    @Override
    public void queryInvite(InviteParams params, final InviteRemoteQueryCallback callback) {
        // An exception thrown while the request is built or enqueued is only printed, and the
        // callback then gets neither onSuccess nor onFailure, so the caller receives no result.
        try {//获取请求数据
            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl("popup/common/app-invite");
            NetHelper.getInstance().doGet()
                    .params(paramsMap)
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                    .url(url).buildEvent()
                    .enqueue(new ModelCallback<InviteEntity>() {
                        @Override
                        public void onError(Exception e) {
                            callback.onFailure(e);
                        }

                        @Override
                        public void onModelSuccess(BaseModel<InviteEntity> model) {
                            // Passes on only the InviteEntity held in the response model; the
                            // layers above it hand this object along unchanged.
                            callback.onSuccess(model.getData());
                        }
                    });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
