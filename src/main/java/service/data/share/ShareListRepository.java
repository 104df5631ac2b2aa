/*
 * Fetches the share list over HTTP. It combines the common request parameters with type and id and
 * sends a GET with the passport authorization header. It then reports the parsed ShareListModel,
 * or the failure, to the caller's NetWorkCallback.
 */
package service.data.share;

import component.net.NetHelper;
import component.net.callback.NetWorkCallback;

import java.util.Map;

import service.data.model.ShareListModel;
import service.interfaces.ServiceTransfer;
import service.net.callback.ModelCallback;
import service.net.model.BaseModel;
import service.passport.PassportManager;

public class ShareListRepository implements ShareListApi{
    private ShareListRepository(){}
    /**
     * Created eagerly at class load, and the private constructor keeps this the only instance.
     */
    private static ShareListApi instance = new ShareListRepository();
    public static ShareListApi getInstance(){
        return instance;
    }
    @Override
    public void fetchShareList(String type,String id,final NetWorkCallback netCallback) {
        Map<String, String> baseParams = ServiceTransfer.$().getBaseApi().getCommonParamsMap();
        String url = ServiceTransfer.$().getBaseApi().buildUrl("/share/share/list");
        // Put after the common parameters, so type and id override any common entry with the same
        // key.
        baseParams.put("type",type);
        baseParams.put("id",id);

        NetHelper.getInstance()
                .doGet()
                .addHeader("Authorization",
                        PassportManager.getInstance().getAuthorizationHeader())
                .url(url)
                .params(baseParams)
                .buildEvent().enqueue(new ModelCallback<ShareListModel>() {
            @Override
            public void onError(Exception e) {
                // A null callback is allowed; the result is then dropped instead of forwarded.
                if (netCallback != null){
                    netCallback.onFail(e);

                }

            }

            @Override
            public void onModelSuccess(BaseModel<ShareListModel> data) {
                if (netCallback != null){
                    netCallback.onSuccess(data.getData());

                }

            }
        });
    }

}
