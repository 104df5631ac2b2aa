/*
 * Performs file uploads by passing the path-list parameters and the caller's callback directly to
 * RestApi.uploadFile with no wrapping, so RestApi reports the FileUploadEntity or the exception
 * itself.
 */
package zgxt.business.member.extract.data.repository.source;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.data.net.RestApi;
import zgxt.business.member.extract.data.repository.FileUploadDataSource;
import zgxt.business.member.extract.domain.FileUploadResult;

public class FileUploadCloudDataSource implements FileUploadDataSource {

    /**
     * Set once in the constructor.
     */
    private RestApi restApi;

    public FileUploadCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getFileUpload(FileUploadResult.RequestValues.Params params, CommonNetCallBack<FileUploadEntity> callBack) {
        restApi.uploadFile(params, callBack);
    }
}
