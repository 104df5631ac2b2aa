/*
 * Builds the objects the sync tab's screens need: one shared SynchronRepository backed by a cloud
 * data source over RestApiImpl, and a fresh use-case object per call, each handed that repository.
 * The repository is held only through a static weak reference, so it is reused while something
 * else keeps it alive and rebuilt once it has been collected.
 */
package zgxt.business.member.synchron.maintab.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.synchron.maintab.data.net.RestApiImpl;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;
import zgxt.business.member.synchron.maintab.data.repository.source.SynchronCloudDataSource;
import zgxt.business.member.synchron.maintab.domain.ChooseGradeResult;
import zgxt.business.member.synchron.maintab.domain.CorrectionCountlResult;
import zgxt.business.member.synchron.maintab.domain.CourseIndexResult;
import zgxt.business.member.synchron.maintab.domain.CurrentGradeResult;
import zgxt.business.member.synchron.maintab.domain.ExtensionCheckResult;
import zgxt.business.member.synchron.maintab.domain.SendEmailResult;
import zgxt.business.member.synchron.maintab.domain.UnitTestDetailResult;
import zgxt.business.member.synchron.maintab.domain.VedioInfolResult;

public class Injection {

    /**
     * Weak so that the cache alone does not keep the repository alive; null until the first
     * provideTasksRepository call.
     */
    public static WeakReference<SynchronRepository> repositoryWeakReference;

    public static SynchronRepository provideTasksRepository() {
        // A never-set reference and a cleared one both yield null, and either sends control to the
        // rebuild below.
        SynchronRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new SynchronRepository(
                    new SynchronCloudDataSource(new RestApiImpl()));
            // The reference is replaced rather than reused, since a cleared WeakReference cannot
            // be refilled.
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    /**
     * Each provide*Case method returns a new use-case instance on every call; only the repository
     * underneath is shared.
     */
    public static ChooseGradeResult provideGradeCase() {
        return new ChooseGradeResult(provideTasksRepository());
    }

    public static CurrentGradeResult provideCurrentGradeCase() {
        return new CurrentGradeResult(provideTasksRepository());
    }
    public static CourseIndexResult provideCourseIndexCase() {
        return new CourseIndexResult(provideTasksRepository());
    }
    public static UnitTestDetailResult provideUnitTestDetailCase() {
        return new UnitTestDetailResult(provideTasksRepository());
    }

    public static VedioInfolResult provideVedioInfoCase() {
        return new VedioInfolResult(provideTasksRepository());
    }

    public static ExtensionCheckResult provideExtensionCheckCase() {
        return new ExtensionCheckResult(provideTasksRepository());
    }

    public static CorrectionCountlResult provideCorrectionCountCase() {
        return new CorrectionCountlResult(provideTasksRepository());
    }

    public static SendEmailResult provideSendEmailCase() {
        return new SendEmailResult(provideTasksRepository());
    }
}
