/*
 * Hands out the video module's objects. It builds one repository by placing RestApiImpl inside
 * VideosCloudDataSource inside VideosRepository, creates a new upload use case on each call, and
 * returns the shared UseCaseHandler instance.
 */
package zgxt.business.mediaplay.video.presentation;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.mediaplay.video.data.net.RestApiImpl;
import zgxt.business.mediaplay.video.data.repository.VideosRepository;
import zgxt.business.mediaplay.video.data.repository.source.VideosCloudDataSource;
import zgxt.business.mediaplay.video.domain.VideoHistoryUploadResult;

public class Injection {

    /**
     * The repository is held weakly, so it is shared while something else references it and
     * rebuilt once it has been collected.
     */
    public static WeakReference<VideosRepository> repositoryWeakReference;

    public static VideosRepository provideTasksRepository(){

        // Reading get() into a local variable keeps the instance strongly reachable between the
        // null check and the return.
        VideosRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        if (repository == null) {
            repository = new VideosRepository(new VideosCloudDataSource(new RestApiImpl()));
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    public static VideoHistoryUploadResult provideVideoHistoryUpload(){
        return new VideoHistoryUploadResult(provideTasksRepository());
    }

    public static UseCaseHandler provideUseCaseHandler(){
        return UseCaseHandler.getInstance();
    }
}
