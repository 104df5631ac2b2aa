/*
 * Repository-level upload contract that mirrors RemoteUploadSource with a separate callback type.
 * Both the repository and the adapter over the remote source implement it.
 */
package zgxt.business.usercenter.student.data.repository;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase.UploadRequestValues;

public interface BatchUploadDataSource {
    void upload(UploadRequestValues.UploadParams params, UploadCallback callback);

    interface UploadCallback {
        void onSuccess(BatchUploadEntity uploadEntity);

        void onError(Exception e);
    }
}
