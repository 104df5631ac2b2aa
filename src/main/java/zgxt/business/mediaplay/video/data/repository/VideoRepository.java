/*
 * Interface the rest of the module calls. Its methods mirror the remote source one-to-one, with
 * separate callback types so callers do not depend on the remote layer's interfaces.
 */
package zgxt.business.mediaplay.video.data.repository;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;

public interface VideoRepository {
    void uploadRecord(String kid, String subKid, String type, long enterTime, long leaveTime, long playAtTime, VideoUploadCallback callback);

    void fetchVideoInfo(String mid, String kid, VideoInfoCallback callback);

    interface VideoUploadCallback {
        void onSuccess();
        void onError(Exception exception);
    }

    interface VideoInfoCallback {
        void onSuccess(VideoInfoEntity me);

        void onError(Exception exception);
    }

}
