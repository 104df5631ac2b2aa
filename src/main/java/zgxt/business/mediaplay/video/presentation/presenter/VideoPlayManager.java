/*
 * Static entry points for the player. uploadPlayHistory runs the history-upload use case through
 * the UseCaseHandler. getVideoPlayInfo asks the repository for playback info and forwards the
 * answer to an IVideoManger callback. Both get their objects from Injection on every call.
 */
package zgxt.business.mediaplay.video.presentation.presenter;

import business.interfaces.IVideoManger;

import component.struct.executor.UseCase;
import component.toolkit.utils.ToastUtils;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;
import zgxt.business.mediaplay.video.data.repository.VideosDataSource;
import zgxt.business.mediaplay.video.domain.VideoHistoryUploadResult;
import zgxt.business.mediaplay.video.presentation.Injection;

public class VideoPlayManager {

    public static void uploadPlayHistory(String kid, String cid, String type,
                                       final long enterTime, final long leaveTime, long progress){
        // Both outcomes are ignored, so a failed upload is neither retried nor shown to the user.
        Injection.provideUseCaseHandler().execute(
                Injection.provideVideoHistoryUpload(),
                new VideoHistoryUploadResult.RequestValues(kid, cid, type, enterTime, leaveTime, progress),
                new UseCase.UseCaseCallback<VideoHistoryUploadResult.ResponseValue>() {
                    @Override
                    public void onSuccess(VideoHistoryUploadResult.ResponseValue response) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    public static void getVideoPlayInfo(String id, String type, IVideoManger.IVideoInfoCallBack<VideoInfoEntity> callBack){

        Injection.provideTasksRepository().getPlayVideoInfo(id, type, new VideosDataSource.GetVideoInfoCallBack() {
            @Override
            public void onSuccess(VideoInfoEntity resource) {
                if (callBack != null)
                    callBack.onSuccess(resource);
            }

            @Override
            public void onError(Exception e) {
                // On failure the exception message is shown as a toast before the optional
                // callback is told, so the user sees the error even when callBack is null.
                ToastUtils.t(e.getMessage());
                if (callBack != null)
                    callBack.onFailed(e);
            }
        });
    }
}
