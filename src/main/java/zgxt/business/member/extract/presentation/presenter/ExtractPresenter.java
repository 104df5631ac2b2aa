/*
 * Drives two requests for the extract screen, a paged list query and a like action. Each runs as a
 * separate use case through the shared handler, and the success models and errors are forwarded to
 * the ExtractView. Every callback first checks whether onDestroy has detached the view, so a
 * pending request keeps running but its outcome is ignored.
 */
package zgxt.business.member.extract.presentation.presenter;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import zgxt.business.member.extract.domain.AmericanLikeResult;
import zgxt.business.member.extract.domain.AmericanResult;
import zgxt.business.member.extract.presentation.view.panel.ExtractView;

public class ExtractPresenter {

    private ExtractView extractView;
    private AmericanResult americanResult;
    private AmericanLikeResult americanLikeResult;
    private UseCaseHandler mUseCaseHandler;


    public ExtractPresenter(ExtractView extractView, UseCaseHandler useCaseHandler, AmericanResult AmericanResult, AmericanLikeResult americanLikeResult) {
        this.extractView = extractView;
        this.mUseCaseHandler = useCaseHandler;
        this.americanResult = AmericanResult;
        this.americanLikeResult = americanLikeResult;
    }

    /**
     * 美音列表
     *
     * @param page
     * @param page_size
     * @param name
     */
    public void requestAmericanList(String page, String page_size, String name) {
        // Page, page size and name go into the request values as strings, with no parsing or range
        // checks here. For example, a page of "2" with a page size of "20" is passed on exactly as
        // given.
        mUseCaseHandler.execute(americanResult, new AmericanResult.RequestValues(page, page_size, name), new UseCase.UseCaseCallback<AmericanResult.ResponseValue>() {
            @Override
            public void onSuccess(AmericanResult.ResponseValue response) {
                if (null != extractView) {
                    extractView.requestAmericanSuccess(response.americanModel);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != extractView) {
                    extractView.requestAmericanError(e);
                }
            }
        });
    }

    /**
     * 美音点赞
     *
     * @param bea_article_id 文章id
     * @param type
     */
    public void requestAmericanLike(String bea_article_id, String type) {
        // The article id and type are passed through unchanged. Any meaning of type is handled
        // inside the use case, not here.
        mUseCaseHandler.execute(americanLikeResult, new AmericanLikeResult.RequestValues(bea_article_id, type), new UseCase.UseCaseCallback<AmericanLikeResult.ResponseValue>() {
            @Override
            public void onSuccess(AmericanLikeResult.ResponseValue response) {
                if (null != extractView) {
                    extractView.requestAmericanLikeSuccess(response.americanLikeModel);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != extractView) {
                    extractView.requestAmericanLikeError(e);
                }
            }
        });
    }

    public void onDestroy() {
        this.extractView = null;
    }
}
