/*
 * Hands out the play use cases, which share one PlayRepository backed by the remote source. The
 * repository is cached only through a weak reference, so it can be collected once nothing else
 * holds it, and a fresh one is built on the next request after that.
 */
package zgxt.business.mediaplay.audio.play.presentation.view;

import java.lang.ref.WeakReference;

import component.struct.manager.StructManager;

import zgxt.business.mediaplay.audio.play.data.repository.PlayRepository;
import zgxt.business.mediaplay.audio.play.data.repository.adapter.PlayRemoteAdapter;
import zgxt.business.mediaplay.audio.play.data.remote.PlayRemoteSourceImpl;
import zgxt.business.mediaplay.audio.play.usecase.GetPlayListUseCase;
import zgxt.business.mediaplay.audio.play.usecase.SaveProgressUseCase;

public class PlayModule {

    public static WeakReference<PlayRepository> weakReference;

    public static PlayRepository getPlayRepository() {
        // A missing reference and a cleared one both fall through to building a new repository.
        PlayRepository repository = weakReference == null ? null : weakReference.get();
        if (repository == null) {
            repository = new PlayRepository(new PlayRemoteAdapter(new PlayRemoteSourceImpl()));
            weakReference = new WeakReference<>(repository);
        }
        return repository;
    }

    public static GetPlayListUseCase createPlayAction() {
        return new GetPlayListUseCase(
                getPlayRepository());
    }

    public static SaveProgressUseCase createPlayQueueAction() {
        return new SaveProgressUseCase(
                getPlayRepository());
    }

    public static StructManager getComponentStruct(){
        return StructManager.getInstance();
    }


}
