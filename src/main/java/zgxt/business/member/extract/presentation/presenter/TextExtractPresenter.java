/*
 * Loads composition materials for a term by running CompositionMaterialsUseCase through a
 * UseCaseHandler. It hands the response model or exception to a CompositionCallback view and drops
 * both when the view is null.
 */
package zgxt.business.member.extract.presentation.presenter;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;

import zgxt.business.member.extract.presentation.view.callback2.CompositionCallback;
import zgxt.business.member.extract.usecase.CompositionMaterialsUseCase;

public class TextExtractPresenter {
    private CompositionCallback view;

    private UseCaseHandler executor;

    private CompositionMaterialsUseCase useCase;

    public TextExtractPresenter(CompositionCallback view, UseCaseHandler executor, CompositionMaterialsUseCase useCase) {
        this.view = view;
        this.executor = executor;
        this.useCase = useCase;
    }

    /**
     * Each call starts an independent request. If two are made, the view gets each result as the
     * handler delivers it, and nothing here matches responses to terms.
     */
    public void loadText(String term) {

        // term is wrapped unchanged in a CompositionMaterialsRequest.
        executor.execute(useCase, new CompositionMaterialsUseCase.CompositionMaterialsRequest(term),
                new UseCase.UseCaseCallback<CompositionMaterialsUseCase.CompositionMaterialsResponse>() {
            @Override
            public void onSuccess(CompositionMaterialsUseCase.CompositionMaterialsResponse response) {
                if (view != null) {
                    // Only response.model is passed on; the rest of the response stays here.
                    view.onMaterialsLoaded(response.model);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onError(e);
                }
            }
        });
    }
}
