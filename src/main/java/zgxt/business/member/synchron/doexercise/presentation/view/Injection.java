/*
 * Hand-wired dependency provider for the picture upload feature. The repository, a cloud source
 * over RestApiImpl, is cached through a static WeakReference: it is reused while something else
 * keeps it strongly reachable, and rebuilt after the garbage collector clears it.
 * getBatchUploadResult builds a fresh use case on each call around that shared repository.
 */
package zgxt.business.member.synchron.doexercise.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.synchron.doexercise.data.net.RestApiImpl;
import zgxt.business.member.synchron.doexercise.data.repository.UploadPictureRepostory;
import zgxt.business.member.synchron.doexercise.data.repository.source.UploadPictureCloudDataSource;
import zgxt.business.member.synchron.doexercise.domain.UploadPictureResult;

public class Injection {
    public static WeakReference<UploadPictureRepostory> repositoryWeakReference;

    public static UploadPictureRepostory provideTasksRepository() {
        // A missing reference (first call) and a cleared one both yield null here and lead to
        // building a new repository.
        UploadPictureRepostory repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new UploadPictureRepostory(new UploadPictureCloudDataSource
                    (new RestApiImpl()));
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static UploadPictureResult getBatchUploadResult() {
        return new UploadPictureResult(provideTasksRepository());
    }
}
