/*
 * Turns a like request into a call to ExtractApiDelegate.loadAmericanLike and reports the result
 * through the UseCase callback. executeUseCase hands the request to process, which passes an
 * ExtractRepository.AmericanLikeCallback. On success the model is wrapped in AmericanLikeResponse;
 * on failure the exception goes to onError unchanged.
 */
package zgxt.business.member.extract.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

/**
 * 美文点赞
 */
public class AmericanLikeUseCase extends UseCase<AmericanLikeUseCase.AmericanLikeRequest, AmericanLikeUseCase.AmericanLikeResponse> {

    private final ExtractApiDelegate repository;

    public AmericanLikeUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(AmericanLikeRequest requestValues) {
        process(requestValues);
    }

    /**
     * Protected, so a subclass can replace how the request is sent while executeUseCase stays the
     * entry point.
     */
    protected void process(AmericanLikeRequest requestValues) {
        repository.loadAmericanLike(requestValues.articleId, requestValues.type, new ExtractRepository.AmericanLikeCallback() {
            @Override
            public void onSuccess(AmericanLikeModel data) {
                AmericanLikeResponse response = new AmericanLikeResponse(data);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class AmericanLikeRequest implements UseCase.RequestValues {
        /**
         * Private and without getters, but readable by process because the request class is nested
         * in this use case.
         */
        private String articleId;
        private String type;

        public AmericanLikeRequest(String articleId, String type) {
            this.articleId = articleId;
            this.type = type;
        }
    }

    public final static class AmericanLikeResponse implements UseCase.ResponseValue {
        public AmericanLikeModel model;
        public AmericanLikeResponse(AmericanLikeModel model) {
            this.model = model;
        }
    }
}
