/*
 * Implements ExtractApi by forwarding every call, with arguments and callback untouched, to the
 * ExtractApi given to the constructor. Whatever that instance does, including when and how it
 * calls back, is what callers of the delegate get. It adds no checks, caching or result handling
 * of its own.
 */
package zgxt.business.member.extract.data.api;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

public class ExtractApiDelegate implements ExtractApi {

    /**
     * Assigned only in the constructor, and it must be non-null, since each method dereferences it
     * and would otherwise throw NullPointerException.
     */
    private ExtractApi api;

    public ExtractApiDelegate(ExtractApi api) {
        this.api = api;
    }

    @Override
    public void loadAmerican(String page, String pageSize, String name, ExtractRepository.AmericanListCallback callback) {
        // Parameters keep their declared order; page and pageSize travel as strings and are not
        // converted here.
        api.loadAmerican(page, pageSize, name, callback);
    }

    @Override
    public void loadAmericanLike(String articleId, String type, ExtractRepository.AmericanLikeCallback callback) {
        api.loadAmericanLike(articleId, type, callback);
    }

    @Override
    public void loadCompositionMaterials(String term, ExtractRepository.CompositionMaterialsCallback callback) {
        api.loadCompositionMaterials(term, callback);
    }

    @Override
    public void requestPracticeWritingAdd(String articleId, String name, String content, String imgUrl, String isPublic, ExtractRepository.PracticeWritingAddCallback callback) {
        api.requestPracticeWritingAdd(articleId, name, content, imgUrl, isPublic, callback);
    }

    @Override
    public void retryPracticeWritingAdd(String id, String name, String content, String imgUrl, String isPublic, ExtractRepository.PracticeWritingAddCallback callback) {
        api.retryPracticeWritingAdd(id, name, content, imgUrl, isPublic, callback);
    }

    @Override
    public void loadPracticeWritingDetail(String practiceWritingId, ExtractRepository.PracticeWritingDetailCallback callback) {
        api.loadPracticeWritingDetail(practiceWritingId, callback);
    }

    @Override
    public void loadReadAloud(String articleId, String content, ResultCallback<ReadAloudModel> callback) {
        api.loadReadAloud(articleId, content, callback);
    }

    @Override
    public void retryReadAloud(String id, String content, ResultCallback<ReadAloudModel> callback) {
        api.retryReadAloud(id, content, callback);
    }
}
