/*
 * Declares one upload operation that takes the use case's path-list parameters and reports a
 * FileUploadEntity or an exception through a CommonNetCallBack.
 */
package zgxt.business.member.extract.data.repository;

import zgxt.business.member.callback.CommonNetCallBack;
import zgxt.business.member.extract.data.model.FileUploadEntity;
import zgxt.business.member.extract.domain.FileUploadResult;

public interface FileUploadDataSource {
    void getFileUpload(FileUploadResult.RequestValues.Params params, CommonNetCallBack<FileUploadEntity> callBack);
}
