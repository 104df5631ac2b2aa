/*
 * Use case that uploads a read-aloud record for an article through ExtractDataSource.uploadRecord.
 * It wraps the returned ReadAloudModel in an UploadFileResponses for the UseCase callback. Errors
 * are forwarded unchanged.
 */
package zgxt.business.member.extract.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.repository.ExtractDataSource;
import zgxt.business.member.extract.domain.reponse.UploadFileResponses;

public class ReadAloudResult extends UseCase<ReadAloudResult.RequestValues, UploadFileResponses> {

    /**
     * Package-private and not final, unlike the repository fields in the other use cases, so code
     * in the same package can replace it after construction.
     */
    ExtractDataSource mReposity;

    public ReadAloudResult(ExtractDataSource repository) {
        this.mReposity = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        mReposity.uploadRecord( requestValues.bea_article_id,requestValues.content, new CommonNetCallBack<ReadAloudModel>() {
            @Override
            public void onSuccess(ReadAloudModel data) {
                UploadFileResponses value = new UploadFileResponses(data);
                getUseCaseCallback().onSuccess(value);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static class RequestValues implements UseCase.RequestValues {
        /**
         * Public fields, so they can be changed after construction and before the use case runs.
         */
        public String bea_article_id;
        public String content;

        public RequestValues( String bea_article_id,String content) {
            this.bea_article_id = bea_article_id;
            this.content = content;
        }
    }
}
