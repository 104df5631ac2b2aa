/*
 * Use case that fetches the invite dialog. executeUseCase passes the Params held in RequestValues
 * to getInviteDialog on the injected data source. It reports the InviteEntity, wrapped in a
 * ResponseValue, through the callback from getUseCaseCallback, and relays errors unchanged.
 */
package zgxt.business.usercenter.invite.domain;

import component.struct.executor.UseCase;

import zgxt.business.usercenter.invite.data.model.InviteEntity;
import zgxt.business.usercenter.invite.data.repository.InviteDataSource;

public class InviteDialogResult extends
        UseCase<InviteDialogResult.RequestValues, InviteDialogResult.ResponseValue> {

    private InviteDataSource inviteRepository;

    public InviteDialogResult(
            InviteDataSource inviteRepository) {
        this.inviteRepository = inviteRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        inviteRepository.getInviteDialog(requestValues.params, new InviteDataSource.InviteDialogCallBack() {
            @Override
            public void onResultOk(InviteEntity entity) {
                // A null entity is not filtered out; it arrives as a ResponseValue with a null
                // result.
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public InviteEntity result;

        public ResponseValue(InviteEntity result) {
            this.result = result;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public Params params;

        public RequestValues(Params params) {
            this.params = params;
        }

        /**
         * Declares no fields, so every instance carries the same empty request, which is passed to
         * getInviteDialog as is.
         */
        public static class Params {

        }
    }
}
