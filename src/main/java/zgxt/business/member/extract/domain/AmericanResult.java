/*
 * Use case that requests the article list for a given page, page size and name from an
 * ExtractDataSource. It wraps the returned AmericanModel in a ResponseValue for the UseCase
 * callback. Errors from the data source are forwarded to the same callback unchanged.
 */
package zgxt.business.member.extract.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.ExtractDataSource;

public class AmericanResult extends UseCase<AmericanResult.RequestValues, AmericanResult.ResponseValue> {
    private final ExtractDataSource extractRepository;

    public AmericanResult(ExtractDataSource repository) {
        this.extractRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Page and page size stay strings all the way down. A caller builds them, for example "2"
        // and "20", and nothing here parses or bounds-checks them.
        extractRepository.getAmericanList(requestValues.page, requestValues.page_size, requestValues.name, new RestApi.AmericanListCallback() {
            @Override
            public void onSuccess(AmericanModel entity) {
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
        public ResponseValue(AmericanModel americanModel) {
            this.americanModel = americanModel;
        }

        /**
         * Public and mutable, so receivers read the model directly from the field.
         */
        public AmericanModel americanModel;
    }

    public final static class RequestValues implements UseCase.RequestValues {
        private String page;
        private String page_size;
        private String name;

        public RequestValues(String page, String page_size, String name) {
            this.page = page;
            this.page_size = page_size;
            this.name = name;
        }
    }
}
