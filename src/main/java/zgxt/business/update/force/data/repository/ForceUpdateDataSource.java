/*
 * Repository-level contract for fetching update info asynchronously, with one callback for the
 * entity and one for errors.
 */
package zgxt.business.update.force.data.repository;

import zgxt.business.update.force.data.model.ForceUpdateEntity;

public interface ForceUpdateDataSource {


    void getForceUpdateInfo(GetForceUpdateInfoCallback callback);

    interface GetForceUpdateInfoCallback {
        void onGetForceUpdateInfoSuccess(ForceUpdateEntity entity);

        void onError(Exception e);
    }

}
