/*
 * Repository contract for the invite feature, sitting between the use cases and the remote data
 * source.
 */
package zgxt.business.usercenter.invite.data.repository;

import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSource.InviteRemoteGiveVipCallback;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase.QueryInviteRequest.InviteParams;

/**
 * 数据通道：定义仓库接口
 */

public interface InviteRepository {

    /**
     * Query callback for the repository layer. The gift call instead reuses the data source's
     * InviteRemoteGiveVipCallback, so both layers share that type.
     */
    interface InviteRepoQueryCallback{
        void onSuccess(InviteEntity t);
        void onFailure(Exception e);
    }


    void queryInvite(InviteParams params, InviteRepoQueryCallback queryCallback);


    void giveFreeVip(String studentNo, String gradeId, InviteRemoteGiveVipCallback giveVipCallback);

}
