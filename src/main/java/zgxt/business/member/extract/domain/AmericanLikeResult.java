/*
 * Use case that sends a like request for an article through an ExtractDataSource and turns the
 * returned AmericanLikeModel into a ResponseValue. executeUseCase hands the article id and type to
 * the data source. On success it wraps the model and passes it to the UseCase callback; on error
 * it passes the exception through unchanged.
 */
package zgxt.business.member.extract.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.ExtractDataSource;

public class AmericanLikeResult extends UseCase<AmericanLikeResult.RequestValues, AmericanLikeResult.ResponseValue> {
    private final ExtractDataSource extractRepository;

    public AmericanLikeResult(ExtractDataSource repository) {
        this.extractRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // getUseCaseCallback is read only when the response arrives, so the callback must still be
        // set on the use case at that point.
        extractRepository.requestAmericanLike(requestValues.bea_article_id, requestValues.type, new RestApi.AmericanLikeCallback() {
            @Override
            public void onSuccess(AmericanLikeModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class ResponseValue implements UseCase.ResponseValue {
        public ResponseValue(AmericanLikeModel americanLikeModel) {
            this.americanLikeModel = americanLikeModel;
        }

        public AmericanLikeModel americanLikeModel;
    }

    public final static class RequestValues implements UseCase.RequestValues {
        private String bea_article_id;
        /**
         * Sent as a string exactly as given; no value is checked here.
         */
        private String type;

        public RequestValues(String bea_article_id, String type) {
            this.bea_article_id = bea_article_id;
            this.type = type;
        }
    }
}
