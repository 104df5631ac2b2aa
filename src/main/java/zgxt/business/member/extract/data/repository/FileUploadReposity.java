/*
 * Wraps another FileUploadDataSource and forwards each upload request to it unchanged, so
 * FileUploadResult depends on a single repository type whatever source is plugged in.
 */
package zgxt.business.member.extract.data.repository;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.domain.FileUploadResult;

public class FileUploadReposity implements FileUploadDataSource {

    private FileUploadDataSource fileDataSource = null;

    /**
     * The wrapped source is not checked here; a null one makes getFileUpload throw
     * NullPointerException.
     */
    public FileUploadReposity(FileUploadDataSource fileDataSource) {
        this.fileDataSource = fileDataSource;
    }

    @Override
    public void getFileUpload(FileUploadResult.RequestValues.Params params, CommonNetCallBack<FileUploadEntity> callBack) {
        fileDataSource.getFileUpload(params, callBack);
    }
}
