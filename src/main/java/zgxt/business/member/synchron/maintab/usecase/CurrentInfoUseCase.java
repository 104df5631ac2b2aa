/*
 * Wraps the current-info lookup as a UseCase. A CurrentInfoRequest carries the two flag strings
 * plus the optional grade and term, and executeUseCase forwards all four to
 * ForwardingDataSource.loadCurrentInfo. The resulting model is delivered inside a
 * CurrentInfoResponse, and any exception is delivered through onError.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class CurrentInfoUseCase extends UseCase {
    private final ForwardingDataSource dataSource;

    public static final class CurrentInfoResponse implements UseCase.ResponseValue {
        public CurrentInfoModel currentInfo;
        public CurrentInfoResponse(CurrentInfoModel currentInfoModel){
            currentInfo = currentInfoModel;
        }
    }

    /**
     * needVipInfo and needBanner are passed as strings, not booleans, and reach the data source
     * exactly as given.
     */
    public static final class CurrentInfoRequest implements RequestValues {
        private String needVipInfo;
        private String needBanner;
        private String grade;
        private String term;

        /**
         * grade and term may be null here; MainTabNetworkSource drops them from the query when
         * they are null or zero-length.
         */
        public CurrentInfoRequest(String needVipInfo, String needBanner, String grade, String term) {
            this.needVipInfo = needVipInfo;
            this.needBanner = needBanner;
            this.grade = grade;
            this.term = term;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Throws ClassCastException when given any RequestValues type other than a
        // CurrentInfoRequest.
        fetchCurrentInfo((CurrentInfoRequest)requestValues);
    }

    public CurrentInfoUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchCurrentInfo(CurrentInfoRequest request){
        dataSource.loadCurrentInfo(request.needVipInfo, request.needBanner, request.grade, request.term, new MainTabDataSource.CurrentInfoCallback() {
            @Override
            public void onSuccess(CurrentInfoModel model) {
                CurrentInfoResponse response = new CurrentInfoResponse(model);
                // getUseCaseCallback() is evaluated only when the response arrives, so the
                // callback registered at that time receives it.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                // The exception is handed on unchanged, with no wrapping or retry.
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
