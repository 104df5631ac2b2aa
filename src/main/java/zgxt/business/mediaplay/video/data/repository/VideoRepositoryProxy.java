package zgxt.business.mediaplay.video.data.repository;

/**
 * Forwards both calls unchanged to the wrapped repository. VideoProvider builds it around
 * VideoRepositoryImpl, and UploadRecordUseCase holds this type directly.
 */
public class VideoRepositoryProxy implements VideoRepository {
    /**
     * Not null-checked; a null repository fails on the first forwarded call.
     */
    private VideoRepository delegate;

    public VideoRepositoryProxy(VideoRepository repository) {
        this.delegate = repository;
    }


    @Override
    public void uploadRecord(String kid, String subKid, String type, long enterTime, long leaveTime, long playAtTime, VideoUploadCallback callback) {
        delegate.uploadRecord(kid, subKid, type, enterTime, leaveTime, playAtTime, callback);

    }


    @Override
    public void fetchVideoInfo(String mid, String kid, VideoInfoCallback callback) {
        delegate.fetchVideoInfo(mid, kid, callback);
    }

}
