/*
 * Contract for fetching forced-update info asynchronously: the relative query path, plus a
 * callback that receives either the parsed entity or an exception.
 */
package zgxt.business.update.force.data.net;

import zgxt.business.update.force.data.model.ForceUpdateEntity;

public interface RestApi {

    String URL_GET_FORCE_UPDATE = "/version/info?";

    void getForceUpdateInfo(GetForceUpdateCallback callBack);

    interface GetForceUpdateCallback {
        void onSuccess(ForceUpdateEntity result);

        void onError(Exception e);
    }
}
