/*
 * Sends a composition-materials request through the use-case handler and reports the resulting
 * model or exception back to the bound view. onDestroy detaches the view, so replies that arrive
 * later are dropped.
 */
package zgxt.business.member.extract.presentation.presenter;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import zgxt.business.member.extract.domain.CompositionMaterialsResult;
import zgxt.business.member.extract.presentation.view.panel.CompositionMaterialsView;

public class CompositionMaterialsPresenter {
    private CompositionMaterialsView compositionMaterialsView;
    private CompositionMaterialsResult compositionMaterialsResult;
    private UseCaseHandler mUseCaseHandler;


    public CompositionMaterialsPresenter(CompositionMaterialsView compositionMaterialsView, UseCaseHandler useCaseHandler, CompositionMaterialsResult CompositionMaterialsResult) {
        this.compositionMaterialsView = compositionMaterialsView;
        this.mUseCaseHandler = useCaseHandler;
        this.compositionMaterialsResult = CompositionMaterialsResult;
    }

    /**
     * 作文素材
     *
     * @param name
     */
    public void requestAmericanLike(String name) {
        // The name is the only request value. The callback runs whenever the handler finishes, so
        // each branch checks the view, which onDestroy may have cleared in the meantime.
        mUseCaseHandler.execute(compositionMaterialsResult, new CompositionMaterialsResult.RequestValues(name), new UseCase.UseCaseCallback<CompositionMaterialsResult.ResponseValue>() {
            @Override
            public void onSuccess(CompositionMaterialsResult.ResponseValue response) {
                if (null != compositionMaterialsView) {
                    compositionMaterialsView.requestCompositionMaterialsSuccess(response.compositionMaterialsModel);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != compositionMaterialsView) {
                    compositionMaterialsView.requestCompositionMaterialsError(e);
                }
            }
        });
    }

    public void onDestroy() {
        // Clearing the view does not cancel a request that is already in flight. Its result is
        // discarded by the null checks in the callbacks.
        this.compositionMaterialsView = null;
    }
}
