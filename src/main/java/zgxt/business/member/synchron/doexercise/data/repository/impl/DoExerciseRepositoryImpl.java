/*
 * Repository that hands upload requests to a DoExerciseRemoteSource and relays the result back,
 * converting the remote callback into the repository callback. The entity or exception passes
 * through unchanged, and the source is the only state kept.
 */
package zgxt.business.member.synchron.doexercise.data.repository.impl;

import zgxt.business.member.synchron.doexercise.data.source.DoExerciseRemoteSource;
import zgxt.business.member.synchron.doexercise.data.repository.DoExerciseRepository;
import zgxt.business.member.synchron.doexercise.data.model.DoExerciseEntity;
import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;

public class DoExerciseRepositoryImpl implements DoExerciseRepository {

    private final DoExerciseRemoteSource remoteSource;

    public DoExerciseRepositoryImpl(DoExerciseRemoteSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public void upload(DoExerciseUseCase.RequestValues.UploadParams uploadParams, RepositoryUploadCallback callback) {
        // Each call wraps the caller's callback in a fresh remote callback, so overlapping uploads
        // each report to their own caller.
        remoteSource.upload(uploadParams, new DoExerciseRemoteSource.RemoteUploadCallback() {
            @Override
            public void onSuccess(DoExerciseEntity entity) {
                callback.onSuccess(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
