/*
 * Use case that fetches a play queue: executeUseCase unpacks RequestValues into the repository
 * call, then wraps the returned PlayQueueListEntity in a ResponseValue for the UseCase success
 * callback, or forwards the exception to its error callback. getUseCaseCallback() must already
 * hold a callback when the repository answers, since both paths call it without a check.
 */
package zgxt.business.mediaplay.audio.play.domain;

import component.struct.executor.UseCase;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.data.repository.MediaPlayerDataSource;
import zgxt.business.mediaplay.audio.play.data.repository.MediaPlayerRepository;

public class GetPlayListResult extends UseCase<GetPlayListResult.RequestValues, GetPlayListResult.ResponseValue> {

    private final MediaPlayerRepository mediaPlayRepository;

    public GetPlayListResult(MediaPlayerRepository mediaPlayRepository){
        this.mediaPlayRepository = mediaPlayRepository;
    }


    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // loadStyle is passed as the data source's loadType argument; the other fields keep their
        // names and their order.
        mediaPlayRepository.getPlayListResult(requestValues.colId,
                requestValues.audioId, requestValues.order, requestValues.needCol, requestValues.rn ,requestValues.loadStyle,
                new MediaPlayerDataSource.GetPlayListCallback() {
                    @Override
                    public void onPlayListResultLoaded(PlayQueueListEntity playQueueListEntity) {
                        ResponseValue responseValue = new ResponseValue(playQueueListEntity);
                        getUseCaseCallback().onSuccess(responseValue);
                    }

                    @Override
                    public void onError(Exception e) {
                        getUseCaseCallback().onError(e);
                    }
                });

    }

    /**
     * Plain holder of the query fields; public and mutable, so callers may change them before the
     * use case executes.
     */
    public static final class RequestValues implements UseCase.RequestValues{
        public String colId;
        public String audioId;
        public int order;
        public int needCol;
        public int rn;
        public int loadStyle;

        public RequestValues(String colId, String audioId ,int order, int needCol, int rn, int loadStyle) {
            this.colId = colId;
            this.audioId = audioId;
            this.order = order;
            this.needCol = needCol;
            this.rn = rn;
            this.loadStyle = loadStyle;
        }

    }

    /**
     * result is the entity exactly as the repository delivered it; no null check or copy is made.
     */
    public static final class ResponseValue implements UseCase.ResponseValue{
        public PlayQueueListEntity result;
        public ResponseValue(PlayQueueListEntity playQueueListEntity) {
            this.result = playQueueListEntity;
        }
    }
}
