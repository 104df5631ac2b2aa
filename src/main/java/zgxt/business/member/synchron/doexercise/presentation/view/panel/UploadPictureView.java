/*
 * Receiver for picture upload outcomes: the DoExerciseEntity on success, or the failure's
 * exception.
 */
package zgxt.business.member.synchron.doexercise.presentation.view.panel;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;

public interface UploadPictureView {
    void getUploadData(DoExerciseEntity doExerciseEntity);
    void onError(Exception exception);
}
