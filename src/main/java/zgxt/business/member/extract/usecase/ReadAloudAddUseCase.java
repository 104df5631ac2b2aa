/*
 * Adds a read-aloud entry by passing the article id and content to
 * ExtractApiDelegate.loadReadAloud. On success the ReadAloudModel is wrapped in the shared
 * ReadAloudResponse, which the update use case also uses; a failure reaches onError unchanged.
 */
package zgxt.business.member.extract.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.usecase.response.ReadAloudResponse;

public class ReadAloudAddUseCase extends UseCase<ReadAloudAddUseCase.ReadAloudAddRequest, ReadAloudResponse> {

    /**
     * Package-private and not final, unlike most of the extract use cases; only the constructor
     * assigns it here.
     */
    ExtractApiDelegate repository;

    public ReadAloudAddUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(ReadAloudAddRequest requestValues) {
        process(requestValues);
    }

    protected void process(ReadAloudAddRequest requestValues) {
        repository.loadReadAloud(requestValues.articleId, requestValues.content, new ResultCallback<ReadAloudModel>() {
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

    public static class ReadAloudAddRequest implements UseCase.RequestValues {

        /**
         * Public fields, so the request can be changed after construction; null values pass
         * straight to the delegate.
         */
        public String articleId;

        public String content;

        public ReadAloudAddRequest(String articleId, String content) {
            this.articleId = articleId;
            this.content = content;
        }
    }
}
