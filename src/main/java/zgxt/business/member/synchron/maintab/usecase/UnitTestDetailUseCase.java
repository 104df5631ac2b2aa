/*
 * Fetches unit-test detail as a UseCase. An UnitTestDetailRequest supplies the exercise id and a
 * type string, which executeUseCase forwards to ForwardingDataSource.loadUnitTestDetail. The model
 * that comes back is wrapped in an UnitTestDetailResponse for the use-case callback, and
 * exceptions are passed to onError unchanged.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class UnitTestDetailUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class UnitTestDetailResponse implements UseCase.ResponseValue {
        public UnitTestDetailModel unitTestDetail;
        public UnitTestDetailResponse(UnitTestDetailModel unitTestDetailModel){
            unitTestDetail = unitTestDetailModel;
        }
    }

    /**
     * The exercisesId and type fields stay private to the request, but the outer class reads them
     * directly because the request class is nested.
     */
    public static final class UnitTestDetailRequest implements RequestValues {
        private String exercisesId;
        private String type;

        public UnitTestDetailRequest(String exercisesId, String type) {
            this.exercisesId = exercisesId;
            this.type = type;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Any RequestValues that is not an UnitTestDetailRequest throws ClassCastException here.
        fetchUnitTestDetail((UnitTestDetailRequest)requestValues);
    }

    public UnitTestDetailUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchUnitTestDetail(UnitTestDetailRequest request){
        // Both values are forwarded as given; the type string is not checked at this layer.
        dataSource.loadUnitTestDetail(request.exercisesId, request.type, new MainTabDataSource.UnitTestDetailCallback() {
            @Override
            public void onSuccess(UnitTestDetailModel model) {
                UnitTestDetailResponse response = new UnitTestDetailResponse(model);
                // getUseCaseCallback() is called at delivery time, so whichever callback is
                // registered when the result arrives receives it.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
