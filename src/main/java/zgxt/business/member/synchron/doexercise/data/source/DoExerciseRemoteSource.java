/*
 * Contract for a remote source that uploads exercise files and reports back, through its callback,
 * either the parsed entity or the error.
 */
package zgxt.business.member.synchron.doexercise.data.source;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;

public interface DoExerciseRemoteSource {

    void upload(DoExerciseUseCase.RequestValues.UploadParams uploadParams, RemoteUploadCallback callback);

    interface RemoteUploadCallback {
        void onSuccess(DoExerciseEntity entity);
        void onError(Exception error);
    }
}
