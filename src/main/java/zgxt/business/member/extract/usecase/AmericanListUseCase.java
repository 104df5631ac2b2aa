/*
 * Loads a page of the article list by passing the request's page, pageSize and name to
 * ExtractApiDelegate.loadAmerican. The AmericanListCallback wraps a successful model in
 * AmericanListResponse for the UseCase callback and forwards any exception to onError unchanged.
 * executeUseCase only delegates to process.
 */
package zgxt.business.member.extract.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

/**
 * 美文
 */
public class AmericanListUseCase extends UseCase<AmericanListUseCase.AmericanListRequest, AmericanListUseCase.AmericanListResponse> {

    private final ExtractApiDelegate repository;

    public AmericanListUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(AmericanListRequest requestValues) {
        process(requestValues);
    }

    protected void process(AmericanListRequest requestValues) {
        // The three strings are passed through unchanged, with no paging defaults or empty checks
        // in this class.
        repository.loadAmerican(requestValues.page,
                requestValues.pageSize,
                requestValues.name,
                new ExtractRepository.AmericanListCallback() {
            @Override
            public void onSuccess(AmericanModel data) {
                AmericanListResponse response = new AmericanListResponse(data);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class AmericanListRequest implements UseCase.RequestValues {
        /**
         * Page values are kept as strings, matching the delegate's parameters.
         */
        private String page;
        private String pageSize;
        private String name;

        public AmericanListRequest(String page, String pageSize, String name) {
            this.page = page;
            this.pageSize = pageSize;
            this.name = name;
        }
    }

    public final static class AmericanListResponse implements UseCase.ResponseValue {
        /**
         * Public, so the receiver of the response reads the model directly; it holds the
         * delegate's model as delivered.
         */
        public AmericanModel model;
        public AmericanListResponse(AmericanModel model) {
            this.model = model;
        }
    }
}
