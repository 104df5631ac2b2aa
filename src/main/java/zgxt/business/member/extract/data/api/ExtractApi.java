/*
 * Declares the operations the extract screens call: the American list and like requests,
 * composition materials, adding or retrying practice writing and read-aloud entries, and practice
 * writing detail. Every method returns void and delivers its result or exception through the
 * callback argument, never as a return value.
 */
package zgxt.business.member.extract.data.api;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.repository.ExtractRepository;

public interface ExtractApi {
    void loadAmerican(String page, String pageSize, String name, ExtractRepository.AmericanListCallback callback);

    void loadAmericanLike(String articleId, String type, ExtractRepository.AmericanLikeCallback callback);

    void loadCompositionMaterials(String term, ExtractRepository.CompositionMaterialsCallback callback);

    void requestPracticeWritingAdd(String articleId, String name, String content, String imgUrl, String isPublic, ExtractRepository.PracticeWritingAddCallback callback);

    /**
     * Takes the same fields as requestPracticeWritingAdd but an id in place of articleId;
     * ExtractApiAdapter sends it to the repository's updatePracticeWriting.
     */
    void retryPracticeWritingAdd(String id, String name, String content, String imgUrl, String isPublic, ExtractRepository.PracticeWritingAddCallback callback);

    void loadPracticeWritingDetail(String practiceWritingId, ExtractRepository.PracticeWritingDetailCallback callback);

    void loadReadAloud(String articleId, String content, ResultCallback<ReadAloudModel> callback);

    void retryReadAloud(String id, String content, ResultCallback<ReadAloudModel> callback);
}
