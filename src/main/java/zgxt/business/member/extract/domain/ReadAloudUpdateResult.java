/*
 * Use case that updates a read-aloud record by its id through ExtractDataSource.updateRecord. It
 * wraps the ReadAloudModel result in the same UploadFileResponses type that ReadAloudResult uses,
 * so callers handle both alike.
 */
package zgxt.business.member.extract.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.repository.ExtractDataSource;
import zgxt.business.member.extract.domain.reponse.UploadFileResponses;

public class ReadAloudUpdateResult extends UseCase<ReadAloudUpdateResult.RequestValues, UploadFileResponses> {

    private ExtractDataSource mReposity;

    public ReadAloudUpdateResult(ExtractDataSource repository) {
        this.mReposity = repository;
    }

    @Override
    protected void executeUseCase(ReadAloudUpdateResult.RequestValues requestValues) {
        // The id takes the place of the article id used when uploading; content goes with it, and
        // both are forwarded without checks.
        mReposity.updateRecord(requestValues.id,requestValues.content, new CommonNetCallBack<ReadAloudModel>() {
            @Override
            public void onSuccess(ReadAloudModel data) {
                UploadFileResponses responseValue = new UploadFileResponses(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static class RequestValues implements UseCase.RequestValues{
        /**
         * Sent to updateRecord as its id argument.
         */
        public String id;
        public String content;

        public RequestValues(String id, String content){
            this.id = id;
            this.content = content;
        }
    }
}
