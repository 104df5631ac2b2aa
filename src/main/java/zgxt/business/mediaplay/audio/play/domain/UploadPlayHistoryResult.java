/*
 * Use case that uploads one listening record: executeUseCase passes the request fields to the
 * repository's uploadPlayHistory and, on success, reports an empty ResponseValue through the
 * UseCase callback; failures forward the exception unchanged.
 */
package zgxt.business.mediaplay.audio.play.domain;

import component.struct.executor.UseCase;

import zgxt.business.mediaplay.audio.play.data.repository.MediaPlayerDataSource;
import zgxt.business.mediaplay.audio.play.data.repository.MediaPlayerRepository;

/**
 * 上传播放历史
 */

public class UploadPlayHistoryResult extends UseCase<UploadPlayHistoryResult.RequestValues, UploadPlayHistoryResult.ResponseValue>{


    private final MediaPlayerRepository mediaPlayRepository;

    public UploadPlayHistoryResult(MediaPlayerRepository mediaPlayRepository){
        this.mediaPlayRepository = mediaPlayRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Fields map by position: colId goes in as playId, chapterId as chId, listenTime as
        // playTime and timeStamp as createTime.
        mediaPlayRepository.uploadPlayHistory(
                requestValues.colId,
                requestValues.chapterId,
                requestValues.listenTime,
                requestValues.timeStamp,
                new MediaPlayerDataSource.UploadPlayHistoryCallBack() {
                    @Override
                    public void onSuccess() {
                        // ResponseValue carries no data; reaching onSuccess is the whole result.
                        ResponseValue responseValue = new ResponseValue();
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onError(Exception e) {
                        getUseCaseCallback().onError(e);
                    }
                });

    }

    /**
     * timeStamp is a long while listenTime is an int, matching the repository signature.
     */
    public static final class RequestValues implements UseCase.RequestValues{
        public String colId;
        public String chapterId;
        public int listenTime;
        public long timeStamp;

        public RequestValues(String colId, String chapterId ,int listenTime, long timestamp) {
            this.colId = colId;
            this.chapterId = chapterId;
            this.listenTime = listenTime;
            this.timeStamp = timestamp;
        }

    }

    /**
     * Empty marker type; callers can only learn that the upload succeeded.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {


    }


}
