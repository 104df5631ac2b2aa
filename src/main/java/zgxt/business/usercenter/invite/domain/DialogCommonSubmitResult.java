/*
 * Use case that submits a student's dialog choice. executeUseCase reads student_no and grade_id
 * from RequestValues and calls requestDialogSubmit on the injected data source. On success it
 * wraps the entity in a ResponseValue for the callback returned by getUseCaseCallback; on failure
 * it passes the exception through unchanged.
 */
package zgxt.business.usercenter.invite.domain;

import component.struct.executor.UseCase;

import zgxt.business.usercenter.invite.data.model.CommonSubmitEntity;
import zgxt.business.usercenter.invite.data.net.RestApi;
import zgxt.business.usercenter.invite.data.repository.InviteDataSource;

public class DialogCommonSubmitResult extends
        UseCase<DialogCommonSubmitResult.RequestValues, DialogCommonSubmitResult.ResponseValue> {

    private InviteDataSource inviteRepository;

    public DialogCommonSubmitResult(
            InviteDataSource inviteRepository
    ) {
        this.inviteRepository = inviteRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // The student number goes first and the grade id second, matching requestDialogSubmit's
        // parameter order rather than the field order in RequestValues.
        inviteRepository.requestDialogSubmit(requestValues.student_no, requestValues.grade_id,
                new RestApi.DialogCommonSubmitCallback() {
            @Override
            public void requestDialogCommonSubmitSuccess(CommonSubmitEntity dialogEntity) {
                // The entity is wrapped without checks, so a null entity reaches onSuccess as a
                // ResponseValue whose result is null.
                ResponseValue responseValue = new ResponseValue(dialogEntity);
                getUseCaseCallback().onSuccess(responseValue);
            }

                    @Override
                    public void onError(Exception exception) {
                        getUseCaseCallback().onError(exception);
                    }
                });

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public CommonSubmitEntity result;

        public  ResponseValue(CommonSubmitEntity result) {
            this.result = result;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {

        public String grade_id;

        public String student_no;

        /**
         * Takes the student number first and then the grade id; swapping the arguments would send
         * each value under the other's name.
         */
        public RequestValues(String student_no, String grade_id) {
            this.grade_id = grade_id;
            this.student_no = student_no;
        }
    }
}
