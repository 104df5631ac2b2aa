package zgxt.business.usercenter.student.data.net;

import android.text.TextUtils;

import component.net.NetHelper;
import component.net.request.IRequestBuild;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.domain.BatchUploadResult;

public class RestApiImpl implements RestApi {
    @Override
    public void getBatchUpload(BatchUploadResult.RequestValues.Params params, final BatchUploadCallBack callBack) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl(RestApi.URL_BATCH_UPLOAD);
        // Upload request builder. The files in pathList are attached below.
        IRequestBuild iRequestBuild = NetHelper.getInstance().doUploadFile();
        // is_censor is sent only when non-empty. A null or empty value leaves the field out of the
        // request.
        if (!TextUtils.isEmpty(params.is_censor))
            iRequestBuild.param("is_censor", params.is_censor);
        iRequestBuild.addFile(params.pathList)
                .url(url)
                .buildEvent()
                .enqueue(new ZgxtCallback<BatchUploadEntity>() {

                    @Override
                    public void handleException(Exception e) {
                        callBack.onError(e);
                    }

                    @Override
                    public void handleSuccess(BaseModel<BatchUploadEntity> baseModel) {

                        // Data is forwarded without a success or null check, so callers may
                        // receive null.
                        BatchUploadEntity getPayPal2AuthTokenEntity = baseModel.getData();

                        callBack.onResultOk(getPayPal2AuthTokenEntity);
                    }
                });
    }


}
