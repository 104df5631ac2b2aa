/*
 * Adapts ExtractRepository to ExtractApi, mapping each API method to one repository call with the
 * same arguments in the same order. Most methods hand the repository a new anonymous callback that
 * relays onSuccess and onError to the caller's callback without changing the model or exception.
 * retryReadAloud instead passes the caller's callback straight through. Either way, the result
 * reaches the caller only when and where the repository invokes its callback.
 */
package zgxt.business.member.extract.data.api.impl;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.api.ExtractApi;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

public class ExtractApiAdapter implements ExtractApi {
    /**
     * Final and set once in the constructor; every method calls it, so it must not be null.
     */
    private final ExtractRepository repository;

    public ExtractApiAdapter(ExtractRepository repository) {
        this.repository = repository;
    }

    @Override
    public void loadAmerican(String page, String pageSize, String name, final ExtractRepository.AmericanListCallback callback) {
        // Maps to loadAmericanList. The caller's callback is declared final so the anonymous relay
        // can capture it, and a null callback fails only when the repository reports back.
        repository.loadAmericanList(page, pageSize, name, new ExtractRepository.AmericanListCallback() {
            @Override
            public void onSuccess(AmericanModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void loadAmericanLike(String articleId, String type, final ExtractRepository.AmericanLikeCallback callback) {
        // Maps to likeAmerican with articleId and type in the same order.
        repository.likeAmerican(articleId, type, new ExtractRepository.AmericanLikeCallback() {
            @Override
            public void onSuccess(AmericanLikeModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void loadCompositionMaterials(String term, final ExtractRepository.CompositionMaterialsCallback callback) {
        // Maps to loadCompositionMaterials with term unchanged.
        repository.loadCompositionMaterials(term, new ExtractRepository.CompositionMaterialsCallback() {
            @Override
            public void onSuccess(CompositionMaterialsModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void requestPracticeWritingAdd(String articleId, String name, String content, String imgUrl, String isPublic, final ExtractRepository.PracticeWritingAddCallback callback) {
        // Maps to addPracticeWriting, and all five strings, articleId first, keep their positions.
        repository.addPracticeWriting(articleId, name, content, imgUrl, isPublic, new ExtractRepository.PracticeWritingAddCallback() {
            @Override
            public void onSuccess(PracticeWritingAddModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void retryPracticeWritingAdd(String id, String name, String content, String imgUrl, String isPublic, final ExtractRepository.PracticeWritingAddCallback callback) {
        // Maps to updatePracticeWriting, so the retry path sends id where the add path sends
        // articleId, with the other four strings in the same order.
        repository.updatePracticeWriting(id, name, content, imgUrl, isPublic, new ExtractRepository.PracticeWritingAddCallback() {
            @Override
            public void onSuccess(PracticeWritingAddModel model) {
                callback.onSuccess(model);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void loadPracticeWritingDetail(String practiceWritingId, final ExtractRepository.PracticeWritingDetailCallback callback) {
        // Maps to loadPracticeWritingDetail with the single id.
        repository.loadPracticeWritingDetail(practiceWritingId, new ExtractRepository.PracticeWritingDetailCallback() {
            @Override
            public void onSuccess(PracticeWritingDetailModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception exception) {
                callback.onError(exception);
            }
        });
    }

    @Override
    public void loadReadAloud(String articleId, String content, final ResultCallback<ReadAloudModel> callback) {
        // Maps to addReadAloud, relaying through a ResultCallback of ReadAloudModel rather than a
        // repository-specific callback type.
        repository.addReadAloud(articleId, content, new ResultCallback<ReadAloudModel>() {
            @Override
            public void onSuccess(ReadAloudModel result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void retryReadAloud(String id, String content, ResultCallback<ReadAloudModel> callback) {
        // Maps to updateReadAloud and passes the caller's callback itself rather than a relay, so
        // the repository calls the caller directly. The parameter needs no final because no inner
        // class captures it.
        repository.updateReadAloud(id, content, callback);
    }
}
