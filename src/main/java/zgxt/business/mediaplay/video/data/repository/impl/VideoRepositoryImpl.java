/*
 * Adapts the remote source to the repository interface. Each call wraps the caller's callback in
 * the remote layer's matching callback type and relays success or error unchanged. A null caller
 * callback simply drops the result: the request still runs, but nobody is notified.
 */
package zgxt.business.mediaplay.video.data.repository.impl;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;
import zgxt.business.mediaplay.video.data.remote.VideoRemoteSource;
import zgxt.business.mediaplay.video.data.repository.VideoRepository;

public class VideoRepositoryImpl implements VideoRepository {
    private final VideoRemoteSource remote;

    public VideoRepositoryImpl(VideoRemoteSource remote) {
        this.remote = remote;
    }

    @Override
    public void uploadRecord(String kid, String subKid, String type, long enterTime,
                             long leaveTime, long playAtTime, final VideoUploadCallback callback) {
        // The caller's callback is relayed only after the remote source responds, so any zero-time
        // rejection happens there rather than here.
        this.remote.uploadRecord(kid, subKid, type, enterTime, leaveTime, playAtTime, new VideoRemoteSource.RemoteUploadCallback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError(Exception exception) {
                if (callback != null) {
                    callback.onError(exception);
                }
            }
        });


    }


    @Override
    public void fetchVideoInfo(String mid, String kid, VideoInfoCallback callback) {
        // The entity is passed on as received, including the id that the remote source overwrote
        // with mid.
        this.remote.fetchVideoInfo(mid, kid, new VideoRemoteSource.RemoteInfoCallback() {
            @Override
            public void onSuccess(VideoInfoEntity entity) {
                if (callback != null) {
                    callback.onSuccess(entity);
                }
            }

            @Override
            public void onError(Exception e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }
}
