/*
 * Use case that records a video viewing session. executeUseCase passes the RequestValues fields to
 * the repository upload and relays the result to the use-case callback inherited from UseCase. A
 * success carries an empty ResponseValue, so callers learn only that the upload finished. Errors
 * pass the repository's exception through unchanged. getUseCaseCallback() is read only when the
 * result arrives.
 */
package zgxt.business.mediaplay.video.domain;

import component.struct.executor.UseCase;

import zgxt.business.mediaplay.video.data.repository.VideosDataSource;
import zgxt.business.mediaplay.video.data.repository.VideosRepository;

public class VideoHistoryUploadResult extends UseCase<
        VideoHistoryUploadResult.RequestValues, VideoHistoryUploadResult.ResponseValue> {

    private final VideosRepository videosRepository;

    public VideoHistoryUploadResult(VideosRepository repository){
        videosRepository = repository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // cid fills the repository's sub_kid argument; the other fields keep their names and their
        // order.
        videosRepository.uploadVideoHistory(
                requestValues.kid,
                requestValues.cid,
                requestValues.type,
                requestValues.enterTime,
                requestValues.leaveTime,
                requestValues.progress,
                new VideosDataSource.UploadVideoHistoryCallBack() {
                    @Override
                    public void onSuccess() {
                        ResponseValue responseValue = new ResponseValue();
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onError(Exception e) {
                        getUseCaseCallback().onError(e);
                    }
                }
        );

    }

    /**
     * Has no fields; receiving it means only that the upload succeeded.
     */
    public static final class ResponseValue implements UseCase.ResponseValue{

    }

    /**
     * The fields are public and mutable, so they can still be changed after construction and
     * before the use case runs.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public String kid;
        public String cid;
        public String type;
        public long enterTime;
        public long leaveTime;
        public long progress;

        public RequestValues(String kid, String cid, String type, long enterTime, long leaveTime, long progress) {
            this.kid = kid;
            this.cid = cid;
            this.type = type;
            this.progress = progress;
            this.enterTime = enterTime;
            this.leaveTime = leaveTime;
        }
    }
}
