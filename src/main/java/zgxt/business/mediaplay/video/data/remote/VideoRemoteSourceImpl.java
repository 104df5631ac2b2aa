/*
 * Performs the network calls behind the video repository: it posts a watch record to
 * video/media/addvideorecord and fetches video details from course/video/info. Both calls add
 * their own keys to the common parameter map, attach the passport Authorization header and report
 * through the given callback. The upload passes a ModelCallback and builds with backOnMain(true),
 * so its result arrives through that callback. The fetch uses execute(Class), which returns the
 * parsed entity directly, and decides success from that entity's contents.
 */
package zgxt.business.mediaplay.video.data.remote;

import android.text.TextUtils;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.net.NetHelper;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.mediaplay.video.data.model.VideoInfoEntity;
import zgxt.business.mediaplay.video.data.model.VideoUploadResultEntity;

public class VideoRemoteSourceImpl implements VideoRemoteSource {

    @Override
    public void uploadRecord(String kid, String subKid, String type, long enterTime, long leaveTime, long playAtTime, final RemoteUploadCallback callback) {

        try {
            // A zero enter or leave time is rejected before any request is made. The check also
            // requires a callback, so with a null callback the record is sent anyway.
            if ((enterTime == 0 || leaveTime == 0) && callback != null) {
                callback.onError(new Exception("上报数据异常"));
                return;
            }
            // The request keys below are added to the map that getCommonParamsMap returns,
            // alongside the shared parameters.
            Map<String, String> commonParamMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();

            commonParamMap.put("kid", kid);
            commonParamMap.put("sub_kid", subKid);
            commonParamMap.put("type", type);
            // Each time goes out as its decimal string, for example 12345 becomes "12345".
            commonParamMap.put("entertime", String.valueOf(enterTime));
            commonParamMap.put("leavetime", String.valueOf(leaveTime));
            commonParamMap.put("play_at_time", String.valueOf(playAtTime));
            String url = ServiceTransfer.$().getBaseApi().buildUrl("video/media/addvideorecord?");
            NetHelper.getInstance().doPost()
                    .params(commonParamMap)
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                    .url(url)
                    .buildEvent()
                    .backOnMain(true)
                    .execute(new ModelCallback<VideoUploadResultEntity>() {
                        @Override
                        public void onError(Exception e) {
                            if (callback != null) {
                                callback.onError(e);
                            }

                        }

                        @Override
                        public void onModelSuccess(BaseModel<VideoUploadResultEntity> model) {
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
        } catch (Exception e) {
            // Anything thrown while building or starting the request is printed and then reported
            // through the same onError as network failures.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(e);
            }
        }

    }

    @Override
    public void fetchVideoInfo(String mid, String kid, RemoteInfoCallback callback) {
        try {
            Map<String, String> commonParamMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // The parameter names change here: mid is sent as id and kid is sent as type.
            String url = ServiceTransfer.$().getBaseApi().buildUrl("course/video/info?");
            commonParamMap.put("id", mid);
            commonParamMap.put("type", kid);
            VideoInfoEntity videoInfoEntity = NetHelper.getInstance().doGet()
                    .params(commonParamMap)
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                    .url(url)
                    .buildEvent()
                    .backOnMain(true)
                    .execute(VideoInfoEntity.class);
            if (callback != null) {
                // Success needs a parsed entity, its data and a non-empty url, for example data
                // with url "" fails. The requested mid is then written into the data's id before
                // handing it on.
                if (videoInfoEntity != null && videoInfoEntity.getData() != null && !TextUtils.isEmpty(videoInfoEntity.getData().getUrl())) {
                    videoInfoEntity.getData().setId(mid);
                    callback.onSuccess(videoInfoEntity.getData());
                } else {
                    // The data was parsed but has no url, so the server's tips become the error
                    // message.
                    if (videoInfoEntity != null && videoInfoEntity.getData() != null) {
                        String tips = videoInfoEntity.getTips();
                        int code = videoInfoEntity.getCode();
                        // Code 403 also dispatches event 18 with a null payload before the error
                        // is reported.
                        if(code== 403){
                            EventDispatcher.getInstance().dispatch(new EventMessage(18, null));
                        }
                        callback.onError(new Exception(tips));
                    } else {
                        // The entity or its data is missing, so a fixed message is used instead of
                        // the server tips.
                        callback.onError(new Exception("数据获取失败..."));
                    }
                }
            }
        } catch (Exception e) {
            if (callback != null) {
                // Failures thrown by the request are passed through ModelCallback.convertException
                // before reaching the callback.
                callback.onError(ModelCallback.convertException(e));
            }
        }
    }
}
