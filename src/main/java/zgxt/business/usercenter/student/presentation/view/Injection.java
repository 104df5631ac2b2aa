/*
 * Builds the batch-upload wiring: a repository over a cloud data source over RestApiImpl, cached
 * behind a weak reference. It also supplies the UseCaseHandler and fresh BatchUploadResult use
 * cases built on that repository.
 */
package zgxt.business.usercenter.student.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.usercenter.student.data.net.RestApiImpl;
import zgxt.business.usercenter.student.data.repository.BatchUploadRepostory;
import zgxt.business.usercenter.student.data.repository.source.BatchUploadCloudDataSource;
import zgxt.business.usercenter.student.domain.BatchUploadResult;

public class Injection {

    /**
     * Weak, so the repository can be collected once no caller holds it; the next
     * provideTasksRepository call then builds a new one.
     */
    public static WeakReference<BatchUploadRepostory> repositoryWeakReference;

    /**
     * 构建批量上传数据仓库
     */
    public static BatchUploadRepostory provideTasksRepository() {
        BatchUploadRepostory repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {

            repository = new BatchUploadRepostory(new BatchUploadCloudDataSource(new RestApiImpl()));
            repositoryWeakReference = new WeakReference<BatchUploadRepostory>(repository);
        }
        return repository;
    }

    /**
     * 构建UseCaseHandler
     */
    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }


    /**
     * Creates a new use case on every call; each one uses whichever repository
     * provideTasksRepository currently caches.
     */
    public static BatchUploadResult getBatchUploadResult() {
        return new BatchUploadResult(provideTasksRepository());
    }


}
