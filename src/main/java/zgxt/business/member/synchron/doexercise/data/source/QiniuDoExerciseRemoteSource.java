/*
 * Sends the exercise files to the server's batch-upload endpoint and adapts the network callback
 * to the remote-source callback.
 */
package zgxt.business.member.synchron.doexercise.data.source;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;

/**
 * 七牛上传辅助类
 */
public class QiniuDoExerciseRemoteSource implements DoExerciseRemoteSource {

    @Override
    public void upload(DoExerciseUseCase.RequestValues.UploadParams uploadParams, final RemoteUploadCallback callback) {

        // The path is resolved against the base API, and the shared common parameters are sent
        // along with the files.
        String uploadURL = ServiceTransfer.$().getBaseApi().buildUrl("thirdparty/qiniu/batchupload");
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

        // The request is enqueued, so upload returns at once and the callback fires later on
        // success or failure.
        NetHelper.getInstance().doUploadFile()
                .addFile(uploadParams.files)
                .url(uploadURL)
                .params(params)
                .buildEvent()
                .enqueue(new ModelCallback<DoExerciseEntity>() {

                    @Override
                    public void onModelSuccess(BaseModel<DoExerciseEntity> model) {
                        // Only the data part of the response model is passed on, and the model
                        // wrapper is dropped.
                        callback.onSuccess(model.getData());
                    }

                    @Override
                    public void onError(Exception exception) {
                        callback.onError(exception);
                    }
                });
    }
}
