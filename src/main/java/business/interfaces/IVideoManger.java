/*
 * Video player contract: upload a watch record with start, end and length, fetch play info, and a
 * generic success/failure callback.
 */
package business.interfaces;

/**
 * 视频播放器
 */
public interface IVideoManger {

    void uploadVideoHistory(String cmid, String classId, String studentNo, long startTime, long endetime, long videoLength);

    Object getVideoPlayInfo(String cmid, String classId);

    interface IVideoInfoCallBack<T> {
        void onSuccess(T t);

        void onFailed(Exception e);
    }
}
