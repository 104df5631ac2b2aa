/*
 * Sends the play-list and save-progress requests through the app's network helper, each starting
 * from the shared common parameter map and carrying the passport Authorization header. The
 * play-list GET receives the raw body as text and parses the JSON itself, so the body's own code
 * field decides success. The progress POST goes through a model callback and counts any non-null
 * model as success. Exceptions thrown while building the play-list request are still reported to
 * its callback.
 */
package zgxt.business.mediaplay.audio.play.data.remote;

import android.text.TextUtils;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;
import component.struct.data.exception.NetworkConnectionException;
import component.toolkit.utils.SPUtils;

import java.util.Map;

import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.mediaplay.audio.play.data.model.play.AudioUploadResultEntity;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

public class PlayRemoteSourceImpl implements PlayRemoteSource {

    @Override
    public void requestPlayList(String kid, String classId, int order, int needCol, int pageSize, int loadStyle,
                                PlayListCallback callback) {
        try {
            // Request fields are added on top of the base API's common parameters. The cid key is
            // only included when classId is non-empty, so a null or empty classId leaves it out
            // entirely.
            Map<String, String> map = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            map.put("order", String.valueOf(order));
            map.put("needcol", String.valueOf(needCol));
            map.put("kid", kid);
            map.put("pagesize", String.valueOf(pageSize));
            if (!TextUtils.isEmpty(classId)) {
                map.put("cid", classId);
            }
            // The source parameter follows a flag in the player's shared preferences: it is "1"
            // only when key_playing_source holds exactly "1", and an empty string for any other
            // stored value or none.
            if("1".equals(SPUtils.getInstance("zgxt_sp_player").getString("key_playing_source"))){
                map.put("source" , "1");
            }else {
                map.put("source" , "");
            }
            map.put("loadStyle", String.valueOf(loadStyle));
            // The relative path is expanded to a full URL here, then the GET builder is given
            // header, params and URL before execute delivers the body as a String.
            String url = ServiceTransfer.$().getBaseApi().buildUrl("course/fm/class");
            NetHelper.getInstance().doGet()
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                    .params(map)
                    .url(url)
                    .buildEvent()
                    .execute(new NetWorkCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            parseResponse(data);
                        }
                        @Override
                        public void onFail(Exception e) {
                            callback.onFail(e);
                        }
                        // The outcome depends on the JSON body, not on the transport succeeding.
                        // Any code other than 200 fails with err_msg as the message: code 500 with
                        // err_msg "x" yields a NetworkConnectionException carrying "x". A 200 body
                        // still fails if parsePlayList returns null or leaves chapterEntityList
                        // null.
                        public void parseResponse(String model) {
                            try {
                                JSONObject resultObject = JSON.parseObject(model);
                                int code = resultObject.getIntValue("code");
                                String errorMsg = resultObject.getString("err_msg");
                                if (code != 200) {
                                    callback.onFail(new NetworkConnectionException(errorMsg));
                                    return;
                                }
                                PlayQueueListEntity list = PlayQueueListEntity.parsePlayList(resultObject);
                                if (list != null && list.chapterEntityList != null) {
                                    callback.onSuccess(list);
                                    return;
                                }
                                callback.onFail(new NetworkConnectionException());
                            } catch (Exception e) {
                                e.printStackTrace();
                                callback.onFail(e);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFail(e);
        }
    }

    @Override
    public void saveProgress(String kid, String classId, int progress, long listenTimestamp, SaveProgressCallback callback) {
        try {
            // The uid and student number are read from the user center at call time and posted
            // together with class id, kid, progress and listen timestamp.
            Map<String, String> map = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            map.put("class_id", classId);
            map.put("progress", String.valueOf(progress));
            map.put("kid", kid);
            map.put("listen_timestamp", String.valueOf(listenTimestamp));
            map.put("uid", BusinessTransfer.$().getUserCenter().getUid());
            map.put("stu_no", BusinessTransfer.$().getUserCenter().getStudentNo());
            String url = ServiceTransfer.$().getBaseApi().buildUrl("player/fm/saveprogress");
            NetHelper.getInstance().doPost()
                    .params(map)
                    .url(url)
                    .addHeader("Authorization", PassportManager.getInstance().getAuthorizationHeader())
                    .buildEvent().execute(new ModelCallback<AudioUploadResultEntity>() {
                        @Override
                        public void onModelSuccess(BaseModel<AudioUploadResultEntity> model) {
                            try {
                                if (model != null) {
                                    callback.onSuccess();
                                } else {
                                    callback.onFail(new NetworkConnectionException());
                                }
                            } catch(Exception e) {
                                e.printStackTrace();
                                callback.onFail(e);
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            callback.onFail(e);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
