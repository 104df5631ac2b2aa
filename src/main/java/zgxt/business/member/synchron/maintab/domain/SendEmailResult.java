/*
 * Use case that asks the repository to send an email for an id to a given address. It reports the
 * SendEmailModel to the UseCase callback in a ResponseValue, or passes the exception on. Both
 * values come from RequestValues and are forwarded unchecked.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class SendEmailResult extends UseCase<SendEmailResult.RequestValues, SendEmailResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    public SendEmailResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The id is passed before the email, matching requestSendEmail's parameter order.
        synchronRepository.requestSendEmail(requestValues.id, requestValues.email, new RestApi.SendEmailCallback() {
            @Override
            public void sendEmailSuccess(SendEmailModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                // Completion is only signalled through this callback. The call itself returns
                // before the email request finishes.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });

    }

    public static final class RequestValues implements UseCase.RequestValues{
        private String id;
        private String email;
        /**
         * The constructor takes id then email. Its assignment order does not matter, but swapping
         * the two string arguments at a call site compiles and sends the wrong values.
         */
        public RequestValues(String id, String email){
            this.email = email;
            this.id = id;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * Holds the server's reply model, which may be null if the repository delivers null.
         */
        public SendEmailModel sendEmailModel;
        public ResponseValue(SendEmailModel sendEmailModel){
            this.sendEmailModel = sendEmailModel;
        }
    }
}
