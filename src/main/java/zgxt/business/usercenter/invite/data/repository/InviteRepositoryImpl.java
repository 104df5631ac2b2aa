/*
 * Forwards both invite calls unchanged to the repository it wraps, which InviteProvider supplies
 * as an InviteRemoteRepository. Callbacks pass through exactly as given.
 */
package zgxt.business.usercenter.invite.data.repository;

import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSource.InviteRemoteGiveVipCallback;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase.QueryInviteRequest.InviteParams;

/**
 * 数据通道：仓库实现，委托给传入的仓库
 */

public class InviteRepositoryImpl implements InviteRepository {
    /**
     * Set only by the constructor; if it is given null, each call throws NullPointerException.
     */
    private InviteRepository remote = null;

    public InviteRepositoryImpl(InviteRepository remote) {
        this.remote = remote;
    }

    @Override
    public void giveFreeVip(String studentNo, String gradeId, InviteRemoteGiveVipCallback giveVipCallback) {
        remote.giveFreeVip(studentNo,gradeId,giveVipCallback);
    }

    @Override
    public void queryInvite(InviteParams params, InviteRepoQueryCallback queryCallback) {
        remote.queryInvite(params,queryCallback);
    }

}
