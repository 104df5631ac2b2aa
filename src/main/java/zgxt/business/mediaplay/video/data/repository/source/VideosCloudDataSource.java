/*
 * Adapts the REST client to the repository's data-source interface. Each call goes straight to
 * RestApi, and an anonymous callback translates RestApi's callback types into the VideosDataSource
 * ones.
 */
package zgxt.business.mediaplay.video.data.repository.source;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;
import zgxt.business.mediaplay.video.data.net.RestApi;
import zgxt.business.mediaplay.video.data.repository.VideosDataSource;

public class VideosCloudDataSource implements VideosDataSource {

    private final RestApi restApi;

    public VideosCloudDataSource(RestApi restApi){
        this.restApi = restApi;
    }

    @Override
    public void uploadVideoHistory(String kid, String sub_kid, String type,
            long enterTime, long leaveTime, long progress, final UploadVideoHistoryCallBack callback) {
        // onUploadSuccess is passed on as onSuccess. With a null caller callback the request still
        // runs, but both outcomes are dropped.
        restApi.uploadVideoHistory(kid, sub_kid, type, enterTime, leaveTime, progress, new RestApi.VideoUploadCallback() {
            @Override
            public void onUploadSuccess() {
                if (callback != null)
                    callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                if (callback != null)
                    callback.onError(e);
            }
        });
    }

    @Override
    public void getPlayVideoInfo(String id, String type, final GetVideoInfoCallBack callback) {
        // The entity and the exception are passed on untouched; the only thing added is the null
        // check on the caller's callback.
        restApi.getVideoPlayInfo(id, type, new RestApi.GetVideoPlayInfoCallBack() {
            @Override
            public void onSuccess(VideoInfoEntity videoInfoEntity) {
                if (callback != null)
                    callback.onSuccess(videoInfoEntity);
            }

            @Override
            public void onError(Exception e) {
                if (callback != null)
                    callback.onError(e);
            }
        });
    }
}
