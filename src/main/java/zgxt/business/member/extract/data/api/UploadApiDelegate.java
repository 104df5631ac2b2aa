/*
 * Forwards uploadImages unchanged to the UploadApi passed in, such as an UploadApiAdapter.
 */
package zgxt.business.member.extract.data.api;

import zgxt.business.member.callback.ResultCallback;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.usecase.FileUploadUseCase;

public class UploadApiDelegate implements UploadApi {

    /**
     * Starts as null and is set by the constructor; a null argument leaves it null, and
     * uploadImages then throws NullPointerException.
     */
    private UploadApi api = null;

    public UploadApiDelegate(UploadApi api) {
        this.api = api;
    }

    @Override
    public void uploadImages(FileUploadUseCase.FileUploadRequest.UploadFileList options, ResultCallback<FileUploadEntity> callback) {
        api.uploadImages(options, callback);
    }
}
