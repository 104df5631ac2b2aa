package zgxt.business.usercenter.student.data.repository;

import zgxt.business.usercenter.student.domain.BatchUploadResult;

public class BatchUploadRepostory implements BatchUploadDataSource {

    private BatchUploadDataSource payDataSource = null;

    public BatchUploadRepostory(BatchUploadDataSource payDataSource) {
        this.payDataSource = payDataSource;
    }

    @Override
    public void getBatchUpload(BatchUploadResult.RequestValues.Params params, BatchUploadCallBack callBack) {
        // Every call is delegated. The data source must be non-null, or the first call throws
        // NullPointerException.
        payDataSource.getBatchUpload(params, callBack);
    }
}
