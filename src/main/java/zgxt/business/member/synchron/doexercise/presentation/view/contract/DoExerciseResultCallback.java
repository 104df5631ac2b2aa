/*
 * Receives the upload outcome from DoExercisePresenter: either the result entity or the failure.
 */
package zgxt.business.member.synchron.doexercise.presentation.view.contract;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;

public interface DoExerciseResultCallback {

    void onSuccess(DoExerciseEntity response);

    void onError(Exception e);

}
