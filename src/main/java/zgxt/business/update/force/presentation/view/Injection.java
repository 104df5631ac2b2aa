/*
 * Supplies the force-update objects: a repository that reads through a cloud data source backed by
 * RestApiImpl, a GetForceUpdateInfoResult built on that repository, and the use-case handler. The
 * repository is held only through a weak reference, so callers share one instance while any of
 * them keeps it, and a new one is built once it has been collected.
 */
package zgxt.business.update.force.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.update.force.data.net.RestApiImpl;
import zgxt.business.update.force.data.repository.ForceUpdateDataSource;
import zgxt.business.update.force.data.repository.ForceUpdateRepository;
import zgxt.business.update.force.data.repository.source.ForceUpdateCloudDataSource;
import zgxt.business.update.force.domain.GetForceUpdateInfoResult;

public class Injection {
    /**
     * Null until the first provideTasksRepository call; after that it holds the repository weakly,
     * so this cache alone does not keep it alive.
     */
    public static WeakReference<ForceUpdateRepository> repositoryWeakReference;

    public static ForceUpdateDataSource provideTasksRepository() {
        // A collected referent makes get() return null, which is handled the same as having no
        // cache yet.
        ForceUpdateRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            // 仓库
            repository = new ForceUpdateRepository(
                    new ForceUpdateCloudDataSource(new RestApiImpl()));
            repositoryWeakReference = new WeakReference<>(repository);
        }

        return repository;
    }

    public static GetForceUpdateInfoResult provideGetForceUpdateInfo() {
        // Each call returns a new GetForceUpdateInfoResult, but calls made while the repository is
        // still reachable share it.
        return new GetForceUpdateInfoResult(provideTasksRepository());
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

}
