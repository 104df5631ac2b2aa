/*
 * Lets a PlayRemoteSource serve as the repository's PlayDataSource by wrapping each repository
 * callback in the matching remote callback type. Results and exceptions pass through unchanged, so
 * the entity and error objects the caller sees are exactly those the remote source produced.
 */
package zgxt.business.mediaplay.audio.play.data.repository.adapter;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.data.remote.PlayRemoteSource;
import zgxt.business.mediaplay.audio.play.data.repository.PlayDataSource;

public class PlayRemoteAdapter implements PlayDataSource {

    private final PlayRemoteSource remoteSource;

    public PlayRemoteAdapter(PlayRemoteSource remoteSource){
        this.remoteSource = remoteSource;
    }

    @Override
    public void requestPlayList(String kid, String classId, int order, int needCol, int pageSize, int loadStyle, PlayListCallback callback) {
        // This wrapper only relays. It is required because the two PlayListCallback interfaces,
        // though identical in shape, are distinct types.
        remoteSource.requestPlayList(kid, classId, order, needCol, pageSize, loadStyle, new PlayRemoteSource.PlayListCallback() {
            @Override
            public void onSuccess(PlayQueueListEntity playList) {
                callback.onSuccess(playList);
            }

            @Override
            public void onFail(Exception e) {
                callback.onFail(e);
            }
        });
    }

    @Override
    public void saveProgress(String kid, String classId, int progress, long listenTimestamp, SaveProgressCallback callback) {
        // The progress save is relayed the same way: onSuccess and onFail map one to one.
        remoteSource.saveProgress(kid, classId, progress, listenTimestamp, new PlayRemoteSource.SaveProgressCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFail(Exception e) {
                callback.onFail(e);
            }
        });
    }
}
