/*
 * Sends a GET request for update info with the base API's common parameters and built URL, then
 * turns the reply into a ForceUpdateEntity or an error for the caller. Every outcome goes to the
 * caller's callback, which may be null. A status code of 0 yields the entity parsed from the data
 * object. Any other code, a parse failure, a transport failure or an exception while building the
 * request leads to onError instead.
 */
package zgxt.business.update.force.data.net;

import com.alibaba.fastjson.JSONObject;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;
import component.struct.data.exception.NetworkConnectionException;
import component.toolkit.utils.LogUtils;

import java.util.Map;

import service.interfaces.ServiceTransfer;

import zgxt.business.update.force.data.model.ForceUpdateEntity;

public class RestApiImpl implements RestApi {

    @Override
    public void getForceUpdateInfo(GetForceUpdateCallback callback) {
        try {
            Map<String, String> commonParams = ServiceTransfer.$()
                    .getBaseApi().getCommonParamsMap();
            String url = ServiceTransfer.$().getBaseApi()
                    .buildUrl(URL_GET_FORCE_UPDATE);
            NetHelper.getInstance().doGet()
                    .params(commonParams)
                    .url(url).buildEvent()
                    .execute(new NetWorkCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                if(callback !=null){
                                    // Expects a body shaped like
                                    // {"status":{"code":0},"data":{...}}. A missing status or data
                                    // object throws a NullPointerException, which the catch below
                                    // reports as an error.
                                    JSONObject jsonObject = JSONObject.parseObject(response);
                                    int code = jsonObject.getJSONObject("status").getIntValue("code");
                                    if(code ==0){
                                        JSONObject object = jsonObject.getJSONObject("data");
                                        ForceUpdateEntity entity = JSONObject.parseObject(object.toJSONString(),ForceUpdateEntity.class);
                                        callback.onSuccess(entity);
                                    }
                                    else {
                                        // For a non-zero code, the raw response text becomes the
                                        // exception message.
                                        callback.onError(new Exception(response));
                                    }
                                }
                            } catch (Exception e) {
                                callback.onError(e);
                            }
                        }

                        @Override
                        public void onFail(Exception e) {
                            // The transport exception is only logged. The caller gets a fixed
                            // network-failure message instead of the original exception.
                            LogUtils.d("errorMsg = "+e.getMessage());
                            if (callback != null) {
                                callback.onError(new NetworkConnectionException("网络连接失败,请稍后重试"));
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches failures that happen while the request is built or dispatched, before any
            // network callback can fire.
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new Exception("请求失败"));
            }
        }

    }

}
