package zgxt.business.usercenter.student.data.net;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.domain.BatchUploadResult;

public interface RestApi {
    /**
     * This is a relative path. RestApiImpl resolves it against the base API URL.
     */
    String URL_BATCH_UPLOAD = "thirdparty/qiniu/batchupload";

    /**
     * The result is delivered through the callback, not returned.
     */
    void getBatchUpload(BatchUploadResult.RequestValues.Params params, final BatchUploadCallBack callBack);

    interface BatchUploadCallBack {
        void onResultOk(BatchUploadEntity payEntity);

        void onError(Exception exception);
    }
}
