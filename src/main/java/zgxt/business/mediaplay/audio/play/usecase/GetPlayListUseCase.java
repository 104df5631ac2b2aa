/*
 * Loads a play list. The request values are cast to GetPlayListRequest and their fields are passed
 * to the repository. The resulting list is wrapped in a GetPlayListResponse for the UseCase
 * callback, and failures are forwarded to its onError.
 */
package zgxt.business.mediaplay.audio.play.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.data.repository.PlayDataSource;
import zgxt.business.mediaplay.audio.play.data.repository.PlayRepository;

public class GetPlayListUseCase extends UseCase {

    private final PlayRepository repository;

    public GetPlayListUseCase(PlayRepository repository){
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Any other RequestValues type throws ClassCastException here, so callers must pass a
        // GetPlayListRequest.
        fetchPlayList((GetPlayListRequest)requestValues);
    }

    protected void fetchPlayList(GetPlayListRequest request){
        repository.requestPlayList(request.kid, request.classId, request.order, request.needCol,
                request.pageSize, request.loadStyle, new PlayDataSource.PlayListCallback() {
            @Override
            public void onSuccess(PlayQueueListEntity playList) {
                GetPlayListResponse response = new GetPlayListResponse(playList);
                // getUseCaseCallback is called when the result arrives, not when the request
                // starts, so whichever callback is set at that moment receives it.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFail(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    /**
     * Plain carrier for the play-list query. Its fields are public and mutable and are passed to
     * the repository in constructor order.
     */
    public static final class GetPlayListRequest implements UseCase.RequestValues{
        public String kid;
        public String classId;
        public int order;
        public int needCol;
        public int pageSize;
        public int loadStyle;

        public GetPlayListRequest(String kid, String classId, int order, int needCol, int pageSize, int loadStyle){
            this.kid = kid;
            this.classId = classId;
            this.order = order;
            this.needCol = needCol;
            this.pageSize = pageSize;
            this.loadStyle = loadStyle;
        }

    }

    public static final class GetPlayListResponse implements UseCase.ResponseValue{
        public PlayQueueListEntity playList;

        public GetPlayListResponse(PlayQueueListEntity playList){
            this.playList = playList;
        }
    }
}
