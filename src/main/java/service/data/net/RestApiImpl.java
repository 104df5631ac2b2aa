/*
 * Fetches the share list over HTTP and hands the result to a callback. An eagerly created
 * singleton builds a GET request. It starts from the common parameter map and URL builder supplied
 * by ServiceTransfer's base API, adds the type and id, and attaches the passport token as the
 * Authorization header. ZgxtCallback parses the response as BaseModel<ShareListModel>. The
 * anonymous subclass then forwards either the exception to onFail or the unwrapped data to
 * onSuccess.
 */
package service.data.net;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

import java.util.Map;

import service.data.model.ShareListModel;
import service.interfaces.ServiceTransfer;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

public class RestApiImpl implements RestApi {
    private static RestApi instance = new RestApiImpl();
    private RestApiImpl() {
    }
    public static RestApi getInstance() {
        return instance;
    }

    @Override
    public void shareList(String type, String id, final NetWorkCallback netWorkCallback) {
        // type and id are added to the map returned here, so they are sent alongside the common
        // parameters.
        Map<String, String> params = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        String url = ServiceTransfer.$().getBaseApi().buildUrl(SHARE_LIST);
        params.put("type", type);
        params.put("id",  id);
        NetHelper.getInstance().doGet()
                .addHeader("Authorization", PassportManager.getInstance().getToken())
                .url(url)
                .params(params)
                .buildEvent()
                .enqueue(new ZgxtCallback<ShareListModel>() {
                    @Override
                    public void handleException(Exception e) {
                        // A null callback is allowed, and the result is then dropped without
                        // notice.
                        if (netWorkCallback != null) {
                            netWorkCallback.onFail(e);
                        }
                    }

                    @Override
                    public void handleSuccess(BaseModel<ShareListModel> baseModel) {
                        if (netWorkCallback != null) {
                            // Only the data part of the response reaches the caller, not the
                            // wrapping BaseModel.
                            netWorkCallback.onSuccess(baseModel.getData());
                        }
                    }
                });

    }

}
