/*
 * Handles adding, updating and loading a piece of practice writing, using one use case for both
 * add and update and a second use case for the detail. Add and update differ only in which id slot
 * of the request is filled. Both report back through the view's add success and error methods, so
 * the callback does not tell the view which of the two ran. Every callback checks the view first,
 * because onDestroy detaches it while requests may still be pending.
 */
package zgxt.business.member.extract.presentation.presenter;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

import zgxt.business.member.extract.domain.PracticeWritingDetailResult;
import zgxt.business.member.extract.domain.PracticeWritingResult;
import zgxt.business.member.extract.presentation.view.panel.PracticeWritingView;

public class PracticeWritingPresenter {
    private PracticeWritingView practiceWritingView;
    private PracticeWritingResult practiceWritingResult;
    PracticeWritingDetailResult practiceWritingDetailResult;

    private UseCaseHandler mUseCaseHandler;


    public PracticeWritingPresenter(PracticeWritingView practiceWritingView, UseCaseHandler useCaseHandler, PracticeWritingResult PracticeWritingResult, PracticeWritingDetailResult practiceWritingDetailResult) {
        this.practiceWritingView = practiceWritingView;
        this.mUseCaseHandler = useCaseHandler;
        this.practiceWritingResult = PracticeWritingResult;
        this.practiceWritingDetailResult = practiceWritingDetailResult;
    }

    /**
     * 美音写作-添加
     *
     * @param article_id
     * @param name
     * @param content
     * @param img_path
     * @param show_way
     */
    public void requestPracticeWritingAdd(String article_id, String name, String content, String img_path, String show_way) {
        // Add puts the article id in the first id slot and leaves the second as an empty string,
        // for example ("12", "", name, content, img_path, show_way).
        mUseCaseHandler.execute(practiceWritingResult, new PracticeWritingResult.RequestValues(article_id, "", name, content, img_path, show_way), new UseCase.UseCaseCallback<PracticeWritingResult.ResponseValue>() {
            @Override
            public void onSuccess(PracticeWritingResult.ResponseValue response) {
                if (null != practiceWritingView) {
                    practiceWritingView.requestPracticeWritingAddSuccess(response.practiceWritingAddModel);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != practiceWritingView) {
                    practiceWritingView.requestPracticeWritingAddError(e);
                }
            }
        });
    }

    /**
     * 美音写作-更新
     *
     * @param practice_writing_id 美音写作id
     * @param name
     * @param content
     * @param img_path
     * @param show_way
     */
    public void requestPracticeWritingUpdate(String practice_writing_id, String name, String content, String img_path, String show_way) {
        // Update mirrors add: the first slot is an empty string and the second holds the practice
        // writing id, so the two requests differ only in which id slot is empty.
        mUseCaseHandler.execute(practiceWritingResult, new PracticeWritingResult.RequestValues("", practice_writing_id, name, content, img_path, show_way), new UseCase.UseCaseCallback<PracticeWritingResult.ResponseValue>() {
            @Override
            public void onSuccess(PracticeWritingResult.ResponseValue response) {
                if (null != practiceWritingView) {
                    // A successful update is reported through the add success method, using the
                    // same model field as add.
                    practiceWritingView.requestPracticeWritingAddSuccess(response.practiceWritingAddModel);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != practiceWritingView) {
                    practiceWritingView.requestPracticeWritingAddError(e);
                }
            }
        });
    }

    /**
     * 美音写作-详情
     *
     * @param practice_writing_id
     */
    public void requestPracticeWritingDetail(String practice_writing_id) {
        // Only the practice writing id is sent. The detail model or exception goes to its own pair
        // of view methods, separate from the add and update pair.
        mUseCaseHandler.execute(practiceWritingDetailResult, new PracticeWritingDetailResult.RequestValues(practice_writing_id), new UseCase.UseCaseCallback<PracticeWritingDetailResult.ResponseValue>() {
            @Override
            public void onSuccess(PracticeWritingDetailResult.ResponseValue response) {
                if (null != practiceWritingView) {
                    practiceWritingView.requestPracticeWritingDetailSuccess(response.practiceWritingDetailModel);
                }
            }

            @Override
            public void onError(Exception e) {
                if (null != practiceWritingView) {
                    practiceWritingView.requestPracticeWritingDetailError(e);
                }
            }
        });
    }

    public void onDestroy() {
        this.practiceWritingView = null;
    }
}
