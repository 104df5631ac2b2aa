/*
 * Turns a SubmitRequest into a submitForm call on the forwarding data source and reports back
 * through the UseCase callback: success wraps the returned entity in a SubmitResponse, and errors
 * are passed on unchanged. executeUseCase only delegates to loadSubmit.
 */
package com.zallalix.app.main.usecase;

import com.zallalix.app.main.data.model.CommonSubmitEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;

import component.struct.usecase.UseCase;

public class SubmitUseCase extends UseCase<SubmitUseCase.SubmitRequest, SubmitUseCase.SubmitResponse> {

    /**
     * Set once by the constructor and used for every submission.
     */
    private ForwardingDataSource repository;

    @Override
    protected void executeUseCase(SubmitRequest requestValues) {
        loadSubmit(requestValues);
    }

    public SubmitUseCase(ForwardingDataSource repository) {
        this.repository = repository;
    }

    protected void loadSubmit(SubmitRequest request) {
        // Student number is passed first and grade id second, the same order the request
        // constructor takes them in.
        repository.submitForm(request.studentNo, request.gradeId, new MainDataSource.SubmitCallback() {
            @Override
            public void onSuccess(CommonSubmitEntity model) {
                SubmitResponse response = new SubmitResponse(model);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception t) {
                getUseCaseCallback().onError(t);
            }
        });
    }

    public static final class SubmitRequest implements RequestValues {
        public String gradeId;
        public String studentNo;

        /**
         * Takes studentNo first even though gradeId is declared first; swapping the arguments
         * would send each value in the other's place.
         */
        public SubmitRequest(String studentNo, String gradeId) {
            this.gradeId = gradeId;
            this.studentNo = studentNo;
        }
    }

    public static final class SubmitResponse implements ResponseValue {
        public CommonSubmitEntity result;

        public SubmitResponse(CommonSubmitEntity result) {
            this.result = result;
        }
    }
}
