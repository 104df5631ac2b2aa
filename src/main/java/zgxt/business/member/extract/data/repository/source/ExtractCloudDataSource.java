/*
 * Implements the extract data operations by forwarding each call to RestApi, which performs the
 * request. Most methods wrap the caller's callback in a new anonymous callback that relays
 * onSuccess and onError unchanged, so the result reaches the use case exactly as RestApi produced
 * it. updateRecord instead hands the caller's callback straight to RestApi. No state is kept
 * beyond the RestApi instance given to the constructor.
 */
package zgxt.business.member.extract.data.repository.source;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.ExtractDataSource;

public class ExtractCloudDataSource implements ExtractDataSource {

    /**
     * Shared by every request; it is supplied once at construction and never replaced.
     */
    private final RestApi restApi;

    public ExtractCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getAmericanList(String page, String page_size, String name, RestApi.AmericanListCallback back) {
        // Arguments pass through as strings in the same order; paging values are not parsed or
        // validated here, so an empty or non-numeric page reaches RestApi as is.
        restApi.requestAmericanList(page, page_size, name, new RestApi.AmericanListCallback() {
            @Override
            public void onSuccess(AmericanModel entity) {
                back.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                back.onError(e);
            }
        });
    }

    @Override
    public void requestAmericanLike(String bea_article_id, String type, RestApi.AmericanLikeCallback back) {
        // The relay adds no behaviour; the entity or exception from RestApi goes straight to the
        // caller's callback from within RestApi's own callback.
        restApi.requestAmericanLike(bea_article_id, type, new RestApi.AmericanLikeCallback() {
            @Override
            public void onSuccess(AmericanLikeModel entity) {
                back.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                back.onError(e);
            }
        });
    }

    @Override
    public void requestCompositionMaterialsList(String term, RestApi.CompositionMaterialsListCallback back) {
        // The term string is forwarded without checks; an empty term is sent to RestApi as given.
        restApi.requestCompositionMaterialsList(term, new RestApi.CompositionMaterialsListCallback() {
            @Override
            public void onSuccess(CompositionMaterialsModel entity) {
                back.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                back.onError(e);
            }
        });
    }

    @Override
    public void requestPracticeWritingAdd(String bea_article_id, String name, String content, String img_url, String is_public, RestApi.PracticeWritingAddCallback back) {
        // Adds a writing tied to an article id; the response arrives as a PracticeWritingAddModel,
        // the same type the update path returns.
        restApi.requestPracticeWritingAdd(bea_article_id, name, content, img_url, is_public, new RestApi.PracticeWritingAddCallback() {
            @Override
            public void onSuccess(PracticeWritingAddModel entity) {
                back.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                back.onError(e);
            }
        });
    }

    @Override
    public void requestPracticeWritingUpdate(String practice_writing_id, String name, String content, String img_url, String is_public, RestApi.PracticeWritingAddCallback back) {
        // Update addresses the writing by its own id instead of the article id, but otherwise
        // sends the same name, content, image URL and public flag as the add call.
        restApi.requestPracticeWritingUpdate(practice_writing_id, name, content, img_url, is_public, new RestApi.PracticeWritingAddCallback() {
            @Override
            public void onSuccess(PracticeWritingAddModel entity) {
                back.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                back.onError(e);
            }
        });
    }

    @Override
    public void requestPracticeWritingDetail(String practice_writing_id, RestApi.PracticeWritingCallback back) {
        // Only the writing id is sent; the detail model comes back through the relayed callback.
        restApi.requestPracticeWritingDetail(practice_writing_id, new RestApi.PracticeWritingCallback() {
            @Override
            public void onSuccess(PracticeWritingDetailModel entity) {
                back.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                back.onError(e);
            }
        });
    }

    @Override
    public void uploadRecord(String bea_article_id, String content, CommonNetCallBack<ReadAloudModel> callBack) {
        // Maps onto RestApi.uploadUrl with the article id and content, and relays the
        // ReadAloudModel result to the caller.
        restApi.uploadUrl(bea_article_id, content, new CommonNetCallBack<ReadAloudModel>() {
            @Override
            public void onSuccess(ReadAloudModel data) {
                callBack.onSuccess(data);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }

    @Override
    public void updateRecord(String id, String content, CommonNetCallBack<ReadAloudModel> callBack) {
        // Unlike the other methods, the caller's callback goes to RestApi.updateFile directly with
        // no relaying wrapper, so RestApi calls it itself.
        restApi.updateFile(id, content, callBack);
    }

}
