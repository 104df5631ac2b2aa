/*
 * Drives practice writing for a PracticeWritingCallback view. Adding and updating both run the
 * same add use case, differing only in which of the request's first two slots holds an id, while
 * loading detail runs a separate detail use case. Each result or exception goes to the view when
 * it is non-null and is dropped otherwise. Add and update share onAdded and onAddError, so the
 * view cannot tell from the callback which one ran.
 */
package zgxt.business.member.extract.presentation.presenter;

import component.struct.usecase.UseCase;
import component.struct.usecase.UseCaseHandler;

import zgxt.business.member.extract.presentation.view.callback2.PracticeWritingCallback;
import zgxt.business.member.extract.usecase.PracticeWritingAddUseCase;
import zgxt.business.member.extract.usecase.PracticeWritingDetailUseCase;

public class SummaryPresenter {

    private PracticeWritingCallback view;

    private PracticeWritingAddUseCase practiceWritingAddUseCase;
    /**
     * Package-private unlike the other fields, so classes in the same package can read or replace
     * it; loadDetail uses whatever it holds at call time.
     */
    PracticeWritingDetailUseCase practiceWritingDetailUseCase;
    private UseCaseHandler executor;

    public SummaryPresenter(PracticeWritingCallback view,
                            UseCaseHandler executor,
                            PracticeWritingAddUseCase practiceWritingAddUseCase,
                            PracticeWritingDetailUseCase practiceWritingDetailUseCase) {
        // The view and use cases are stored as given. A null view is tolerated because every
        // callback checks it, but a null executor makes each method throw NullPointerException.
        this.view = view;
        this.executor = executor;
        this.practiceWritingAddUseCase = practiceWritingAddUseCase;
        this.practiceWritingDetailUseCase = practiceWritingDetailUseCase;
    }

    /**
     * Example: addPracticeWriting("a1", "t", "c", "u", "1") builds the request ("a1", "", "t",
     * "c", "u", "1"), while updatePracticeWriting("p9", "t", "c", "u", "1") builds ("", "p9", "t",
     * "c", "u", "1").
     */
    public void addPracticeWriting(String articleId, String name, String content, String imgUrl, String isPublic) {
        // articleId fills the request's first slot and the second is left as "".
        // updatePracticeWriting does the reverse, so swapping the order changes which id the use case sees.
        executor.execute(practiceWritingAddUseCase, new PracticeWritingAddUseCase.PracticeWritingAddRequest(articleId, "",
                name, content, imgUrl, isPublic), new UseCase.UseCaseCallback<PracticeWritingAddUseCase.PracticeWritingAddResponse>() {
            @Override
            public void onSuccess(PracticeWritingAddUseCase.PracticeWritingAddResponse response) {
                if (view != null) {
                    view.onAdded(response.model);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onAddError(e);
                }
            }
        });
    }

    public void updatePracticeWriting(String practiceWritingId, String name, String content, String imgUrl, String isPublic) {
        // Here the first slot is "" and practiceWritingId goes into the second, the mirror of
        // addPracticeWriting. name, content, imgUrl and isPublic follow unchanged in both
        // methods.
        executor.execute(practiceWritingAddUseCase, new PracticeWritingAddUseCase.PracticeWritingAddRequest("",
                practiceWritingId, name, content, imgUrl, isPublic), new UseCase.UseCaseCallback<PracticeWritingAddUseCase.PracticeWritingAddResponse>() {
            @Override
            public void onSuccess(PracticeWritingAddUseCase.PracticeWritingAddResponse response) {
                if (view != null) {
                    view.onAdded(response.model);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onAddError(e);
                }
            }
        });
    }

    /**
     * Runs the detail use case with the id alone. Unlike add and update, its results go to
     * onDetailLoaded and onDetailError.
     */
    public void loadDetail(String practiceWritingId) {
        executor.execute(practiceWritingDetailUseCase, new PracticeWritingDetailUseCase.PracticeWritingDetailRequest(practiceWritingId),
                new UseCase.UseCaseCallback<PracticeWritingDetailUseCase.PracticeWritingDetailResponse>() {
            @Override
            public void onSuccess(PracticeWritingDetailUseCase.PracticeWritingDetailResponse response) {
                if (view != null) {
                    view.onDetailLoaded(response.model);
                }
            }

            @Override
            public void onError(Exception e) {
                if (view != null) {
                    view.onDetailError(e);
                }
            }
        });
    }
}
