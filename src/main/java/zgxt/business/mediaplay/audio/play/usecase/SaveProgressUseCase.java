/*
 * Saves listening progress. The request is cast to SaveProgressRequest and its kid, class id,
 * progress and timestamp are handed to the repository. Success is reported with an empty
 * SaveProgressResponse, and failures are forwarded to onError.
 */
package zgxt.business.mediaplay.audio.play.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.mediaplay.audio.play.data.repository.PlayDataSource;
import zgxt.business.mediaplay.audio.play.data.repository.PlayRepository;

public class SaveProgressUseCase extends UseCase {

    private final PlayRepository repository;

    public SaveProgressUseCase(PlayRepository repository){
        this.repository = repository;
    }

    @Override
    protected void executeUseCase(UseCase.RequestValues requestValues) {
        // Passing any other request type throws ClassCastException.
        saveProgress((SaveProgressRequest) requestValues);
    }

    protected void saveProgress(SaveProgressRequest request){
        repository.saveProgress(request.kid, request.classId, request.progress,
                request.listenTimestamp, new PlayDataSource.SaveProgressCallback() {
                    @Override
                    public void onSuccess() {
                        SaveProgressResponse response = new SaveProgressResponse();
                        getUseCaseCallback().onSuccess(response);
                    }

                    @Override
                    public void onFail(Exception e) {
                        getUseCaseCallback().onError(e);
                    }
        });
    }

    public static final class SaveProgressRequest implements UseCase.RequestValues{

        public String kid;
        public String classId;
        public int progress;
        /**
         * Sent as given. PlayProgressManager fills it with System.currentTimeMillis, so values
         * from there are in milliseconds.
         */
        public long listenTimestamp;

        public SaveProgressRequest(String kid, String classId, int progress, long listenTimestamp){
            this.kid = kid;
            this.classId = classId;
            this.progress = progress;
            this.listenTimestamp = listenTimestamp;
        }
    }

    /**
     * Carries no data; its arrival alone signals that the save succeeded.
     */
    public static final class SaveProgressResponse implements UseCase.ResponseValue {}
}
