/*
 * Repository that forwards both calls unchanged to the MediaPlayerDataSource given at
 * construction, passing the caller's callback straight through, so results arrive however that
 * source delivers them.
 */
package zgxt.business.mediaplay.audio.play.data.repository;

public class MediaPlayerRepository implements MediaPlayerDataSource {

    /**
     * Sole delegate, set once in the constructor; it is not null-checked before either call.
     */
    private MediaPlayerDataSource mediaPlayerCloudDataSource;

    public MediaPlayerRepository(MediaPlayerDataSource mediaPlayerCloudDataSource){
        this.mediaPlayerCloudDataSource = mediaPlayerCloudDataSource;
    }

    @Override
    public void getPlayListResult(String colId, String audioId, int order, int needCol, int rn, int loadType, GetPlayListCallback callback) {
        mediaPlayerCloudDataSource.getPlayListResult(colId,audioId,order,needCol,rn,loadType,callback);
    }

    @Override
    public void uploadPlayHistory(String playId, String chId, int playTime, long createTime, UploadPlayHistoryCallBack callBack) {
        mediaPlayerCloudDataSource.uploadPlayHistory(playId,chId,playTime,createTime,callBack);
    }
}
