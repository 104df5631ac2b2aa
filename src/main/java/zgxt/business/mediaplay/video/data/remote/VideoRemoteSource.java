/*
 * Contract for the network layer: upload a watch record or fetch video info. Each call reports
 * through its own callback pair instead of returning a value, so results may arrive later.
 */
package zgxt.business.mediaplay.video.data.remote;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;

public interface VideoRemoteSource {
    /**
     * Times are passed as raw longs; the implementation sends each one as its decimal string.
     */
    void uploadRecord(String kid, String subKid, String type, long enterTime,
                      long leaveTime, long playAtTime, RemoteUploadCallback callback);

    void fetchVideoInfo(String mid, String kid, RemoteInfoCallback callback);


    interface RemoteUploadCallback {
        void onSuccess();
        void onError(Exception exception);
    }



    interface RemoteInfoCallback {
        void onSuccess(VideoInfoEntity entity);
        void onError(Exception exception);
    }
}
