/*
 * Runs the invite query as a use case. executeUseCase casts the request, passes its InviteParams
 * to the repository and reports back through the use case callback. A successful InviteEntity is
 * wrapped in QueryInviteResponse, and any failure exception is forwarded to onError.
 */
package zgxt.business.usercenter.invite.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.data.repository.InviteRepositoryImpl;
import zgxt.business.usercenter.invite.data.repository.InviteRepository;

/**
 * 业务用例：查询邀请状态
 */

public class QueryInviteUseCase extends UseCase {

    /**
     * Typed as the delegating implementation, so only an InviteRepositoryImpl can be injected, not
     * any other InviteRepository.
     */
    private InviteRepositoryImpl repository;

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Executing this use case with any request other than QueryInviteRequest makes this cast
        // throw ClassCastException.
        queryInvite((QueryInviteRequest) requestValues);
    }

    public QueryInviteUseCase(InviteRepositoryImpl repository) {
        this.repository = repository;
    }

    protected void queryInvite(QueryInviteRequest requestValues) {
        repository.queryInvite(requestValues.params, new InviteRepository.InviteRepoQueryCallback() {
            @Override
            public void onSuccess(InviteEntity t) {
                QueryInviteResponse response = new QueryInviteResponse(t);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    //use case 输入参数
    public static final class QueryInviteRequest implements UseCase.RequestValues {

        public InviteParams params;


        public QueryInviteRequest(InviteParams params) {
            this.params = params;
        }

        /**
         * Empty parameter holder. The presenter passes a new instance, and the data source and
         * repository types refer to it by this nested name.
         */
        public static class InviteParams {

        }

    }

    //use case 输出  UI层需要的实体
    public static final class QueryInviteResponse implements UseCase.ResponseValue {
        public InviteEntity entity;

        public QueryInviteResponse(InviteEntity entity) {
            this.entity = entity;
        }
    }


}
