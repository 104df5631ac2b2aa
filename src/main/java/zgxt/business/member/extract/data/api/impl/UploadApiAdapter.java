/*
 * Implements UploadApi on top of ExtractRepository, handing the file list and the caller's
 * callback directly to uploadFiles with no relay.
 */
package zgxt.business.member.extract.data.api.impl;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.api.UploadApi;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.repository.ExtractRepository;
import zgxt.business.member.extract.usecase.FileUploadUseCase;

public class UploadApiAdapter implements UploadApi {

    private ExtractRepository repository;

    public UploadApiAdapter(ExtractRepository repository) {
        this.repository = repository;
    }

    @Override
    public void uploadImages(FileUploadUseCase.FileUploadRequest.UploadFileList options, ResultCallback<FileUploadEntity> callback) {
        // When and how the result is delivered is up to uploadFiles and what it does with the
        // callback.
        repository.uploadFiles(options, callback);
    }
}
