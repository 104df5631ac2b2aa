/*
 * Saves a practice writing, choosing between two delegate calls by whether the request carries an
 * id. With a non-empty id it calls retryPracticeWritingAdd; otherwise it calls
 * requestPracticeWritingAdd with the article id. Both paths use the same callback shape: they wrap
 * the model in PracticeWritingAddResponse or forward the exception to onError unchanged.
 */
package zgxt.business.member.extract.usecase;

import android.text.TextUtils;

import component.struct.usecase.UseCase;

import zgxt.business.member.extract.data.api.ExtractApiDelegate;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

/**
 * 添加练写
 */
public class PracticeWritingAddUseCase extends UseCase<PracticeWritingAddUseCase.PracticeWritingAddRequest, PracticeWritingAddUseCase.PracticeWritingAddResponse> {

    private final ExtractApiDelegate repository;

    public PracticeWritingAddUseCase(ExtractApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(PracticeWritingAddRequest requestValues) {
        process(requestValues);
    }

    protected void process(PracticeWritingAddRequest requestValues) {
        // TextUtils.isEmpty treats null and "" alike. With id "12" and articleId "5", the first
        // branch runs, sends 12 and ignores articleId. With id null or "" and articleId "5", the
        // second branch runs, sends 5 and ignores id.
        if (!TextUtils.isEmpty(requestValues.id)) {
            repository.retryPracticeWritingAdd(requestValues.id, requestValues.name,
                    requestValues.content, requestValues.imgUrl, requestValues.isPublic, new ExtractRepository.PracticeWritingAddCallback() {
                @Override
                public void onSuccess(PracticeWritingAddModel data) {
                    PracticeWritingAddResponse response = new PracticeWritingAddResponse(data);
                    getUseCaseCallback().onSuccess(response);
                }

                @Override
                public void onError(Exception e) {
                    getUseCaseCallback().onError(e);
                }
            });
        } else {
            // Only this branch reads articleId; name, content, imgUrl and isPublic are passed the
            // same way in both branches.
            repository.requestPracticeWritingAdd(requestValues.articleId,
                    requestValues.name,
                    requestValues.content,
                    requestValues.imgUrl,
                    requestValues.isPublic,
                    new ExtractRepository.PracticeWritingAddCallback() {
                @Override
                public void onSuccess(PracticeWritingAddModel data) {
                    PracticeWritingAddResponse response = new PracticeWritingAddResponse(data);
                    getUseCaseCallback().onSuccess(response);
                }

                @Override
                public void onError(Exception e) {
                    getUseCaseCallback().onError(e);
                }
            });
        }
    }

    /**
     * One request type serves both branches: set id to take the retry call, or leave it empty and
     * set articleId for the request call.
     */
    public final static class PracticeWritingAddRequest implements UseCase.RequestValues {
        private String articleId;
        private String id;
        private String name;
        private String content;
        private String imgUrl;
        /**
         * Carried as a string and passed through unchanged.
         */
        private String isPublic;

        public PracticeWritingAddRequest(String articleId, String id, String name, String content, String imgUrl, String isPublic) {
            this.articleId = articleId;
            this.id = id;
            this.name = name;
            this.content = content;
            this.imgUrl = imgUrl;
            this.isPublic = isPublic;
        }
    }

    public final static class PracticeWritingAddResponse implements UseCase.ResponseValue {
        public PracticeWritingAddModel model;

        public PracticeWritingAddResponse(PracticeWritingAddModel model) {
            this.model = model;
        }
    }
}
