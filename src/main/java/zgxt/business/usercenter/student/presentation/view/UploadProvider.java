/*
 * Builds the upload stack: a QiniuRemoteUploadSource inside a RemoteRepositoryAdapter inside a
 * BatchUploadRepository. The repository is shared through a weak reference, and each call to
 * getUploadUseCase wraps it in a new BatchUploadUseCase.
 */
package zgxt.business.usercenter.student.presentation.view;

import component.struct.usecase.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.usercenter.student.data.remote.QiniuRemoteUploadSource;
import zgxt.business.usercenter.student.data.repository.BatchUploadRepository;
import zgxt.business.usercenter.student.data.repository.adapter.RemoteRepositoryAdapter;
import zgxt.business.usercenter.student.usecase.BatchUploadUseCase;

public class UploadProvider {
    /**
     * Held weakly, so one repository is shared while something still references it, and it may be
     * collected once nothing does.
     */
    public static WeakReference<BatchUploadRepository> repositoryRef;

    public static BatchUploadRepository getRepository() {
        // A reference that was never set and a referent that has been collected both lead to
        // building a new chain, which then becomes the cached one.
        BatchUploadRepository repository = repositoryRef == null ? null : repositoryRef.get();
        if(repository == null) {
            repository = new BatchUploadRepository(
                    new RemoteRepositoryAdapter(new QiniuRemoteUploadSource())
            );
            repositoryRef = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UseCaseHandler getUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static BatchUploadUseCase getUploadUseCase() {
        // Each call returns a new use case, built over the cached repository if it is still alive.
        return new BatchUploadUseCase(getRepository());
    }

}
