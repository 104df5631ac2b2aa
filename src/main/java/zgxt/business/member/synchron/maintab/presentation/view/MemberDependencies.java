/*
 * Builds the main tab's data source and hands it to each use case. getRepository keeps the source
 * behind a weak reference, so calls made while an earlier instance is still held elsewhere share
 * that instance. Once the garbage collector clears it, the next call builds a new forwarding,
 * callback adapter and network source chain. Each create method is a plain factory that returns a
 * new use case wired to whatever getRepository returns at that moment.
 */
package zgxt.business.member.synchron.maintab.presentation.view;

import component.struct.usecase.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabNetworkSource;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;
import zgxt.business.member.synchron.maintab.data.repository.network.CallbackAdapter;
import zgxt.business.member.synchron.maintab.usecase.CorrectionCountUseCase;
import zgxt.business.member.synchron.maintab.usecase.CourseIndexUseCase;
import zgxt.business.member.synchron.maintab.usecase.CurrentInfoUseCase;
import zgxt.business.member.synchron.maintab.usecase.ExtensionCheckUseCase;
import zgxt.business.member.synchron.maintab.usecase.GradeUseCase;
import zgxt.business.member.synchron.maintab.usecase.SendEmailUseCase;
import zgxt.business.member.synchron.maintab.usecase.UnitTestDetailUseCase;
import zgxt.business.member.synchron.maintab.usecase.VedioInfoUseCase;

public class MemberDependencies {
    /**
     * Null until the first getRepository call; it holds only a weak reference, so the cached
     * source can be collected whenever no use case still refers to it.
     */
    public static WeakReference<ForwardingDataSource> cachedRepository;
    public static ForwardingDataSource getRepository() {
        // A null field and a cleared referent both end up as null here, and both lead to a rebuild
        // below.
        ForwardingDataSource repository = cachedRepository == null ? null : cachedRepository.get();
        if (repository == null) {
            // The chain is built inside out: the network source is wrapped by the callback
            // adapter, which is wrapped by the forwarding source.
            repository = new ForwardingDataSource(new CallbackAdapter(new MainTabNetworkSource()));
            cachedRepository = new WeakReference<>(repository);
        }
        return repository;
    }
    /**
     * Delegates to the handler's own shared instance, so each caller gets the same handler and not
     * a new one.
     */
    public static UseCaseHandler getUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static GradeUseCase createGradeUseCase() {
        return new GradeUseCase(getRepository());
    }

    public static CurrentInfoUseCase createCurrentInfoUseCase() {
        return new CurrentInfoUseCase(getRepository());
    }

    public static CourseIndexUseCase createCourseIndexUseCase(){
        return new CourseIndexUseCase(getRepository());
    }

    public static UnitTestDetailUseCase createUnitTestDetailUseCase(){
        return new UnitTestDetailUseCase(getRepository());
    }

    public static VedioInfoUseCase createVedioInfoUseCase(){
        return new VedioInfoUseCase(getRepository());
    }

    public static ExtensionCheckUseCase createExtensionCheckUseCase(){
        return new ExtensionCheckUseCase(getRepository());
    }
    public static CorrectionCountUseCase createCorrectionCountUseCase(){
        return new CorrectionCountUseCase(getRepository());
    }

    public static SendEmailUseCase createSendEmailUseCase(){
        return new SendEmailUseCase(getRepository());
    }


}
