package zgxt.business.usercenter.mylisten.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.usercenter.mylisten.data.repository.MyRepository;
import zgxt.business.usercenter.mylisten.domain.StudentListResult;
import zgxt.business.usercenter.mylisten.domain.VipInfoResult;

public class Injection {

    /**
     * Held weakly, so the shared repository can be reclaimed once no use case references it.
     */
    public static WeakReference<MyRepository> repositoryWeakReference;


    /**
     * Returns the shared repository while it is still alive and otherwise creates a new one. Use
     * cases built here share it.
     */
    public static MyRepository provideTasksRepository() {

        MyRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {

            repository = new MyRepository();
            repositoryWeakReference = new WeakReference<>(repository);
        }

        return repository;
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static VipInfoResult provideVipInfoHandler() {
        return new VipInfoResult(provideTasksRepository());
    }

    public static StudentListResult provideStudentListHandler() {
        return new StudentListResult(provideTasksRepository());
    }

}
