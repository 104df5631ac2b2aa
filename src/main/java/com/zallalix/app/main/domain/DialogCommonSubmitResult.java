/*
 * Submits a student number and grade id through MainRepository. It delivers either the
 * CommonSubmitEntity reply, wrapped in ResponseValue, or the error to getUseCaseCallback(). It
 * follows the same wrap-and-forward pattern as the other dialog use cases and adds no checks of
 * its own.
 */
package com.zallalix.app.main.domain;

import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.net.RestApi;
import com.zallalix.app.main.data.repository.MainRepository;

import component.struct.executor.UseCase;

public class DialogCommonSubmitResult extends UseCase<DialogCommonSubmitResult.RequestValues, DialogCommonSubmitResult.ResponseValue> {
    private MainRepository mainRepository;
    public DialogCommonSubmitResult(MainRepository mainRepository){
        this.mainRepository = mainRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // Argument order matters: student_no comes first and grade_id second, matching the
        // repository signature. Both are plain strings, so swapping them would still compile and
        // go unnoticed.
        mainRepository.requestDialogSubmit(requestValues.student_no, requestValues.grade_id, new RestApi.DialogCommonSubmitCallback() {
            @Override
            public void requestDialogCommonSubmitSuccess(CommonSubmitEntity dialogEntity) {
                ResponseValue responseValue = new ResponseValue(dialogEntity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception exception) {
                getUseCaseCallback().onError(exception);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{
        public String student_no;
        public String grade_id;
        /**
         * Assignment order here is irrelevant, because each field keeps its own parameter.
         */
        public RequestValues(String student_no,String grade_id){
            this.grade_id = grade_id;
            this.student_no = student_no;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        public CommonSubmitEntity result;
        public ResponseValue(CommonSubmitEntity result){
            this.result = result;
        }
    }

}
