/*
 * A use case that uploads images through BatchUploadRepository and wraps the result for
 * UseCaseHandler. executeUseCase casts the request to UploadRequestValues and hands its params to
 * the repository. On completion it reports an UploadResponseValue or the exception to the callback
 * held by the UseCase base class. The nested value classes carry the file parts and censor flag in
 * and the BatchUploadEntity out.
 */
package zgxt.business.usercenter.student.usecase;

import component.net.request.Mapper;
import component.struct.usecase.UseCase;

import java.util.List;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;
import zgxt.business.usercenter.student.data.repository.BatchUploadDataSource;
import zgxt.business.usercenter.student.data.repository.BatchUploadRepository;

/**
 * 批量上传图片
 */
public class BatchUploadUseCase extends UseCase {

    private BatchUploadRepository repository;

    public BatchUploadUseCase(BatchUploadRepository repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Any RequestValues other than UploadRequestValues throws ClassCastException here.
        executeUpload((UploadRequestValues) requestValues);
    }

    protected void executeUpload(final UploadRequestValues requestValues) {
        repository.upload(requestValues.params, new BatchUploadDataSource.UploadCallback() {
            @Override
            public void onSuccess(BatchUploadEntity uploadEntity) {
                UploadResponseValue responseValue = new UploadResponseValue(uploadEntity);
                // The base class callback is fetched when the upload finishes, not when it starts.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class UploadRequestValues implements UseCase.RequestValues {
        public UploadParams params;

        public UploadRequestValues(UploadParams params) {
            this.params = params;
        }

        public static class UploadParams {
            /**
             * Each part is a Mapper of form field name, MIME type and file path, as
             * EditStudentInfoActivity builds them.
             */
            public List<Mapper<String, String, String>> files;
            public String censorFlag;
        }
    }

    public static final class UploadResponseValue implements UseCase.ResponseValue {
        public BatchUploadEntity uploadEntity;

        public UploadResponseValue(BatchUploadEntity uploadEntity) {
            this.uploadEntity = uploadEntity;
        }
    }

}
