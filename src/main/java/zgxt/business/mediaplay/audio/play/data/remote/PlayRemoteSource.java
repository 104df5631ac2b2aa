/*
 * Contract for the network side of playback: fetching a class play list and saving listening
 * progress. Each request reports back through its own callback type, which has a success method
 * and a failure method.
 */
package zgxt.business.mediaplay.audio.play.data.remote;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public interface PlayRemoteSource {

    void requestPlayList(String kid, String classId, int order, int needCol, int pageSize, int loadStyle, PlayListCallback callback);
    void saveProgress(String kid, String classId, int progress, long listenTimestamp, SaveProgressCallback callback);


    interface PlayListCallback{
        void onSuccess(PlayQueueListEntity playList);
        void onFail(Exception e);
    }

    interface SaveProgressCallback{
        void onSuccess();
        void onFail(Exception e);
    }

}
