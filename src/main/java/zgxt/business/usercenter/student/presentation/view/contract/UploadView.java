/*
 * Receives the outcome of an upload: the parsed entity or an error message.
 */
package zgxt.business.usercenter.student.presentation.view.contract;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;

public interface UploadView {

    void onUploadSuccess(BatchUploadEntity uploadEntity);

    void onUploadError(String message);

}
