/*
 * Implements the writing-module network calls. Each method resolves a relative path to a full URL
 * through the base API, starts from the common parameter map, adds its own fields, and enqueues a
 * GET or POST that carries the passport token in the Authorization header. Results arrive
 * asynchronously through ZgxtCallback: on success only BaseModel.getData() is passed to the
 * caller's callback, and on failure the exception is forwarded. The file upload sends its files
 * without the token or common params. The article detail method returns the built dispatcher
 * without enqueueing it.
 */
package zgxt.business.member.extract.data.net;

import android.text.TextUtils;

import component.net.NetHelper;
import component.net.dispatcher.IDispatcher;
import component.net.request.IRequestBuild;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.domain.FileUploadResult;

public class RestApiImpl implements RestApi {

    @Override
    public void requestAmericanList(String page, String page_size, String name, final AmericanListCallback callback) {
        // The relative path constant is turned into a full address by buildUrl, and each method
        // here follows the same pattern.
        String url = ServiceTransfer.$().getBaseApi().buildUrl(AMERICAN_LIST);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // Page and page size go out as the strings given, with no range check, so page "1" and
        // size "20" are sent unchanged.
        params.put("page", page);
        params.put("page_size", page_size);
        // A null or empty name leaves the filter out, while name "spring" adds name=spring to the
        // request.
        if(!TextUtils.isEmpty(name)){
            params.put("name", name);
        }

        // The token is read on every call, so a new login takes effect on the next request.
        NetHelper.getInstance().doGet().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<AmericanModel>() {
            @Override
            public void handleException(Exception e) {
                // Failures reported by ZgxtCallback go straight to onError, and nothing is retried
                // here.
                callback.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<AmericanModel> b) {
                // Only the data payload is passed on, so the envelope's other fields stop here.
                callback.onSuccess(b.getData());
            }
        });
    }

    @Override
    public void requestAmericanLike(String bea_article_id, String type, final AmericanLikeCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(AMERICAN_LIKE);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // Both fields are always sent, unlike the optional filters in the list and materials
        // calls.
        params.put("bea_article_id", bea_article_id);
        params.put("type", type);
        // Sent as POST, unlike the list, materials and detail reads, which use GET.
        NetHelper.getInstance().doPost().url(url)
                .addHeader("Authorization",PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<AmericanLikeModel>() {
            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<AmericanLikeModel> b) {
                callback.onSuccess(b.getData());
            }
        });
    }

    @Override
    public void requestCompositionMaterialsList(String term, final CompositionMaterialsListCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(COMPOSITION_MATERIALS_LIST);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // A null or empty term leaves the term parameter out of the request entirely.
        if(!TextUtils.isEmpty(term)){
            params.put("term", term);
        }
        NetHelper.getInstance().doGet().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<CompositionMaterialsModel>() {
            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<CompositionMaterialsModel> b) {
                callback.onSuccess(b.getData());
            }
        });
    }

    @Override
    public void requestPracticeWritingAdd(String bea_article_id, String name, String content,
                                          String img_url,String is_public, final PracticeWritingAddCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(PRACTICE_WRITING_ADD);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // Article id and title are always put. Content, cover URL and the public flag are added
        // only when non-empty, so passing "" for is_public sends no is_public at all.
        params.put("bea_article_id", bea_article_id);
        params.put("name", name);
        if(!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        if(!TextUtils.isEmpty(img_url)){
            params.put("img_url", img_url);
        }
        if(!TextUtils.isEmpty(is_public)){
            params.put("is_public", is_public);
        }
        NetHelper.getInstance().doPost().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<PracticeWritingAddModel>() {
            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<PracticeWritingAddModel> b) {
                callback.onSuccess(b.getData());
            }
        });
    }

    @Override
    public void requestPracticeWritingUpdate(String practice_writing_id, String name, String content,
                                             String img_url,String is_public, final PracticeWritingAddCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(PRACTICE_WRITING_UPDATE);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // The update keys the record by "id", while the detail request uses "practice_writing_id"
        // for the same value.
        params.put("id", practice_writing_id);
        params.put("name", name);
        // As in the add call, an empty optional field is left out rather than sent blank, so
        // passing "" for content drops that field from the request.
        if(!TextUtils.isEmpty(content)){
            params.put("content", content);
        }
        if(!TextUtils.isEmpty(img_url)){
            params.put("img_url", img_url);
        }
        if(!TextUtils.isEmpty(is_public)){
            params.put("is_public", is_public);
        }
        NetHelper.getInstance().doPost().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<PracticeWritingAddModel>() {
            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<PracticeWritingAddModel> b) {
                callback.onSuccess(b.getData());
            }
        });
    }


    @Override
    public void uploadFile(FileUploadResult.RequestValues.Params params, final CommonNetCallBack<FileUploadEntity> callBack) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_BATCH_UPLOAD);

        // The files listed in params.pathList are attached. No Authorization header or common
        // params are added here, unlike the other calls.
        IRequestBuild iRequestBuild = NetHelper.getInstance().doUploadFile();
        iRequestBuild.addFile(params.pathList)
                .url(url)
                .buildEvent()
                .enqueue(new ZgxtCallback<FileUploadEntity>() {
                    @Override
                    public void handleException(Exception e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void handleSuccess(BaseModel<FileUploadEntity> baseModel) {

                        // Delivers the parsed upload result from the response's data field to the
                        // caller.
                        callBack.onSuccess(baseModel.getData());

                    }
                });
    }

    @Override
    public void uploadUrl(String bea_article_id, String content, final CommonNetCallBack<ReadAloudModel> callBack) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(READALOUDADD);
        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // These are null checks rather than TextUtils.isEmpty, so an empty string is still sent:
        // content "" goes out as content="".
        if (bea_article_id!=null){
            params.put("bea_article_id",bea_article_id);
        }
        if (content!=null){
            params.put("content",content);
        }
        NetHelper.getInstance().doPost().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<ReadAloudModel>() {
            @Override
            public void handleException(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<ReadAloudModel> baseModel) {

                callBack.onSuccess(baseModel.getData());
            }
        });
    }

    @Override
    public void requestPracticeWritingDetail(String practice_writing_id, final PracticeWritingCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(PRACTICE_WRITING_DETAIL);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // The detail request uses the key practice_writing_id, while the update request uses id.
        params.put("practice_writing_id", practice_writing_id);
        NetHelper.getInstance().doGet().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<PracticeWritingDetailModel>() {
            @Override
            public void handleException(Exception e) {
                callback.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<PracticeWritingDetailModel> b) {
                callback.onSuccess(b.getData());
            }
        });
    }

    @Override
    public void updateFile(String id, String content, final CommonNetCallBack<ReadAloudModel> callBack) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(READALOUDUPDATE);

        Map<String,String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        // Both fields are put unconditionally, with none of the null filtering used in uploadUrl.
        params.put("id",id);
        params.put("content",content);
        NetHelper.getInstance().doPost().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params).buildEvent().enqueue(new ZgxtCallback<ReadAloudModel>() {
            @Override
            public void handleException(Exception e) {
                callBack.onError(e);
            }

            @Override
            public void handleSuccess(BaseModel<ReadAloudModel> baseModel) {

                callBack.onSuccess(baseModel.getData());
            }
        });
    }

    @Override
    public IDispatcher getBeautifulArticleDetail(String bea_article_id) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(WRITING_BEAUTIFUL_ARTICAL_DETAIL);
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("bea_article_id", bea_article_id);
        // The request is built with buildEvent but not enqueued, so the caller receives the
        // dispatcher and must start it itself with its own callback.
        IDispatcher iDispatcher = NetHelper.getInstance().doGet().url(url)
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .params(params)
                .buildEvent();
        return iDispatcher;
    }
}
