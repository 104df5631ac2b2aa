/*
 * Use case that fetches update info through a ForceUpdateDataSource and passes the result to the
 * UseCase callback. executeUseCase needs no input values. On success it wraps the entity in a
 * ResponseValue, and it forwards errors unchanged.
 */
package zgxt.business.update.force.domain;

import component.struct.executor.UseCase;

import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.data.repository.ForceUpdateDataSource;

public class GetForceUpdateInfoResult extends UseCase<GetForceUpdateInfoResult.RequestValues, GetForceUpdateInfoResult.ResponseValue> {

    /**
     * Public and non-final, so other code can swap the source after construction.
     */
    public  ForceUpdateDataSource mForceUpdateDataSource;

    public GetForceUpdateInfoResult(ForceUpdateDataSource forceUpdateDataSource) {
        this.mForceUpdateDataSource = forceUpdateDataSource;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        mForceUpdateDataSource.getForceUpdateInfo(new ForceUpdateDataSource.GetForceUpdateInfoCallback() {
            @Override
            public void onGetForceUpdateInfoSuccess(ForceUpdateEntity entity) {

                // The entity is passed through as-is, so a null entity from the source reaches the
                // callback as a null result.
                ResponseValue responseValue= new ResponseValue(entity);

                getUseCaseCallback().onSuccess(responseValue);

            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public ForceUpdateEntity result;

        public ResponseValue(ForceUpdateEntity result) {
            this.result = result;
        }
    }

    /**
     * Empty because fetching update info takes no parameters.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }
}
