/*
 * Implements the repository by passing every upload call and its callback straight to the
 * repository given at construction. A null repository makes upload throw NullPointerException.
 */
package zgxt.business.member.synchron.doexercise.data.repository;

import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;

/**
 * 代理方式对仓库的访问
 */
public class DoExerciseRepositoryProxy implements DoExerciseRepository {

    private DoExerciseRepository repository = null;

    public DoExerciseRepositoryProxy(DoExerciseRepository repository) {
        this.repository = repository;
    }

    @Override
    public void upload(DoExerciseUseCase.RequestValues.UploadParams uploadParams, RepositoryUploadCallback callback) {
        repository.upload(uploadParams, callback);
    }
}
