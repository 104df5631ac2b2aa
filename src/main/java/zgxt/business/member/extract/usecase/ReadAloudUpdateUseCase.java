/*
 * Sends a read-aloud id and content to ExtractApiDelegate.retryReadAloud and reports the outcome
 * through the UseCase callback. The result comes back as a ReadAloudModel wrapped in the shared
 * ReadAloudResponse; failures reach onError unchanged.
 */
package zgxt.business.member.extract.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.usecase.response.ReadAloudResponse;

public class ReadAloudUpdateUseCase extends UseCase<ReadAloudUpdateUseCase.ReadAloudUpdateRequest, ReadAloudResponse> {

    private ExtractApiDelegate repository;

    public ReadAloudUpdateUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(ReadAloudUpdateRequest requestValues) {
        process(requestValues);
    }

    protected void process(ReadAloudUpdateRequest requestValues) {
        // The add and update use cases both produce ReadAloudResponse, so a receiver cannot tell
        // from the response type which operation produced it.
        repository.retryReadAloud(requestValues.id, requestValues.content, new ResultCallback<ReadAloudModel>() {
            @Override
            public void onSuccess(ReadAloudModel data) {
                ReadAloudResponse response = new ReadAloudResponse(data);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static class ReadAloudUpdateRequest implements UseCase.RequestValues {
        public ReadAloudUpdateRequest(String id, String content) {
            this.id = id;
            this.content = content;
        }

        /**
         * Public and mutable; nothing here checks that id is set before the call.
         */
        public String id;

        public String content;
    }
}
