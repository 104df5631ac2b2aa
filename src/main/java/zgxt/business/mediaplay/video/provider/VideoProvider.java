/*
 * Supplies the shared repository chain and the use-case objects. The repository is kept only
 * through a weak reference, so it is rebuilt whenever it has been collected. Each use-case call
 * gets a fresh UploadRecordUseCase bound to the current repository.
 */
package zgxt.business.mediaplay.video.provider;

import component.struct.usecase.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.mediaplay.video.data.remote.VideoRemoteSourceImpl;
import zgxt.business.mediaplay.video.data.repository.VideoRepositoryProxy;
import zgxt.business.mediaplay.video.data.repository.impl.VideoRepositoryImpl;
import zgxt.business.mediaplay.video.usecase.UploadRecordUseCase;

public class VideoProvider {
   /**
    * Public and mutable, so any code can replace or clear it; getRepository treats both a null
    * field and a cleared reference as "build again".
    */
   public static WeakReference<VideoRepositoryProxy> instance;

    public static VideoRepositoryProxy getRepository() {
        // The referent is read once into a local, so it cannot be collected between the null check
        // and the return.
        VideoRepositoryProxy repository = instance == null ? null : instance.get();
        if (repository == null) {
            // Builds the chain remote source, then VideoRepositoryImpl, then VideoRepositoryProxy.
            repository = new VideoRepositoryProxy(new VideoRepositoryImpl(new VideoRemoteSourceImpl()));
            instance = new WeakReference<>(repository);
        }
        return repository;
    }

    public static UploadRecordUseCase getUploadRecordUseCase() {
        return new UploadRecordUseCase(getRepository());
    }

    public static UseCaseHandler getUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }
}
