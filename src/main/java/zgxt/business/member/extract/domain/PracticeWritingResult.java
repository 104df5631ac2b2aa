/*
 * Use case that saves a practice writing through an ExtractDataSource, either updating an existing
 * one or adding a new one. executeUseCase picks the path from the writing id alone. Both paths
 * deliver a PracticeWritingAddModel wrapped in the same ResponseValue type, so the caller handles
 * add and update results alike. Errors from either path go to the UseCase callback unchanged.
 */
package zgxt.business.member.extract.domain;

import android.text.TextUtils;

import component.struct.executor.UseCase;

import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.ExtractDataSource;

public class PracticeWritingResult extends UseCase<PracticeWritingResult.RequestValues, PracticeWritingResult.ResponseValue> {
    private final ExtractDataSource extractRepository;

    public PracticeWritingResult(ExtractDataSource repository) {
        this.extractRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // An existing writing id means the writing is updated, otherwise a new one is added
        if (!TextUtils.isEmpty(requestValues.practice_writing_id)) {
            // TextUtils.isEmpty treats both null and "" as empty. For example, a writing id of
            // "15" sends an update, while null or "" sends an add. The article id is ignored on
            // the update path.
            extractRepository.requestPracticeWritingUpdate(requestValues.practice_writing_id, requestValues.name, requestValues.content,
                    requestValues.img_url, requestValues.is_public, new RestApi.PracticeWritingAddCallback() {
                        @Override
                        public void onSuccess(PracticeWritingAddModel entity) {
                            ResponseValue responseValue = new ResponseValue(entity);
                            getUseCaseCallback().onSuccess(responseValue);
                        }

                        @Override
                        public void onError(Exception e) {
                            getUseCaseCallback().onError(e);
                        }
                    });
        } else {
            // On the add path the writing id is ignored and the article id links the new writing;
            // an empty article id is still sent.
            extractRepository.requestPracticeWritingAdd(requestValues.bea_article_id, requestValues.name, requestValues.content, requestValues.img_url, requestValues.is_public, new RestApi.PracticeWritingAddCallback() {
                @Override
                public void onSuccess(PracticeWritingAddModel entity) {
                    ResponseValue responseValue = new ResponseValue(entity);
                    getUseCaseCallback().onSuccess(responseValue);
                }

                @Override
                public void onError(Exception e) {
                    getUseCaseCallback().onError(e);
                }
            });
        }
    }

    public final static class ResponseValue implements UseCase.ResponseValue {
        public ResponseValue(PracticeWritingAddModel practiceWritingAddModel) {
            this.practiceWritingAddModel = practiceWritingAddModel;
        }

        public PracticeWritingAddModel practiceWritingAddModel;
    }

    public final static class RequestValues implements UseCase.RequestValues {
        /**
         * Read only on the add path.
         */
        private String bea_article_id;
        /**
         * Decides add versus update; pass null or empty to add.
         */
        private String practice_writing_id;
        private String name;
        private String content;
        private String img_url;
        /**
         * Passed through as a string; this class attaches no meaning to its value.
         */
        private String is_public;

        public RequestValues(String bea_article_id, String practice_writing_id, String name, String content, String img_url, String is_public) {
            this.bea_article_id = bea_article_id;
            this.practice_writing_id = practice_writing_id;
            this.name = name;
            this.content = content;
            this.img_url = img_url;
            this.is_public = is_public;
        }
    }
}
