/*
 * Sends a multipart upload of the given files to the thirdparty/qiniu/batchupload path of the base
 * API and passes the outcome to a RemoteUploadCallback. The request is enqueued, so the result
 * arrives later through the callback: success passes the response's data payload, and failure
 * passes the exception.
 */
package zgxt.business.usercenter.student.data.remote;

import android.text.TextUtils;

import component.net.NetHelper;
import component.net.request.IRequestBuild;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase.UploadRequestValues;

public class QiniuRemoteUploadSource implements RemoteUploadSource {

    @Override
    public void upload(UploadRequestValues.UploadParams params, final RemoteUploadCallback callback) {
        String url = ServiceTransfer.$().getBaseApi().buildUrl("thirdparty/qiniu/batchupload");
        IRequestBuild request = NetHelper.getInstance().doUploadFile();
        // is_censor is sent only for a non-empty flag, so the empty string that
        // EditStudentInfoActivity passes leaves the parameter out.
        if(!TextUtils.isEmpty(params.censorFlag)) {
            request.param("is_censor", params.censorFlag);
        }
        request.addFile(params.files)
                .url(url)
                .buildEvent()
                .enqueue(new ModelCallback<BatchUploadEntity>() {
                    @Override
                    public void onModelSuccess(BaseModel<BatchUploadEntity> model) {
                        // Passes on only the unwrapped entity from getData(), not the BaseModel
                        // envelope.
                        callback.onSuccess(model.getData());
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }
}
