package zgxt.business.member.extract.data.net;

import component.net.dispatcher.IDispatcher;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.AmericanLikeModel;
import zgxt.business.member.extract.data.model.AmericanModel;
import zgxt.business.member.extract.data.model.CompositionMaterialsModel;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;
import zgxt.business.member.extract.data.model.ReadAloudModel;
import zgxt.business.member.extract.domain.FileUploadResult;

/**
 * Endpoint paths are relative and become full URLs through buildUrl. Every request method except
 * getBeautifulArticleDetail reports only through its callback.
 */
public interface RestApi {

    //美文列表接口
    String AMERICAN_LIST = "writing/beautiful-article/list";
    //美文点赞接口
    String AMERICAN_LIKE = "writing/beautiful-article/like";
    //写作素材接口
    String COMPOSITION_MATERIALS_LIST = "writing/writing-material/list";

    //练习写作新增
    String PRACTICE_WRITING_ADD = "v2/practice-writing/add";
    //练习写作详情
    String PRACTICE_WRITING_DETAIL = "v2/practice-writing/detail";
    //练习写作修改
    String PRACTICE_WRITING_UPDATE = "v2/practice-writing/update";
  //美文详情
  String WRITING_BEAUTIFUL_ARTICAL_DETAIL = "writing/beautiful-article/detail";

  /**
   * 美文列表接口
   * @param page 页
   * @param pageSize 每页条数
   * @param name 搜索名字
   * @param callback 回调
   */
  void requestAmericanList(String page,String pageSize,String name,AmericanListCallback callback);

    /**
     * 美文点赞接口
     * @param bea_article_id 美文id
     * @param type 赞/取消赞
     * @param callback 回调
     */
  void requestAmericanLike(String bea_article_id,String type,AmericanLikeCallback callback);

    /**
     * 写作素材
     * @param term 写作素材搜索名字
     * @param callback 回调
     */
  void requestCompositionMaterialsList(String term,CompositionMaterialsListCallback callback);

    /**
     * 练习写作新增
     * @param bea_article_id 美文id
     * @param name 标题
     * @param content 内容
     * @param img_url 封面地址
     * @param is_public 是否公开
     * @param callback 回调
     */
  void requestPracticeWritingAdd(String bea_article_id,
                                        String name,
                                        String content,
                                        String img_url,String is_public,
                                        PracticeWritingAddCallback callback);

    /**
     * 练习写作修改
     * @param practice_writing_id 练习写作id
     * @param name 标题
     * @param content 内容
     * @param img_url 封面地址
     * @param is_public 是否公开
     * @param callback 回调
     */
  void requestPracticeWritingUpdate(String practice_writing_id,
                                   String name,
                                   String content,
                                   String img_url,String is_public,
                                   PracticeWritingAddCallback callback);

    /**
     * 练习写作详情
     * @param practice_writing_id 练习写作id
     * @param callback 回调
     */
  void requestPracticeWritingDetail(String practice_writing_id,PracticeWritingCallback callback);

  /**
   * The second argument is sent as the content parameter. It posts to READALOUDADD, not to
   * PRACTICE_WRITING_ADD.
   */
  void uploadUrl(String bea_article_id, String file, CommonNetCallBack<ReadAloudModel> callBack);

    /**
     * Uploads every path in params.pathList to URL_BATCH_UPLOAD in a single request.
     */
    void uploadFile(FileUploadResult.RequestValues.Params params, CommonNetCallBack<FileUploadEntity> callback);

    /**
     * Updates the entry with this id through READALOUDUPDATE.
     */
    void updateFile(String id, String content, CommonNetCallBack<ReadAloudModel> callBack);

    //URL直传
    String READALOUDADD = "writing/practice-writing/add";
    //URL更新
    String READALOUDUPDATE = "writing/practice-writing/update";

    //文件上传
    String URL_BATCH_UPLOAD = "thirdparty/qiniu/batchupload";

    interface AmericanListCallback{
        void onSuccess(AmericanModel americanEntity);
        void onError(Exception error);
    }

    interface AmericanLikeCallback{
        void onSuccess(AmericanLikeModel americanLikeEntity);
        void onError(Exception error);
    }

    interface CompositionMaterialsListCallback{
        void onSuccess(CompositionMaterialsModel compositionMaterialsEntity);
        void onError(Exception error);
    }

    /**
     * Shared by both the add and the update of a practice writing.
     */
    interface PracticeWritingAddCallback{
        void onSuccess(PracticeWritingAddModel practiceWritingAddEntity);
        void onError(Exception error);
    }

    interface PracticeWritingCallback{
        void onSuccess(PracticeWritingDetailModel practiceWritingCallback);
        void onError(Exception error);
    }

    /**
     * 获取美文详情
     * @param bea_article_id 美文id
     */
    IDispatcher getBeautifulArticleDetail(String bea_article_id);
}
