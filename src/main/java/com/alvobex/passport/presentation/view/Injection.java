/*
 * Hand-built dependency provider for the passport screens. Every use case factory builds a new use
 * case around the repository from provideTasksRepository, which layers a LoginRepository over a
 * cloud data source over RestApiImpl and caches it only through a weak reference. Use cases
 * created while the repository is still strongly held share one instance. Once nothing holds it,
 * the garbage collector may reclaim it, and the next call builds a fresh chain. The use case
 * handler comes from UseCaseHandler.getInstance instead.
 */
package com.alvobex.passport.presentation.view;

import com.alvobex.passport.data.net.RestApiImpl;
import com.alvobex.passport.data.repository.LoginRepository;
import com.alvobex.passport.data.repository.source.LoginCloudDataSource;
import com.alvobex.passport.domain.BindAccountResult;
import com.alvobex.passport.domain.CityListResult;
import com.alvobex.passport.domain.CountryCodeResult;
import com.alvobex.passport.domain.CourseGradesResult;
import com.alvobex.passport.domain.IdentifyCodeResult;
import com.alvobex.passport.domain.LoginForQuickResult;
import com.alvobex.passport.domain.LoginPerfectResult;
import com.alvobex.passport.domain.MailVerifyResult;
import com.alvobex.passport.domain.RegisterCheckPwdResult;
import com.alvobex.passport.domain.RegisterResult;
import com.alvobex.passport.domain.SendEmailResult;
import com.alvobex.passport.domain.SettingLogoutResult;
import com.alvobex.passport.domain.SettingPwdResult;
import com.alvobex.passport.domain.SettingUpdateTelResult;
import com.alvobex.passport.domain.SettingVerifySmsResult;
import com.alvobex.passport.domain.UserIndexResult;
import com.alvobex.passport.domain.VerifyCodeResult;
import com.alvobex.passport.domain.VerifyOldPwdResult;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

public class Injection {
    /**
     * Weak, so the cache alone does not keep the repository alive. Public and static, so any code
     * can read or replace it.
     */
    public static WeakReference<LoginRepository> repositoryWeakReference;

    public static LoginRepository provideTasksRepository() {
        // Two cases yield null: no cache exists yet, or the referent was collected. Both lead to a
        // new repository.
        LoginRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new LoginRepository(
                    new LoginCloudDataSource(new RestApiImpl())
            );
            // The reference is replaced, not reset, so the old, cleared WeakReference is dropped.
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    /**
     * No caching here; whatever getInstance returns is passed through.
     */
    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    /**
     * Builds a CountryCodeResult, a new one on each call.
     */
    public static CountryCodeResult provideLoginCase() {
        return new CountryCodeResult(provideTasksRepository());
    }

    /**
     * Each factory from here on follows the same pattern: a new use case per call over the
     * possibly shared repository. Presenters therefore never share use case instances with each
     * other.
     */
    public static IdentifyCodeResult provideIdentifyCase() {
        return new IdentifyCodeResult(provideTasksRepository());
    }

    public static LoginForQuickResult provideLoginForQuickCase() {
        return new LoginForQuickResult(provideTasksRepository());
    }

    public static CourseGradesResult provideCourseGradesCase() {
        return new CourseGradesResult(provideTasksRepository());
    }

    public static CityListResult provideCityListCase() {
        return new CityListResult(provideTasksRepository());
    }

    public static LoginPerfectResult provideLoginPerfectCase() {
        return new LoginPerfectResult(provideTasksRepository());
    }

    public static BindAccountResult provideBindAccountCase() {
        return new BindAccountResult(provideTasksRepository());
    }

    public static VerifyCodeResult provideVerifyCodeCase() {
        return new VerifyCodeResult(provideTasksRepository());
    }

    public static SendEmailResult provideSendEmailCase() {
        return new SendEmailResult(provideTasksRepository());
    }

    public static MailVerifyResult provideMailVerifyCase() {
        return new MailVerifyResult(provideTasksRepository());
    }

    public static SettingPwdResult provideSettingPwdCase() {
        return new SettingPwdResult(provideTasksRepository());
    }

    public static RegisterResult provideRegisterCase() {
        return new RegisterResult(provideTasksRepository());
    }

    public static VerifyOldPwdResult provideVerifyOldPwdCase() {
        return new VerifyOldPwdResult(provideTasksRepository());
    }

    public static UserIndexResult provideUserIndexCase() {
        return new UserIndexResult(provideTasksRepository());
    }

    public static SettingLogoutResult provideSettingLogoutCase() {
        return new SettingLogoutResult(provideTasksRepository());
    }

    public static RegisterCheckPwdResult provideRegisterCheckPwdCase() {
        return new RegisterCheckPwdResult(provideTasksRepository());
    }

    public static SettingVerifySmsResult provideSettingVerifySmsCase() {
        return new SettingVerifySmsResult(provideTasksRepository());
    }

    /**
     * Like the rest, keeps no reference to what it returns, so the caller owns the use case.
     */
    public static SettingUpdateTelResult provideSettingUpdateTelCase() {
        return new SettingUpdateTelResult(provideTasksRepository());
    }


}
