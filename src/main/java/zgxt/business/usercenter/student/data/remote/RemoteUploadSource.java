/*
 * Contract for a remote backend that uploads the files described by UploadParams and reports
 * either the parsed BatchUploadEntity or an exception through its own callback type.
 */
package zgxt.business.usercenter.student.data.remote;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase.UploadRequestValues;

public interface RemoteUploadSource {
    void upload(UploadRequestValues.UploadParams params, RemoteUploadCallback callback);

    interface RemoteUploadCallback {
        void onSuccess(BatchUploadEntity uploadEntity);

        void onError(Exception e);
    }
}
