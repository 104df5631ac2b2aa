/*
 * Adapts the network layer to the repository's data-source contract. A batch-upload request goes
 * to RestApi, and its asynchronous result or error is passed unchanged to the caller's
 * BatchUploadCallBack.
 */
package zgxt.business.usercenter.student.data.repository.source;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.data.net.RestApi;
import zgxt.business.usercenter.student.data.repository.BatchUploadDataSource;
import zgxt.business.usercenter.student.domain.BatchUploadResult;

public class BatchUploadCloudDataSource implements BatchUploadDataSource {


    private final RestApi restApi;


    public BatchUploadCloudDataSource(RestApi restApi ) {
        this.restApi = restApi;

    }

    @Override
    public void getBatchUpload(final BatchUploadResult.RequestValues.Params params, final BatchUploadCallBack callBack) {
        // Bridges the two callback types: the entity or exception from RestApi is forwarded as is,
        // with no mapping.
        restApi.getBatchUpload(params, new RestApi.BatchUploadCallBack() {
            @Override
            public void onResultOk(BatchUploadEntity batchUploadEntity) {
                callBack.onResultOk(batchUploadEntity);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }


}
