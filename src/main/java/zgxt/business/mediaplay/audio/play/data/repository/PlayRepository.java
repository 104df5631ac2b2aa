/*
 * Forwards both requests unchanged to the data source given at construction and passes the
 * caller's callback straight through, adding no caching or merging of its own.
 */
package zgxt.business.mediaplay.audio.play.data.repository;

public class PlayRepository implements PlayDataSource {

    /**
     * Any PlayDataSource may be supplied here. It must be non-null, since every call goes to it
     * directly.
     */
    private PlayDataSource remoteSource;

    public PlayRepository(PlayDataSource dataSource){
        this.remoteSource = dataSource;
    }

    @Override
    public void requestPlayList(String kid, String classId, int order, int needCol, int pageSize, int loadStyle, PlayListCallback callback) {
        remoteSource.requestPlayList(kid, classId, order, needCol, pageSize, loadStyle, callback);
    }

    @Override
    public void saveProgress(String kid, String classId, int progress, long listenTimestamp, SaveProgressCallback callback) {
        remoteSource.saveProgress(kid, classId, progress, listenTimestamp, callback);
    }
}
