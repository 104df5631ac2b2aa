/*
 * Runs the American list and like use cases through a UseCaseHandler and passes each response
 * model or exception to an AmericanCallback view. The two methods are independent and can be
 * called in any order, and each result is dropped when the view is null.
 */
package zgxt.business.member.extract.presentation.presenter;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;

import zgxt.business.member.extract.presentation.view.callback2.AmericanCallback;
import zgxt.business.member.extract.usecase.AmericanLikeUseCase;
import zgxt.business.member.extract.usecase.AmericanListUseCase;

public class ArticlePresenter {

    /**
     * Assigned only in the constructor and never cleared here, yet every callback checks it for
     * null before use.
     */
    private AmericanCallback view;

    /**
     * Runs both use cases; where and when the callbacks fire is decided by this handler.
     */
    private UseCaseHandler executor;

    private AmericanListUseCase americanListUseCase;
    private AmericanLikeUseCase americanLikeUseCase;

    public ArticlePresenter(AmericanCallback view,
                            UseCaseHandler executor,
                            AmericanListUseCase americanListUseCase, AmericanLikeUseCase americanLikeUseCase) {
        this.view = view;
        this.executor = executor;
        this.americanListUseCase = americanListUseCase;
        this.americanLikeUseCase = americanLikeUseCase;
    }

    public void loadBook(String page, String pageSize, String name) {

        // page, pageSize and name go into the request in this order.
        executor.execute(americanListUseCase, new AmericanListUseCase.AmericanListRequest(page, pageSize, name),
                new UseCase.UseCaseCallback<AmericanListUseCase.AmericanListResponse>() {
            @Override
            public void onSuccess(AmericanListUseCase.AmericanListResponse response) {
                if (view != null) {
                    view.onAmericanLoaded(response.model);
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

    /**
     * Runs the like use case with articleId and type. Its errors go to onLoadError rather than
     * onError, which keeps them apart from list failures.
     */
    public void loadArticle(String articleId, String type) {
        executor.execute(americanLikeUseCase, new AmericanLikeUseCase.AmericanLikeRequest(articleId, type),
                new UseCase.UseCaseCallback<AmericanLikeUseCase.AmericanLikeResponse>() {
            @Override
            public void onSuccess(AmericanLikeUseCase.AmericanLikeResponse response) {
                if (view != null) {
                    view.onAmericanLikeLoaded(response.model);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onLoadError(e);
                }
            }
        });
    }

}
