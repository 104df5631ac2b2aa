/*
 * Adapts the remote data source to the repository contract. Each call goes to the data source with
 * a new callback that relays success and failure to the caller's callback. For the gift call both
 * callbacks have the same type, so the wrapper only adds a layer. For the query call it converts
 * the data source's query callback into the repository's query callback.
 */
package zgxt.business.usercenter.invite.data.repository.remote;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSource;
import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSource.InviteRemoteGiveVipCallback;
import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSource.InviteRemoteQueryCallback;
import zgxt.business.usercenter.invite.data.repository.InviteRepository;
import zgxt.business.usercenter.invite.data.repository.InviteRepository.InviteRepoQueryCallback;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase.QueryInviteRequest.InviteParams;

/**
 * 数据通道： 仓库实现 - 远程数据源的转换
 */

public class InviteRemoteRepository implements InviteRepository {

    /**
     * Final and set once, so every call on this repository goes through this one source.
     */
    private final InviteRemoteDataSource remoteSource;

    public InviteRemoteRepository(InviteRemoteDataSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void giveFreeVip(String studentNo, String gradeId, InviteRemoteGiveVipCallback callback) {
        // The anonymous class captures callback, which Java allows because the parameter is
        // effectively final.
        remoteSource.giveFreeVip(studentNo, gradeId, new InviteRemoteGiveVipCallback() {
            @Override
            public void onSuccess(CommonSubmitEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onFailure(Exception e) {
                callback.onFailure(e);
            }
        });
    }

    @Override
    public void queryInvite(InviteParams params, InviteRepoQueryCallback queryCallback) {
        // Results are relayed on whatever thread the data source calls back on; this relay adds no
        // thread switch.
        remoteSource.queryInvite(params, new InviteRemoteQueryCallback() {
            @Override
            public void onFailure(Exception e) {
                queryCallback.onFailure(e);
            }

            @Override
            public void onSuccess(InviteEntity t) {
                queryCallback.onSuccess(t);
            }
        });
    }

}
