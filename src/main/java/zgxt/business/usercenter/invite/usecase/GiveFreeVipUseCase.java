/*
 * Runs the free VIP gift as a use case. The handler calls executeUseCase, which casts the request
 * and passes its student number and grade to the repository. A successful result is wrapped in
 * GiveFreeVipResponse; a failure's exception goes straight to the use case callback's onError.
 */
package zgxt.business.usercenter.invite.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSource;
import zgxt.business.usercenter.invite.data.repository.InviteRepositoryImpl;

/**
 * 业务用例：赠送VIP
 */

public class GiveFreeVipUseCase extends UseCase {

    /**
     * Typed as the delegating implementation, so only an InviteRepositoryImpl can be injected, not
     * any other InviteRepository.
     */
    private InviteRepositoryImpl repository;

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // The cast throws ClassCastException if this use case is executed with any request type
        // other than GiveFreeVipRequest.
        giveFreeVip((GiveFreeVipRequest) requestValues);
    }


    public GiveFreeVipUseCase(InviteRepositoryImpl repository) {
        this.repository = repository;
    }

    protected void giveFreeVip(GiveFreeVipRequest requestValues) {
        repository.giveFreeVip(requestValues.studentNo, requestValues.gradeId, new InviteRemoteDataSource.InviteRemoteGiveVipCallback() {
            @Override
            public void onSuccess(CommonSubmitEntity t) {
                GiveFreeVipResponse response = new GiveFreeVipResponse(t);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }


    //use case 输出  UI层需要的实体
    public static final class GiveFreeVipResponse implements UseCase.ResponseValue {
        public CommonSubmitEntity entity;

        public GiveFreeVipResponse(CommonSubmitEntity entity) {
            this.entity = entity;
        }
    }


    //use case 输入，赠送VIP的参数
    public static final class GiveFreeVipRequest implements UseCase.RequestValues {

        public String gradeId;
        public String studentNo;

        /**
         * The arguments are studentNo then gradeId, while the fields are declared in the other
         * order. Both are Strings, so every call site must keep this argument order.
         */
        public GiveFreeVipRequest(String studentNo, String gradeId) {

            this.gradeId = gradeId;
            this.studentNo = studentNo;
        }
    }

}
