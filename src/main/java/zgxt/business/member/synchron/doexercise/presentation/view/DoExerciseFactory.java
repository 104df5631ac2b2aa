/*
 * Builds the upload use case and its dependencies: a repository proxy wrapping the implementation
 * and remote source. The proxy is cached weakly, so it is shared while something references it and
 * rebuilt once it is collected. The dispatcher is the UseCaseHandler singleton.
 */
package zgxt.business.member.synchron.doexercise.presentation.view;

import component.struct.usecase.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.synchron.doexercise.domain.DoExerciseUseCase;
import zgxt.business.member.synchron.doexercise.data.source.QiniuDoExerciseRemoteSource;
import zgxt.business.member.synchron.doexercise.data.repository.DoExerciseRepositoryProxy;
import zgxt.business.member.synchron.doexercise.data.repository.impl.DoExerciseRepositoryImpl;

public class DoExerciseFactory {

    public static WeakReference<DoExerciseRepositoryProxy> repositoryRef;

    public static DoExerciseRepositoryProxy getRepository() {
        // An unset reference and a cleared one both lead to building a new chain; the strong local
        // keeps it alive until it is returned.
        DoExerciseRepositoryProxy repository = repositoryRef == null ? null : repositoryRef.get();
        if (repository == null) {
            repository = new DoExerciseRepositoryProxy(new DoExerciseRepositoryImpl(new QiniuDoExerciseRemoteSource()));
            repositoryRef = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UseCaseHandler getDispatcher() {
        return UseCaseHandler.getInstance();
    }

    public static DoExerciseUseCase createUseCase() {
        return new DoExerciseUseCase(getRepository());
    }
}
