/*
 * Passes each upload unchanged to the data source it was built with; UploadProvider builds it over
 * a RemoteRepositoryAdapter.
 */
package zgxt.business.usercenter.student.data.repository;

import zgxt.business.usercenter.student.usecase.BatchUploadUseCase.UploadRequestValues;

public class BatchUploadRepository implements BatchUploadDataSource {
    /**
     * Must be non-null, because upload dereferences it without a check.
     */
    private BatchUploadDataSource dataSource = null;

    public BatchUploadRepository(BatchUploadDataSource dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public void upload(UploadRequestValues.UploadParams params, UploadCallback callback) {
        dataSource.upload(params, callback);
    }
}
