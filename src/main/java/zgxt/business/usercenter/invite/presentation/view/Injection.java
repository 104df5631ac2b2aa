/*
 * Builds the invite feature's objects on demand from static methods. Both use case factories share
 * one data source cached behind a WeakReference, so repeated calls reuse it until nothing else
 * holds it and the garbage collector clears it.
 */
package zgxt.business.usercenter.invite.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.usercenter.invite.data.net.RestApiImpl;
import zgxt.business.usercenter.invite.data.repository.InviteDataSource;
import zgxt.business.usercenter.invite.data.repository.source.InviteCloudDataSource;
import zgxt.business.usercenter.invite.domain.DialogCommonSubmitResult;
import zgxt.business.usercenter.invite.domain.InviteDialogResult;

/**
 * Static wiring for the invite feature: RestApiImpl, then InviteCloudDataSource, then the use
 * cases.
 */
public class Injection {

    public static WeakReference<InviteDataSource> repositoryWeakReference;

    public static InviteDataSource provideTasksRepository() {
        // A missing reference and a cleared one are handled alike: in both cases a fresh
        // InviteCloudDataSource is built and cached.
        InviteDataSource repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new InviteCloudDataSource(new RestApiImpl());
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    /**
     * Delegates to UseCaseHandler.getInstance; no handler is created here.
     */
    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static DialogCommonSubmitResult provideDialogCommonSubmitResult() {
        // Each call returns a new use case, but the data source inside it comes from the shared
        // cache.
        return new DialogCommonSubmitResult(provideTasksRepository());
    }

    public static InviteDialogResult getInviteDialogResult() {
        return new InviteDialogResult(provideTasksRepository());
    }


}
