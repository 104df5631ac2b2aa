/*
 * Makes the two play network calls with NetHelper. Each call starts from the base API's common
 * parameter map, adds its own fields and sends an Authorization header holding the passport token.
 * uploadPlayHistory posts listening progress and counts any non-null response model as success.
 * getPlayListResult sends a GET, parses the raw body with fastjson, checks that the code field is
 * 200 and builds a PlayQueueListEntity. Results reach the caller only through the given callback,
 * and only getPlayListResult also passes request setup errors to it.
 */
package zgxt.business.mediaplay.audio.play.data.net;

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
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

import zgxt.business.mediaplay.audio.play.data.model.play.AudioUploadResultEntity;
import zgxt.business.mediaplay.audio.play.data.model.play.PlayQueueListEntity;

/**
 * 上报听课的api实现
 *
 */
public class RestApiImpl implements RestApi {

    @Override
    public void uploadPlayHistory(final String colId, final String chapterId, final int listenTime, final long timeStamp,
                                  final UploadPlayHistoryCallback callback) {
        try {
            // The fields below are added to the common map, and put replaces any common entry with
            // the same key.
            Map<String, String> hashMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // The server names differ from the parameters: chapterId is sent as class_id and colId
            // as kid.
            hashMap.put("class_id", chapterId);
            // listenTime, in seconds per RestApi, is sent as a decimal string.
            hashMap.put("progress", String.valueOf(listenTime));
            hashMap.put("kid", colId);
            hashMap.put("listen_timestamp", String.valueOf(timeStamp));
            hashMap.put("uid", BusinessTransfer.$().getUserCenter().getUid());
            hashMap.put("stu_no", BusinessTransfer.$().getUserCenter().getStudentNo());
            // The endpoint path is resolved against the base API URL.
            String requestUrl = ServiceTransfer.$().getBaseApi().buildUrl(URL_UPLOAD_PLAYER_PROGRESS);
            NetHelper.getInstance()
                    .doPost()
                    .params(hashMap)
                    .url(requestUrl)
                    .addHeader("Authorization", PassportManager.getInstance().getToken())
                    .buildEvent()
                    .execute(new ZgxtCallback<AudioUploadResultEntity>() {

                @Override
                public void handleSuccess(BaseModel<AudioUploadResultEntity> baseModel) {
                    try {
                        // Any non-null model counts as success and its contents are not checked; a
                        // null model is reported as a NetworkConnectionException.
                        if (baseModel != null) {
                            callback.onUploadSuccess();
                        } else {
                            callback.onError(new NetworkConnectionException());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An exception thrown by onUploadSuccess itself is caught here too, so a
                        // caller can get onUploadSuccess followed by onError.
                        callback.onError(e);
                    }
                }

                @Override
                public void handleException(Exception e) {
                    callback.onError(e);
                }
            });

        } catch (Exception e) {
            // Setup failures are only printed; the callback is not called for them.
            e.printStackTrace();
        }

    }

    @Override
    public void getPlayListResult(final String colId, final String chapterId,
                                  int order, int needCol, int rn, int loadStyle, final GetPlayListCallback callback) {

        try {

            Map<String, String> paramsMap = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
            // order 0 reads forward and 1 reads backward, per RestApi.
            paramsMap.put("order", String.valueOf(order));
            paramsMap.put("needcol", String.valueOf(needCol));
            paramsMap.put("kid", colId);
            paramsMap.put("pagesize", String.valueOf(rn));
            // cid is sent only when a chapter id is given.
            if (!TextUtils.isEmpty(chapterId)) {
                paramsMap.put("cid", chapterId);
            }
            // source comes from the player preferences: a stored "1" is passed on, and any other
            // value, or none, sends an empty source.
            String source = SPUtils.getInstance("zgxt_sp_player").getString("key_playing_source");
            if ("1".equals(source)) {
                paramsMap.put("source", "1");
            } else {
                paramsMap.put("source", "");
            }
            // loadStyle 0 marks the first load, per RestApi.
            paramsMap.put("loadStyle", String.valueOf(loadStyle));
            String urlString = ServiceTransfer.$().getBaseApi().buildUrl(URL_QUERY_PLAY_LIST);

            NetHelper.getInstance()
                    .doGet()
                    .addHeader("Authorization", PassportManager.getInstance().getToken())
                    .params(paramsMap)
                    .url(urlString)
                    .buildEvent()
                    .execute(new NetWorkCallback<String>() {

                @Override
                public void onSuccess(String res) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(res);
                        // getIntValue gives 0 when code is absent, so a body with no code also
                        // fails the 200 check and reports err_msg.
                        int code = jsonObject.getIntValue("code");
                        String errMsg = jsonObject.getString("err_msg");
                        if (code != 200) {
                            callback.onError(new NetworkConnectionException(errMsg));
                            return;
                        }
                        PlayQueueListEntity colEntity = PlayQueueListEntity.parsePlayList(jsonObject);
                        // A result without a chapter list is treated as a failure, so
                        // onPlayListResultLoaded always gets a non-null chapterEntityList.
                        if (colEntity != null && colEntity.chapterEntityList != null) {
                            callback.onPlayListResultLoaded(colEntity);
                        } else {
                            callback.onError(new NetworkConnectionException());
                        }
                    } catch (Exception e) {
                        // Parse failures and exceptions thrown by onPlayListResultLoaded both land
                        // here and go to onError.
                        e.printStackTrace();
                        callback.onError(e);
                    }
                }

                @Override
                public void onFail(Exception e) {
                    // Transport failures from NetHelper are passed to the callback unchanged.
                    callback.onError(e);
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike uploadPlayHistory, setup failures here also reach the callback.
            callback.onError(e);
        }
    }


}
