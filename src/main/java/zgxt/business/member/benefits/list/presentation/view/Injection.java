/*
 * Builds the benefits-list object chain: a repository over a cloud data source and REST client, a
 * use case around that repository, and the use-case handler singleton.
 */
package zgxt.business.member.benefits.list.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.benefits.list.data.net.RestApiImpl;
import zgxt.business.member.benefits.list.data.repository.BenefitsRepository;
import zgxt.business.member.benefits.list.data.repository.source.BenefitsCloudDataSource;
import zgxt.business.member.benefits.list.domain.GetBenefitsCaseResult;

public class Injection {

  /**
   * Held weakly so the repository can be garbage-collected once no caller keeps it, after which
   * the next request rebuilds it.
   */
  public static WeakReference<BenefitsRepository> repositoryWeakReference;

  public static BenefitsRepository provideTasksRepository() {
    BenefitsRepository repository =
        repositoryWeakReference == null ? null : repositoryWeakReference.get();
    // Null means the repository was never built or has been collected, so a fresh chain is created
    // and cached.
    if (repository == null) {
      repository = new BenefitsRepository(new BenefitsCloudDataSource(new RestApiImpl()));
      repositoryWeakReference = new WeakReference<>(repository);
    }
    return repository;
  }

  /**
   * Each call makes a new use case, but all of them share the cached repository while it is still
   * reachable.
   */
  public static GetBenefitsCaseResult provideBenefitsCase() {
    return new GetBenefitsCaseResult(provideTasksRepository());
  }

  /**
   * 提供case handler
   */
  public static UseCaseHandler provideUseCaseHandler() {
    return UseCaseHandler.getInstance();
  }

}
