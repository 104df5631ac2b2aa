/*
 * Declares the asynchronous data operations for the article list, article likes, writing
 * materials, practice writing add, update and detail, file upload, and read-aloud add and update.
 * Each method returns nothing and reports through a callback: onSuccess receives the parsed model
 * and onError receives an exception. Most operations get their own nested callback interface,
 * which the use cases also implement when they call ExtractApiDelegate. Upload and read-aloud use
 * the generic ResultCallback instead.
 */
package zgxt.business.member.extract.data.repository;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.usecase.FileUploadUseCase.FileUploadRequest.UploadFileList;

/**
 * 仓库
 */
public interface ExtractRepository {

    //获取美文列表
    interface AmericanListCallback {

        void onSuccess(AmericanModel data);

        void onError(Exception e);
    }

    /**
     * Page and page size travel as strings and are sent unchanged; name is an optional filter.
     */
    void loadAmericanList(String page, String pageSize, String name, AmericanListCallback loadAmericanicalCallback);

    //美文点赞
    interface AmericanLikeCallback {

        void onSuccess(AmericanLikeModel data);

        void onError(Exception e);
    }

    void likeAmerican(String articleID, String type, AmericanLikeCallback callback);

    //写作素材列表
    interface CompositionMaterialsCallback {

        void onSuccess(CompositionMaterialsModel data);

        void onError(Exception e);
    }

    void loadCompositionMaterials(String term, CompositionMaterialsCallback callback);

    //练写添加
    interface PracticeWritingAddCallback {

        void onSuccess(PracticeWritingAddModel data);

        void onError(Exception e);
    }

    void addPracticeWriting(String articleId, String name, String content, String imgUrl, String isPublic, PracticeWritingAddCallback callback);

    /**
     * Update reuses the add callback, so both report a PracticeWritingAddModel; it is keyed by the
     * writing's id instead of an article id.
     */
    void updatePracticeWriting(String id, String name, String content, String imgUrl, String isPublic, PracticeWritingAddCallback callback);

    //练写详情
    interface PracticeWritingDetailCallback {

        void onSuccess(PracticeWritingDetailModel data);

        void onError(Exception e);
    }

    void loadPracticeWritingDetail(String practiceWritingId, PracticeWritingDetailCallback callback);

    //上传图片
    void uploadFiles(UploadFileList files, ResultCallback<FileUploadEntity> callback);

    void addReadAloud(String articleId, String content, ResultCallback<ReadAloudModel> callback);

    void updateReadAloud(String ReadAloudId, String content, ResultCallback<ReadAloudModel> callback);
}
