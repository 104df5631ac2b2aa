/*
 * Contract for uploading exercise files. upload takes the files to send and reports the result
 * through the callback, as an entity on success or as an exception on failure.
 */
package zgxt.business.member.synchron.doexercise.data.repository;

import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;

/**
 * 做题后的上传
 */
public interface DoExerciseRepository {

    void upload(DoExerciseUseCase.RequestValues.UploadParams uploadParams, RepositoryUploadCallback callback);

    interface RepositoryUploadCallback {
        void onSuccess(DoExerciseEntity entity);
        void onError(Exception error);

    }
}
