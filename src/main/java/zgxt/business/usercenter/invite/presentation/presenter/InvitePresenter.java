/*
 * Connects the invite view to the two use cases. Each public method builds a request and runs the
 * use case through the shared UseCaseHandler. On success it hands the entity from the response to
 * the view. The view is checked for null before each update.
 */
package zgxt.business.usercenter.invite.presentation.presenter;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;

import zgxt.business.usercenter.invite.presentation.view.contract.InviteInfoView;
import zgxt.business.usercenter.invite.usecase.GiveFreeVipUseCase;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase;

public class InvitePresenter {

    private UseCaseHandler useCaseHandler;
    private GiveFreeVipUseCase giveFreeVipUseCase;
    private QueryInviteUseCase queryInviteUseCase;
    private InviteInfoView view;

    public InvitePresenter(InviteInfoView view, UseCaseHandler useCaseHandler,GiveFreeVipUseCase giveFreeVipUseCase, QueryInviteUseCase queryInviteUseCase) {
        this.view = view;
        this.useCaseHandler = useCaseHandler;
        this.giveFreeVipUseCase = giveFreeVipUseCase;
        this.queryInviteUseCase = queryInviteUseCase;
    }

    /**
     * The GiveFreeVipRequest constructor takes studentNo first. Both values are Strings, so
     * swapping them still compiles but sends each value under the other key.
     */
    public void giveFreeVip(String studentNo, String gradeId) {
        useCaseHandler.execute(giveFreeVipUseCase, new GiveFreeVipUseCase.GiveFreeVipRequest(studentNo, gradeId), new UseCase.UseCaseCallback<GiveFreeVipUseCase.GiveFreeVipResponse>() {
            @Override
            public void onSuccess(GiveFreeVipUseCase.GiveFreeVipResponse response) {
                // view is set only in the constructor, so this check applies to a presenter that
                // was built with a null view.
                if (view != null) {
                    view.showSubmitResult(response.entity);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });
    }

    public void queryInvite() {
        // InviteParams has no fields, so a new instance is all the request needs.
        QueryInviteUseCase.QueryInviteRequest.InviteParams params = new QueryInviteUseCase.QueryInviteRequest.InviteParams();
        useCaseHandler.execute(queryInviteUseCase, new QueryInviteUseCase.QueryInviteRequest(params), new UseCase.UseCaseCallback<QueryInviteUseCase.QueryInviteResponse>() {
            @Override
            public void onSuccess(QueryInviteUseCase.QueryInviteResponse response) {
                if (view != null) {
                    view.showInviteInfo(response.entity);
                }
            }

            @Override
            public void onError(Exception e) {

            }
        });


    }

}
