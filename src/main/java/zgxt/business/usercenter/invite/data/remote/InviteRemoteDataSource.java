/*
 * Declares the two remote calls of the invite feature. Each call reports asynchronously through
 * its own callback, which has one success method and one failure method.
 */
package zgxt.business.usercenter.invite.data.remote;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase.QueryInviteRequest.InviteParams;

/**
 * 数据通道：远程数据源
 */

public interface InviteRemoteDataSource {

    /**
     * Receives either the parsed invite model or the exception raised by the request.
     */
    interface InviteRemoteQueryCallback{
        void onSuccess(InviteEntity t);
        void onFailure(Exception e);
    }

    /**
     * Receives either the gift result or the exception raised by the request.
     */
    interface InviteRemoteGiveVipCallback {
        void onSuccess(CommonSubmitEntity t);
        void onFailure(Exception e);
    }

    /**
     * 查询邀请状态
     */
    void queryInvite(InviteParams params, InviteRemoteQueryCallback queryCallback);

    /**
     * 赠送VIP
     */
    void giveFreeVip(String studentNo, String gradeId, InviteRemoteGiveVipCallback giveVipCallback);

}
