package zgxt.business.mediaplay.video.data.repository;

/**
 * Passes every call unchanged to the data source given at construction. Nothing is cached or
 * added.
 */
public class VideosRepository implements VideosDataSource {

    private VideosDataSource masterpieceCloudDataSource;

    public VideosRepository(VideosDataSource dataSource){
        masterpieceCloudDataSource = dataSource;
    }

    @Override
    public void uploadVideoHistory(String kid, String sub_kid, String type, long enterTime,
                                   long leaveTime, long progress, UploadVideoHistoryCallBack callback) {
        masterpieceCloudDataSource.uploadVideoHistory(kid, sub_kid, type, enterTime, leaveTime, progress, callback);
    }

    @Override
    public void getPlayVideoInfo(String id, String type, GetVideoInfoCallBack callBack) {
        masterpieceCloudDataSource.getPlayVideoInfo(id, type, callBack);
    }

}
