/*
 * Adapts a RemoteUploadSource to the BatchUploadDataSource contract. Params pass straight through,
 * and each remote callback is turned into the matching UploadCallback call.
 */
package zgxt.business.usercenter.student.data.repository.adapter;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.data.remote.RemoteUploadSource;
import zgxt.business.usercenter.student.data.repository.BatchUploadDataSource;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase.UploadRequestValues;

public class RemoteRepositoryAdapter implements BatchUploadDataSource {
    private final RemoteUploadSource remoteSource;

    public RemoteRepositoryAdapter(RemoteUploadSource source) {
        this.remoteSource = source;
    }

    @Override
    public void upload(UploadRequestValues.UploadParams params, final UploadCallback callback) {
        // A new bridging callback is created for each call, so each upload's outcome reaches only
        // the caller's callback for that upload; the entity and the exception pass through
        // unchanged.
        remoteSource.upload(params, new RemoteUploadSource.RemoteUploadCallback() {
            @Override
            public void onSuccess(BatchUploadEntity uploadEntity) {
                callback.onSuccess(uploadEntity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

}
