/*
 * Builds the presenter's dependencies: a repository chain of remote data source, adapter and
 * delegate, cached through a weak reference so it is reused while something still holds it. Each
 * createInteractor call makes a new use case over that repository, and the executor is the shared
 * UseCaseHandler instance.
 */
package zgxt.business.member.benefits.list.presentation.view;

import java.lang.ref.WeakReference;

import component.struct.usecase.UseCaseHandler;

import zgxt.business.member.benefits.list.domain.CourseListUseCase;
import zgxt.business.member.benefits.list.data.source.CourseListRemoteDataSource;
import zgxt.business.member.benefits.list.data.repository.impl.CourseListRepositoryAdapter;
import zgxt.business.member.benefits.list.data.repository.CourseListRepositoryDelegate;

public class BenefitsListProvider {

    /**
     * Null until the first getRepository call; once the referent is collected, the next call
     * rebuilds the whole chain.
     */
    public static WeakReference<CourseListRepositoryDelegate> cachedRepository;

    /**
     * Returns the cached repository, creating a new one when the weak reference has been cleared.
     *
     * @return {@link CourseListRepositoryDelegate}
     */
    public static CourseListRepositoryDelegate getRepository() {
        CourseListRepositoryDelegate repository = cachedRepository == null ? null : cachedRepository.get();
        if (repository == null) {
            repository = new CourseListRepositoryDelegate(new CourseListRepositoryAdapter(
                    new CourseListRemoteDataSource()));
            cachedRepository = new WeakReference<>(repository);
        }
        return repository;
    }

    public static CourseListUseCase createInteractor() {
        // Every interactor shares whatever repository is currently cached.
        return new CourseListUseCase(getRepository());
    }

    public static UseCaseHandler getExecutor() {
        return UseCaseHandler.getInstance();
    }

}
