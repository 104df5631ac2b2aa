/*
 * Use case that fetches composition materials for one term string through an ExtractDataSource. On
 * success it wraps the CompositionMaterialsModel in a ResponseValue; on error it forwards the
 * exception to the UseCase callback.
 */
package zgxt.business.member.extract.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.ExtractDataSource;

public class CompositionMaterialsResult extends UseCase<CompositionMaterialsResult.RequestValues, CompositionMaterialsResult.ResponseValue> {
    private final ExtractDataSource extractRepository;

    public CompositionMaterialsResult(ExtractDataSource repository) {
        this.extractRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The term is read from the private field of the nested RequestValues, which the outer
        // class can access; callers can set it only through the constructor.
        extractRepository.requestCompositionMaterialsList(requestValues.term, new RestApi.CompositionMaterialsListCallback() {
            @Override
            public void onSuccess(CompositionMaterialsModel entity) {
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
        public ResponseValue(CompositionMaterialsModel compositionMaterialsModel) {
            this.compositionMaterialsModel = compositionMaterialsModel;
        }

        /**
         * Holds whatever the data source delivered, including null if that is what arrived.
         */
        public CompositionMaterialsModel compositionMaterialsModel;
    }

    public final static class RequestValues implements UseCase.RequestValues {
        private String term;

        public RequestValues(String term) {
            this.term = term;
        }
    }
}
