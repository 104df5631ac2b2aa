/*
 * Fetches writing materials for an optional term through
 * ExtractApiDelegate.loadCompositionMaterials. process supplies a CompositionMaterialsCallback,
 * which wraps the model in CompositionMaterialsResponse for the UseCase callback or passes the
 * exception on unchanged. executeUseCase is only the entry point that calls process.
 */
package zgxt.business.member.extract.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

/**
 * 写作素材列表
 */
public class CompositionMaterialsUseCase extends UseCase<CompositionMaterialsUseCase.CompositionMaterialsRequest, CompositionMaterialsUseCase.CompositionMaterialsResponse> {

    private final ExtractApiDelegate repository;

    public CompositionMaterialsUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(CompositionMaterialsRequest requestValues) {
        process(requestValues);
    }

    protected void process(CompositionMaterialsRequest requestValues) {
        // term goes out as given, null included; this class does no empty check.
        repository.loadCompositionMaterials(requestValues.term, new ExtractRepository.CompositionMaterialsCallback() {
            @Override
            public void onSuccess(CompositionMaterialsModel data) {
                // A new response wraps each result, so later calls do not change earlier
                // responses.
                CompositionMaterialsResponse response = new CompositionMaterialsResponse(data);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class CompositionMaterialsRequest implements UseCase.RequestValues {
        /**
         * Private and without getters; only the enclosing use case reads it.
         */
        private String term;

        public CompositionMaterialsRequest(String term) {
            this.term = term;
        }
    }

    public final static class CompositionMaterialsResponse implements UseCase.ResponseValue {
        public CompositionMaterialsModel model;

        public CompositionMaterialsResponse(CompositionMaterialsModel model) {
            this.model = model;
        }
    }
}
