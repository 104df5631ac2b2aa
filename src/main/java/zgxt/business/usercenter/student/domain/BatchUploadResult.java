/*
 * Runs one batch upload. executeUseCase passes the request's Params to the repository, then wraps
 * a returned BatchUploadEntity in a ResponseValue for the UseCase success callback, or passes the
 * exception to its error callback. RequestValues and ResponseValue are the plain holders that the
 * UseCase base class is typed on.
 */
package zgxt.business.usercenter.student.domain;

import component.net.request.Mapper;
import component.struct.executor.UseCase;

import java.util.List;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.data.repository.BatchUploadDataSource;
import zgxt.business.usercenter.student.data.repository.BatchUploadRepostory;

public class BatchUploadResult extends UseCase<BatchUploadResult.RequestValues, BatchUploadResult.ResponseValue> {

    private BatchUploadRepostory batchUploadRepostory;

    public BatchUploadResult(BatchUploadRepostory batchUploadRepostory){
        this.batchUploadRepostory = batchUploadRepostory;

    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // getUseCaseCallback() is read only when the reply arrives, so whichever callback is set
        // at that moment receives it.
        batchUploadRepostory.getBatchUpload(requestValues.params, new BatchUploadDataSource.BatchUploadCallBack() {
            @Override
            public void onResultOk(BatchUploadEntity batchUploadEntity) {
                ResponseValue responseValue = new ResponseValue(batchUploadEntity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {


        public Params params;

        public RequestValues(Params params) {

            this.params = params;
        }

        public static class Params {

            /**
             * Passed untouched to the repository; nothing here validates or defaults them, so null
             * values travel on as they are.
             */
            public String is_censor;
            public List<Mapper<String, String, String>> pathList;
        }

    }

    public static final class ResponseValue implements UseCase.ResponseValue {

        public BatchUploadEntity result;

        public ResponseValue(BatchUploadEntity result) {
            this.result = result;
        }
    }
}
