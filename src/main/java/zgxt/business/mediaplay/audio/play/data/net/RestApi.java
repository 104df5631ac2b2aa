package zgxt.business.mediaplay.audio.play.data.net;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

/**
 * 上报听课的api
 *
 */
public interface RestApi {

    /**
     * Relative paths; RestApiImpl turns them into full URLs with buildUrl.
     */
    String URL_QUERY_PLAY_LIST = "course/fm/class"; //查询播放播放列表
    String URL_UPLOAD_PLAYER_PROGRESS = "player/fm/saveprogress"; //音频播放进度上报
    /**
     * @param colId  父id（专辑id或者试听id）
     * @param chapterId 子id (音频的id，如endid或则appoint_id）
     * @param listenTime 听课时间，秒为单位
     * @param timeStamp 时间戳
     */
    void uploadPlayHistory(String colId, String chapterId, int listenTime, long timeStamp,
                           UploadPlayHistoryCallback callback);

    /**
     * @param id 播播放频列表的id
     * @param chapterId 播播放频列表的id
     * @param order 排序方式。0向后（正序），1向前
     * @parma needCol 默认是0,即播放回放列表，需要返回是否有直播/播播放直接返回回放，1需要返回直播
     * @parma rn 播放列表每页返回的数据，默认是50
     * @parma loadStyle 0,首次加载数据，以后每次充文件中的currentbean中获取
     */
    void getPlayListResult(String id, String chapterId, int order, int needCol,
                           int rn, int loadStyle, GetPlayListCallback callback);

    interface UploadPlayHistoryCallback {
        void onUploadSuccess();

        void onError(Exception e);
    }
    /**
     * onPlayListResultLoaded always gets a non-null chapterEntityList. A non-200 code, a missing
     * list or a parse error goes to onError.
     */
    interface GetPlayListCallback {
        void onPlayListResultLoaded( PlayQueueListEntity colEntity);

        void onError(Exception e);


    }

}
