/*
 * Builds the invite object graph by hand. The data source, the remote repository and the
 * delegating repository are chained into one InviteRepositoryImpl, which both use case factories
 * share while that instance is still strongly held somewhere.
 */
package zgxt.business.usercenter.invite.presentation.view;

import component.struct.usecase.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.usercenter.invite.data.remote.InviteRemoteDataSourceImpl;
import zgxt.business.usercenter.invite.data.repository.InviteRepositoryImpl;
import zgxt.business.usercenter.invite.data.repository.remote.InviteRemoteRepository;
import zgxt.business.usercenter.invite.usecase.GiveFreeVipUseCase;
import zgxt.business.usercenter.invite.usecase.QueryInviteUseCase;

public class InviteProvider {

    /**
     * A weak reference lets the repository be garbage-collected once no use case holds it; the
     * next getRepository call then builds a new chain.
     */
    public static WeakReference<InviteRepositoryImpl> repositoryRef = null;

    public static InviteRepositoryImpl getRepository() {
        // Covers two cases: the first call, when the reference is still null, and a reference
        // whose object has already been collected.
        InviteRepositoryImpl repository = repositoryRef == null ? null : repositoryRef.get();
        if (repository == null) {
            repository = new InviteRepositoryImpl(new InviteRemoteRepository(new InviteRemoteDataSourceImpl()));
            repositoryRef = new WeakReference<>(repository);
        }
        return repository;
    }

    /**
     * Returns the handler's shared instance instead of creating a new one.
     */
    public static UseCaseHandler getUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static GiveFreeVipUseCase provideGiveFreeVipUseCase() {
        return new GiveFreeVipUseCase(getRepository());
    }

    public static QueryInviteUseCase provideQueryInviteUseCase() {
        return new QueryInviteUseCase(getRepository());
    }

}
