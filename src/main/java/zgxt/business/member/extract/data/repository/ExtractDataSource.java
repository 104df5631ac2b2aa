/*
 * Declares the asynchronous operations that the domain use cases call to reach article lists,
 * likes, composition materials, practice writings and read-aloud records. Each method returns
 * nothing and delivers its result or exception through the callback passed in. Every other
 * parameter is a String, including page numbers and flags.
 */
package zgxt.business.member.extract.data.repository;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.net.RestApi;

public interface ExtractDataSource {

    void getAmericanList(String page, String page_size, String name, RestApi.AmericanListCallback callback);

    void requestAmericanLike(String bea_article_id, String type, RestApi.AmericanLikeCallback callback);

    void requestCompositionMaterialsList(String term, RestApi.CompositionMaterialsListCallback callback);

    void requestPracticeWritingAdd(String bea_article_id, String name, String content, String img_url, String is_public, RestApi.PracticeWritingAddCallback callback);

    /**
     * Update reuses the add callback type, so both add and update deliver a
     * PracticeWritingAddModel.
     */
    void requestPracticeWritingUpdate(String practice_writing_id, String name, String content, String img_url, String is_public, RestApi.PracticeWritingAddCallback callback);

    void requestPracticeWritingDetail(String practice_writing_id, RestApi.PracticeWritingCallback callback);

    void uploadRecord(String bea_article_id, String content, CommonNetCallBack<ReadAloudModel> callBack);

    void updateRecord(String id, String content, CommonNetCallBack<ReadAloudModel> callBack);
}
