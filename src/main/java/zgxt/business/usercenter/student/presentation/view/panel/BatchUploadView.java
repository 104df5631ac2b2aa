/*
 * Callbacks for a batch upload's outcome: the entity on success, a message on failure.
 */
package zgxt.business.usercenter.student.presentation.view.panel;

import zgxt.business.usercenter.student.data.model.BatchUploadEntity;

public interface BatchUploadView {

    void getBatchUpload(BatchUploadEntity tasks);

    void batchUploadFail(String msg);
}
