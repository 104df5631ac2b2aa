package zgxt.business.mediaplay.video.data.repository;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;

/**
 * Source of video play info and sink for play-history records.
 */
public interface VideosDataSource {

    /**
     * get video info
     */
    void getPlayVideoInfo(String id, String type, GetVideoInfoCallBack callBack);

    /**
     * 数字课程统计上报
     * @param kid  kid
     * @param sub_kid  sub_kid
     * @param type  type
     * @param enterTime  entertime
     * @param leaveTime   leavetime
     * @param progress   play_at_time
     */
    void uploadVideoHistory(String kid, String sub_kid, String type,
                            long enterTime, long leaveTime, long progress,  UploadVideoHistoryCallBack callback);


    /**
     * onSuccess receives the entity that holds the play URL.
     */
    interface GetVideoInfoCallBack {
        void onSuccess(VideoInfoEntity resource);
        void onError(Exception e);
    }


    /**
     * onSuccess carries no payload.
     */
    interface UploadVideoHistoryCallBack{
        void onSuccess();
        void onError(Exception e);
    }
}
