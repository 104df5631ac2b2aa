/*
 * Use case that turns an UploadRecordRequest into a repository upload and maps the outcome onto
 * the UseCase callback. The handler calls executeUseCase, which casts the generic request values
 * and starts the upload. The repository result then arrives asynchronously and is turned into an
 * empty UploadRecordResponse or passed through as an error. The use-case callback must already be
 * set before the repository answers, because both branches call getUseCaseCallback without a null
 * check.
 */
package zgxt.business.mediaplay.video.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.mediaplay.video.data.repository.VideoRepository;
import zgxt.business.mediaplay.video.data.repository.VideoRepositoryProxy;

public class UploadRecordUseCase extends UseCase {


    private final VideoRepositoryProxy repository;

    @Override
    protected void executeUseCase(final UseCase.RequestValues requestValues) {
        // The cast throws ClassCastException if any other RequestValues type is passed in.
        runUpload((UploadRecordRequest) requestValues);
    }

    public UploadRecordUseCase(VideoRepositoryProxy repository) {
        this.repository = repository;
    }


    protected void runUpload(UploadRecordRequest requestValues) {
        repository.uploadRecord(requestValues.kid, requestValues.subKid, requestValues.type,
                requestValues.enterTime, requestValues.leaveTime, requestValues.playAtTime, new VideoRepository.VideoUploadCallback() {
                    @Override
                    public void onSuccess() {
                        UploadRecordResponse response = new UploadRecordResponse();
                        // The response carries no data; reaching onSuccess is the only signal that
                        // the upload succeeded.
                        getUseCaseCallback().onSuccess(response);
                    }

                    @Override
                    public void onError(Exception exception) {
                        getUseCaseCallback().onError(exception);
                    }
                });

    }

    public static final class UploadRecordResponse implements UseCase.ResponseValue {

    }

    public static final class UploadRecordRequest implements UseCase.RequestValues {
        /**
         * Argument names do not match the fields: id is stored as kid and kid is stored as subKid,
         * which are then sent as kid and sub_kid.
         */
        public UploadRecordRequest(String id, String kid, String type, long enterTime, long leaveTime, long playAtTime) {
            this.kid = id;
            this.subKid = kid;
            this.type = type;
            this.playAtTime = playAtTime;
            this.enterTime = enterTime;
            this.leaveTime = leaveTime;
        }
        public String kid;
        public String subKid;
        public String type;
        public long enterTime;
        public long leaveTime;
        public long playAtTime;
    }
}
