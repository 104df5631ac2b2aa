/*
 * Sends a unit-test result by email through the UseCase framework. executeUseCase casts the values
 * to a SendEmailRequest and passes its exercise id and address to ForwardingDataSource.sendEmail.
 * The server's reply model is delivered as a SendEmailResponse, and failures are delivered through
 * onError.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.SendEmailModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class SendEmailUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class SendEmailResponse implements UseCase.ResponseValue {
        public SendEmailModel sendEmail;
        public SendEmailResponse(SendEmailModel sendEmailModel){
            sendEmail = sendEmailModel;
        }
    }

    /**
     * Both fields are private to the request but readable by the enclosing use case, because the
     * request class is nested.
     */
    public static final class SendEmailRequest implements RequestValues {
        private String exercisesId;
        private String email;

        public SendEmailRequest(String exercisesId, String email) {
            this.exercisesId = exercisesId;
            this.email = email;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Any RequestValues other than a SendEmailRequest triggers a ClassCastException at this
        // cast.
        sendEmail((SendEmailRequest)requestValues);
    }

    public SendEmailUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void sendEmail(SendEmailRequest request){
        // The address is passed on unvalidated; no format check happens at this layer.
        dataSource.sendEmail(request.exercisesId, request.email, new MainTabDataSource.SendEmailCallback() {
            @Override
            public void onSuccess(SendEmailModel model) {
                SendEmailResponse response = new SendEmailResponse(model);
                // The use-case callback is resolved only when the reply arrives.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
