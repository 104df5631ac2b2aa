/*
 * Repository-level contract with the same two operations as the remote source, a play-list request
 * and a progress save. Its callback types belong to the repository package, separate from the
 * remote package's.
 */
package zgxt.business.mediaplay.audio.play.data.repository;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public interface PlayDataSource {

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
