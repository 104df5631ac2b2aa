/*
 * Declares one upload operation that sends the given file list and reports the resulting
 * FileUploadEntity or an exception through ResultCallback.
 */
package zgxt.business.member.extract.data.api;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.usecase.FileUploadUseCase;

public interface UploadApi {
    void uploadImages(FileUploadUseCase.FileUploadRequest.UploadFileList options, ResultCallback<FileUploadEntity> callback);
}
