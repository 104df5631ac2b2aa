/*
 * Builds the media-play data stack on demand: a cloud data source over a REST client, wrapped in a
 * repository that is held only through a weak reference. Both use-case factories obtain the
 * repository through provideTasksRepository, so while something still holds the repository, later
 * calls reuse that instance; once it has been collected, the next call builds a fresh chain.
 */
package zgxt.business.mediaplay.audio.play.presentation.view;

import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

import zgxt.business.mediaplay.audio.play.data.net.RestApiImpl;
import zgxt.business.mediaplay.audio.play.data.repository.MediaPlayerRepository;
import zgxt.business.mediaplay.audio.play.data.repository.source.MediaPlayerCloudDataSource;
import zgxt.business.mediaplay.audio.play.domain.GetPlayListResult;
import zgxt.business.mediaplay.audio.play.domain.UploadPlayHistoryResult;

/**
 * Injection 注入机，媒体底层依赖关系在此注入
 * a full injection into infrastructure
 */
public class Injection {

    /**
     * Null until the first provide call; the weak reference lets the repository be collected when
     * nothing else holds it.
     */
    public static WeakReference<MediaPlayerRepository> repositoryWeakReference = null;

    public static MediaPlayerRepository provideTasksRepository() {
        MediaPlayerRepository repository = repositoryWeakReference == null ? null : repositoryWeakReference.get();
        // A never-set reference and a cleared one both lead to rebuilding here.
        if (repository == null) {

            MediaPlayerCloudDataSource mediaPlayerCloudDataSource = new MediaPlayerCloudDataSource(new RestApiImpl());
            repository = new MediaPlayerRepository(mediaPlayerCloudDataSource);
            repositoryWeakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    public static GetPlayListResult provideGetPlayAudioList() {
        return new GetPlayListResult(provideTasksRepository());
    }

    public static UploadPlayHistoryResult provideAudioHistoryUpload() {
        return new UploadPlayHistoryResult(provideTasksRepository());
    }

    public static UseCaseHandler provideUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }
}
