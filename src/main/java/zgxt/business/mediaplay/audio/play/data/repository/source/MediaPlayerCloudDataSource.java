/*
 * Adapts RestApi to the MediaPlayerDataSource contract: each method passes its arguments to the
 * matching RestApi call in the same order and wraps the caller's callback in a RestApi callback
 * that relays success or error. No state is kept beyond the RestApi instance, and results and
 * exceptions are passed on as received, without retry or change.
 */
package zgxt.business.mediaplay.audio.play.data.repository.source;

import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;
import zgxt.business.mediaplay.audio.play.data.net.RestApi;
import zgxt.business.mediaplay.audio.play.data.repository.MediaPlayerDataSource;

public class MediaPlayerCloudDataSource implements MediaPlayerDataSource {
    private final RestApi restApi;

    public MediaPlayerCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getPlayListResult(String colId, String audioId, int order, int needCol, int rn, int loadType, final GetPlayListCallback callback) {
      restApi.getPlayListResult(colId,audioId,order, needCol, rn, loadType,new RestApi.GetPlayListCallback(){
          @Override
          public void onPlayListResultLoaded(PlayQueueListEntity playQueueListEntity) {
              callback.onPlayListResultLoaded(playQueueListEntity);
          }

          @Override
          public void onError(Exception e) {
              callback.onError(e);
          }
      });
    }

    @Override
    public void uploadPlayHistory(String playId, String chId, int playTime, long createTime, final UploadPlayHistoryCallBack callBack) {
        restApi.uploadPlayHistory(playId, chId, playTime, createTime, new RestApi.UploadPlayHistoryCallback() {
            @Override
            public void onUploadSuccess() {
                // RestApi's onUploadSuccess maps to the data-source onSuccess; the method names
                // differ between the two callback interfaces.
                callBack.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });

    }

}
