/*
 * Adapts RestApi to the ForceUpdateDataSource contract. Each request is passed to the REST layer,
 * and its onSuccess and onError are relayed one-to-one to the data-source callback, with no
 * caching or transformation.
 */
package zgxt.business.update.force.data.repository.source;

import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.data.net.RestApi;
import zgxt.business.update.force.data.repository.ForceUpdateDataSource;

public class ForceUpdateCloudDataSource implements ForceUpdateDataSource {

    private final RestApi restApi;

    public ForceUpdateCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getForceUpdateInfo(final GetForceUpdateInfoCallback callback) {
        // The callback is invoked without a null check, so callers must supply one.
        restApi.getForceUpdateInfo(new RestApi.GetForceUpdateCallback() {


            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onSuccess(ForceUpdateEntity result) {
                callback.onGetForceUpdateInfoSuccess(result);
            }
        });
    }
}
