/*
 * Builds the main module's use cases, all sharing one MainRepository that is cached behind a weak
 * reference and rebuilt once it has been collected. The use case handler comes from
 * UseCaseHandler's singleton.
 */
package com.zallalix.app.main.presentation.view;

import com.zallalix.app.main.data.net.RestApiImpl;
import com.zallalix.app.main.data.repository.MainRepository;
import com.zallalix.app.main.data.repository.source.MainCloudDataSource;
import com.zallalix.app.main.domain.CommonDialogResult;
import com.zallalix.app.main.domain.DialogCommonRecordResult;
import com.zallalix.app.main.domain.DialogCommonSubmitResult;
import com.zallalix.app.main.domain.GetIsDisplayGuideResult;
import com.zallalix.app.main.domain.GetWelcomeResult;
import com.zallalix.app.main.domain.GradeUpdateResult;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

public class Injection {
    /**
     * Held weakly, so the repository stays cached only while something else keeps a strong
     * reference to it, such as a use case built here.
     */
    public static WeakReference<MainRepository> repositoryWeakReference;

    /**
     * Returns the cached repository while it is still reachable. Otherwise it builds a new one
     * over a cloud data source and a REST API and caches that one.
     */
    public static MainRepository provideTasksRepository() {
        MainRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new MainRepository(new MainCloudDataSource(new RestApiImpl()));
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    /**
     * Each provider creates a new use case on every call; only the repository is shared between
     * them.
     */
    public static GetWelcomeResult getWelcomeResult() {
        return new GetWelcomeResult(provideTasksRepository());
    }

    public static GetIsDisplayGuideResult getIsDisplayGuideResult() {
        return new GetIsDisplayGuideResult(provideTasksRepository());
    }

    public static CommonDialogResult provideCommonDialogResult() {
        return new CommonDialogResult(provideTasksRepository());
    }

    public static DialogCommonSubmitResult provideDialogCommonSubmitResult() {
        return new DialogCommonSubmitResult(provideTasksRepository());
    }

    public static DialogCommonRecordResult provideDialogCommonRecordResult() {
        return new DialogCommonRecordResult(provideTasksRepository());
    }

    public static GradeUpdateResult provideDGradeUpdateResult() {
        return new GradeUpdateResult(provideTasksRepository());
    }
}
