package zgxt.business.mediaplay.video.data.net;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;

public interface RestApi {
    /**
     * Relative path, expanded to a full URL by the base API's buildUrl.
     */
    String URL_START_PLAY_VIDEO = "course/video/info?";

    String URL_VIDEO_RECORD_UPLOAD = "video/media/addvideorecord?";

    /**
     * uploadVideoHistory
     * @param kid  kid
     * @param sub_kid  sub_kid
     * @param type  type
     * @param enterTime  entertime
     * @param leaveTime  leavetime
     * @param progress   play_at_time
     */
    void uploadVideoHistory(String kid, String sub_kid, String type,
                            long enterTime, long leaveTime, long progress, VideoUploadCallback callback);

    /**
     * Reports success only when the response carries a non-empty play URL.
     */
    void getVideoPlayInfo(String id, String type, GetVideoPlayInfoCallBack callBack);

    /**
     * Callbacks of getVideoPlayInfo.
     */
    interface GetVideoPlayInfoCallBack {
        void onSuccess(VideoInfoEntity masterpiece);

        void onError(Exception e);
    }

    /**
     * Callbacks of uploadVideoHistory.
     */
    interface VideoUploadCallback {
        void onUploadSuccess();

        void onError(Exception e);
    }
}
