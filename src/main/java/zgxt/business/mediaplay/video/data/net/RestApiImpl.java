/*
 * Sends two authorized HTTP requests for video playback: a POST that records a viewing session and
 * a GET that fetches playback info for an id. Both start from the shared common-parameter map, add
 * their own fields, attach the passport token as the Authorization header, and resolve the path
 * through the base API's URL builder. Results reach the caller only through the supplied callback,
 * which may be null. An exception thrown while building or sending the request is caught and
 * turned into an onError call.
 */
package zgxt.business.mediaplay.video.data.net;

import android.text.TextUtils;

import component.event.Event;
import component.event.EventDispatcher;
import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;
import zgxt.business.mediaplay.video.data.model.VideoUploadResultEntity;

public class RestApiImpl implements RestApi {

    /**
     * The three times go out under the server's keys entertime, leavetime and play_at_time, each
     * as a decimal string; for example, a progress of 125000 is sent as "125000".
     */
    @Override
    public void uploadVideoHistory(String kid, String sub_kid,
                                   String type, long enterTime, long leaveTime, long progress, final VideoUploadCallback callback) {
        try {
            // Only bail out early when there is a callback to report to
            if ((enterTime == 0 || leaveTime == 0) && callback != null) {
                callback.onError(new Exception("上报数据异常"));
                return;
            }
            Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            params.put("kid", kid);
            params.put("sub_kid", sub_kid);
            params.put("type", type);
            params.put("entertime", String.valueOf(enterTime));
            params.put("leavetime", String.valueOf(leaveTime));
            params.put("play_at_time", String.valueOf(progress));

            String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_VIDEO_RECORD_UPLOAD);
            // The POST is handed a ZgxtCallback, so this method returns before the server answers
            // and the callback below forwards the outcome later; backOnMain(true) is set for that
            // delivery.
            NetHelper.getInstance().doPost()
                    .params(params)
                    .addHeader("Authorization", PassportManager.getInstance().getToken())   //token
                    .url(url)
                    .buildEvent()
                    .backOnMain(true)
                    .execute(new ZgxtCallback<VideoUploadResultEntity>() {
                        @Override
                        public void handleSuccess(BaseModel<VideoUploadResultEntity> baseModel) {
                            // The response body is not inspected, so any success from the network
                            // layer counts as an uploaded record.
                            if (callback != null)
                                callback.onUploadSuccess();
                        }

                        @Override
                        public void handleException(Exception e) {
                            if (callback != null)
                                callback.onError(e);
                        }
                    });
        } catch (Exception e) {
            // Reached when building or starting the request throws, for example in the
            // common-params or URL lookup, so the caller still gets onError instead of the
            // exception.
            e.printStackTrace();
            if (callback != null)
                callback.onError(e);
        }
    }

    @Override
    public void getVideoPlayInfo(String id, String type, GetVideoPlayInfoCallBack callBack) {
        try {
            Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi().buildUrl(URL_START_PLAY_VIDEO);
            params.put("id", id);
            params.put("type", type);

             // This execute(Class) form returns the parsed entity directly, so the result is
             // checked here rather than in a network callback.
             VideoInfoEntity videoUrlEntity = NetHelper.getInstance().doGet()
                    .params(params)
                    .addHeader("Authorization", PassportManager.getInstance().getToken())
                    .url(url)
                     .buildEvent()
                     .backOnMain(true)
                    .execute(VideoInfoEntity.class);

            // There are three outcomes: data with a non-empty url succeeds; data without a url
            // reports the server's tips as the error; a missing entity or missing data gives a
            // fixed message.
            if (callBack != null)
                if (videoUrlEntity != null && videoUrlEntity.getData() != null
                        && !TextUtils.isEmpty(videoUrlEntity.getData().getUrl())) {
                    // The requested id is written into the returned data, so the caller gets the
                    // id together with the url.
                    videoUrlEntity.getData().setId(id);
                    callBack.onSuccess(videoUrlEntity.getData());
                } else if (videoUrlEntity != null && videoUrlEntity.getData() != null) {
                    if (videoUrlEntity.getCode() == 403){
                        // 403: publish event 18 so listeners can react to the denied playback
                        EventDispatcher.getInstance().publish(new Event(18, null));
                    }
                    callBack.onError(new Exception(videoUrlEntity.getTips()));
                } else {
                    callBack.onError(new Exception("数据获取失败..."));
                }
        } catch (Exception e) {
            // Thrown exceptions go through ZgxtCallback.parseException before they reach the
            // caller.
            if (callBack != null)
                callBack.onError(ZgxtCallback.parseException(e));
        }
    }
}
