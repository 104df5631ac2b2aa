/*
 * Uploads a batch of files through UploadApiDelegate.uploadImages and reports a FileUploadEntity
 * through the UseCase callback. The request carries an UploadFileList whose items list is the
 * upload payload. On success the entity is wrapped in FileUploadResponse; failures go to onError
 * unchanged.
 */
package zgxt.business.member.extract.usecase;

import component.net.request.Mapper;
import component.struct.usecase.UseCase;

import java.util.List;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.api.UploadApiDelegate;
import zgxt.business.member.extract.data.model.FileUploadEntity;

public class FileUploadUseCase extends UseCase<FileUploadUseCase.FileUploadRequest, FileUploadUseCase.FileUploadResponse> {

    private UploadApiDelegate repository;

    public FileUploadUseCase(UploadApiDelegate repository) {
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(FileUploadRequest requestValues) {
        process(requestValues);
    }

    protected void process(FileUploadRequest requestValues) {
        // requestValues.files is passed as is; this class does not check for null files or a null
        // items list.
        repository.uploadImages(requestValues.files, new ResultCallback<FileUploadEntity>() {
            @Override
            public void onSuccess(FileUploadEntity data) {
                FileUploadResponse response = new FileUploadResponse(data);
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public final static class FileUploadRequest implements UseCase.RequestValues {

        public FileUploadRequest(FileUploadRequest.UploadFileList files) {
            this.files = files;
        }

        /**
         * Public and mutable, so the file list can be replaced after construction and before
         * execution.
         */
        public FileUploadRequest.UploadFileList files;

        public static class UploadFileList {

            /**
             * Each entry is a three-part Mapper; ExtractRepositoryImpl.uploadFiles hands this list
             * straight to the upload builder's addFile.
             */
            public List<Mapper<String, String, String>> items;
        }
    }

    public final static class FileUploadResponse implements UseCase.ResponseValue {
        public FileUploadEntity entity;

        public FileUploadResponse(FileUploadEntity entity) {
            this.entity = entity;
        }
    }
}
