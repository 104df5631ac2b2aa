/*
 * Static entry points for other modules. Uploads go through UseCaseHandler with an
 * UploadRecordUseCase, while info fetches call the repository directly and relay the result to the
 * caller's IVideoManger callback. The two paths treat failures differently: upload outcomes are
 * received and discarded, so callers learn nothing. A fetch failure always shows its message as a
 * toast and then calls onFailed when a callback is present.
 */
package zgxt.business.mediaplay.video.provider.api;

import business.interfaces.IVideoManger;

import component.struct.usecase.UseCase;
import component.toolkit.utils.ToastUtils;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;
import zgxt.business.mediaplay.video.data.repository.VideoRepository;
import zgxt.business.mediaplay.video.provider.VideoProvider;
import zgxt.business.mediaplay.video.usecase.UploadRecordUseCase;

public class VideoApi {


    /**
     * The names shift in the request object: id becomes the request's kid, and kid becomes its
     * subKid.
     */
    public static void uploadRecord(String id, String kid, String type, long enterTime, long leaveTime, long playAtTime) {

        UploadRecordUseCase.UploadRecordRequest requestValues = new UploadRecordUseCase.UploadRecordRequest(
                id, kid, type, enterTime, leaveTime, playAtTime
        );


        // Both callback methods are empty, so neither the result nor the error of the upload
        // reaches anyone.
        VideoProvider.getUseCaseHandler().execute(VideoProvider.getUploadRecordUseCase(), requestValues,
                new UseCase.UseCaseCallback<UploadRecordUseCase.UploadRecordResponse>() {
                    @Override
                    public void onSuccess(UploadRecordUseCase.UploadRecordResponse response) {

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }


    public static void fetchVideoInfo(String mid, String kid, IVideoManger.IVideoInfoCallBack<VideoInfoEntity> callBack) {

        VideoProvider.getRepository().fetchVideoInfo(mid, kid, new VideoRepository.VideoInfoCallback() {
            @Override
            public void onSuccess(VideoInfoEntity entity) {
                if(callBack!=null){
                    callBack.onSuccess(entity);
                }
            }

            @Override
            public void onError(Exception exception) {
                // The toast appears even when callBack is null; the message comes from the remote
                // layer, such as the server tips or the fixed fetch message.
                ToastUtils.t(exception.getMessage());
                if(callBack!=null){
                    callBack.onFailed(exception);
                }
            }
        });

    }

}
