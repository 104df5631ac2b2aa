/*
 * Forwards both video operations unchanged to the data source given at construction. It keeps no
 * cache or state of its own, so callers get exactly the source's callbacks.
 */
package zgxt.business.mediaplay.video.data.repository;

public class VideosRepository implements VideosDataSource {

    private VideosDataSource videosDataSource;

    /**
     * The source is not null-checked here; a null source fails on the first call.
     */
    public VideosRepository(VideosDataSource dataSource){
        videosDataSource = dataSource;
    }

    @Override
    public void uploadVideoHistory(String kid, String sub_kid, String type, long enterTime,
                                   long leaveTime, long progress, UploadVideoHistoryCallBack callback) {
        videosDataSource.uploadVideoHistory(kid, sub_kid, type, enterTime, leaveTime, progress, callback);
    }

    @Override
    public void getPlayVideoInfo(String id, String type, GetVideoInfoCallBack callBack) {
        videosDataSource.getPlayVideoInfo(id, type, callBack);
    }

}
