/*
 * Supplies the config singleton and the six use cases that HomePresenter takes, all built on one
 * shared repository chain. The chain is held only through a weak reference, so it lives as long as
 * some use case still holds it. Once it has been collected, the next request builds a new one.
 */
package com.zallalix.app.main.presentation.view;

import com.zallalix.app.main.data.repository.MainRemoteDataSource;
import com.zallalix.app.main.data.repository.remote.RemoteDataSource;
import com.zallalix.app.main.data.repository2.ForwardingDataSource;
import com.zallalix.app.main.usecase.DialogUseCase;
import com.zallalix.app.main.usecase.GradeUpdateUseCase;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.RecordUseCase;
import com.zallalix.app.main.usecase.SubmitUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

import component.struct.config.ConfigManager;

import java.lang.ref.WeakReference;

public class PresenterProvider {
    /**
     * Weak cache of the shared repository chain; being public and static, any code can replace or
     * clear it.
     */
    public static WeakReference<ForwardingDataSource> cache;

    public static ConfigManager getConfig() {
        return ConfigManager.getInstance();
    }

    public static ForwardingDataSource getRepository() {
        // Both a null cache (the first call) and a collected referent fall through to building a
        // fresh chain.
        ForwardingDataSource repository = cache == null ? null : cache.get();
        if (repository == null) {
            // The chain nests three layers: MainRemoteDataSource inside RemoteDataSource inside
            // ForwardingDataSource; every use case below receives the outermost layer.
            repository = new ForwardingDataSource(new RemoteDataSource(new MainRemoteDataSource()));
            cache = new WeakReference<>(repository);
        }
        return repository;
    }

    public static WelcomeUseCase createWelcomeUseCase() {
        return new WelcomeUseCase(getRepository());
    }

    public static GuideUseCase createGuideUseCase() {
        return new GuideUseCase(getRepository());
    }


    public static DialogUseCase createDialogUseCase() {
        return new DialogUseCase(getRepository());
    }


    public static SubmitUseCase createSubmitUseCase() {
        return new SubmitUseCase(getRepository());
    }


    public static RecordUseCase createRecordUseCase() {
        return new RecordUseCase(getRepository());
    }

    public static GradeUpdateUseCase createGradeUpdateUseCase() {
        return new GradeUpdateUseCase(getRepository());
    }
}
