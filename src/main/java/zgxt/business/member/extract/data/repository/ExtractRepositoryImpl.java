/*
 * Carries out each repository operation as one asynchronous HTTP request through NetHelper, and
 * holds no state of its own. A method builds the endpoint URL from the base API, starts from the
 * common parameter map and adds its own fields. It then sets the Authorization header from
 * PassportManager and enqueues a ModelCallback. That callback passes a failure unchanged to the
 * caller's onError; on success it unwraps BaseModel with getData() and hands the payload to
 * onSuccess. Each method returns as soon as the request is queued, so results arrive only through
 * the callback. uploadFiles differs: it sends file entries with no common parameters and no
 * Authorization header.
 */
package zgxt.business.member.extract.data.repository;

import android.text.TextUtils;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.usecase.FileUploadUseCase.FileUploadRequest.UploadFileList;

public class ExtractRepositoryImpl implements ExtractRepository {

    @Override
    public void loadAmericanList(String page, String pageSize, String name, final AmericanListCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("writing/beautiful-article/list");
        // The operation's own fields are written into the map returned here, on top of whatever
        // common parameters it already holds.
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("page", page);
        params.put("page_size", pageSize);

        if (!TextUtils.isEmpty(name)) {
            params.put("name", name);
        }

        // The request is only queued here. The method returns before the server answers, and the
        // outcome comes back through the anonymous ModelCallback below.
        NetHelper.getInstance().doGet()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<AmericanModel>() {
                    @Override
                    public void onError(Exception error) {
                        // The error reaches the caller as the same Exception object, without
                        // wrapping.
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<AmericanModel> response) {
                        // Passes the unwrapped payload on without a null check, so the caller
                        // receives whatever getData() returns.
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void likeAmerican(String articleID, String type, final AmericanLikeCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("writing/beautiful-article/like");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("bea_article_id", articleID);
        params.put("type", type);

        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<AmericanLikeModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<AmericanLikeModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void loadCompositionMaterials(String term, final CompositionMaterialsCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("writing/writing-material/list");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        if (!TextUtils.isEmpty(term)) {
            params.put("term", term);
        }

        NetHelper.getInstance().doGet()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<CompositionMaterialsModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<CompositionMaterialsModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void addPracticeWriting(String articleId, String name, String content, String imgUrl, String isPublic, final PracticeWritingAddCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("v2/practice-writing/add");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("bea_article_id", articleId);
        params.put("name", name);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            params.put("img_url", imgUrl);
        }
        if (!TextUtils.isEmpty(isPublic)) {
            params.put("is_public", isPublic);
        }

        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<PracticeWritingAddModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<PracticeWritingAddModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });

    }

    @Override
    public void updatePracticeWriting(String id, String name, String content, String imgUrl, String isPublic, final PracticeWritingAddCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("v2/practice-writing/update");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("id", id);
        params.put("name", name);
        if (!TextUtils.isEmpty(content)) {
            params.put("content", content);
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            params.put("img_url", imgUrl);
        }
        if (!TextUtils.isEmpty(isPublic)) {
            params.put("is_public", isPublic);
        }

        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<PracticeWritingAddModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<PracticeWritingAddModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void loadPracticeWritingDetail(String practiceWritingId, final PracticeWritingDetailCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("v2/practice-writing/detail");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("practice_writing_id", practiceWritingId);

        NetHelper.getInstance().doGet()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<PracticeWritingDetailModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<PracticeWritingDetailModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void uploadFiles(UploadFileList files, final ResultCallback<FileUploadEntity> callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("thirdparty/qiniu/batchupload");

        NetHelper.getInstance().doUploadFile()
                .addFile(files.items)
                .url(url)
                .buildEvent()
                .enqueue(new ModelCallback<FileUploadEntity>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<FileUploadEntity> response) {
                        // The upload result reaches the caller the same way as the other
                        // responses: the payload from getData() goes to onSuccess, and any failure
                        // goes to onError.
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void addReadAloud(String articleId, String content, final ResultCallback<ReadAloudModel> callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("writing/practice-writing/add");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        if (articleId != null) {
            params.put("bea_article_id", articleId);
        }
        if (content != null) {
            params.put("content", content);
        }

        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<ReadAloudModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<ReadAloudModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    @Override
    public void updateReadAloud(String ReadAloudId, String content, final ResultCallback<ReadAloudModel> callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("writing/practice-writing/update");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        params.put("id", ReadAloudId);
        params.put("content", content);

        NetHelper.getInstance().doPost()
                .url(url)
                .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<ReadAloudModel>() {
                    @Override
                    public void onError(Exception error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onModelSuccess(BaseModel<ReadAloudModel> response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }
}
