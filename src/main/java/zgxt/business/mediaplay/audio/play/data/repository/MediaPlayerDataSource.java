/*
 * Contract for loading a play queue and uploading play history; both calls are asynchronous and
 * report through a callback that has one success method and one onError(Exception) method.
 */
package zgxt.business.mediaplay.audio.play.data.repository;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public interface MediaPlayerDataSource {


    interface GetPlayListCallback {
        void onPlayListResultLoaded(PlayQueueListEntity playQueueListEntity);
        void onError(Exception e);
    }

    void getPlayListResult(final String colId, String audioId, final int order, int needCol, int rn, int loadType, GetPlayListCallback callback);


    interface UploadPlayHistoryCallBack {
        void onSuccess();
        void onError(Exception e);
    }

    void uploadPlayHistory(String playId, String chId, int playTime, long createTime, UploadPlayHistoryCallBack callBack);

}
