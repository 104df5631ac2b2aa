/*
 * Adapts the correction-count lookup to the UseCase framework. executeUseCase takes a
 * CorrectionCountRequest and passes its uid to ForwardingDataSource.loadCorrectionCount. The
 * returned model is wrapped in a CorrectionCountResponse for the use-case callback, and failures
 * are relayed unchanged to onError.
 */
package zgxt.business.member.synchron.maintab.usecase;

import component.struct.usecase.UseCase;

import zgxt.business.member.synchron.maintab.data.datasource.MainTabDataSource;
import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.repository.ForwardingDataSource;

public class CorrectionCountUseCase extends UseCase {
    /**
     * The field is final and set only by the constructor, so each instance queries the source it
     * was built with.
     */
    private final ForwardingDataSource dataSource;

    public static final class CorrectionCountResponse implements UseCase.ResponseValue {
        public CorrectionCountModel correctionCount;
        public CorrectionCountResponse(CorrectionCountModel correctionCountModel){
            correctionCount = correctionCountModel;
        }
    }

    /**
     * The uid field is private, yet the enclosing use case can read it, because Java lets an outer
     * class access the private members of its nested classes.
     */
    public static final class CorrectionCountRequest implements RequestValues {
        private String uid;

        public CorrectionCountRequest(String uid) {
            this.uid = uid;
        }
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Passing any other RequestValues type throws ClassCastException here, before any request
        // is made.
        CorrectionCountRequest req = (CorrectionCountRequest)requestValues;
        fetchCorrectionCount(req);
    }

    public CorrectionCountUseCase(ForwardingDataSource src){
        this.dataSource = src;
    }

    protected void fetchCorrectionCount(CorrectionCountRequest request){
        dataSource.loadCorrectionCount(request.uid, new MainTabDataSource.CorrectionCountCallback() {
            @Override
            public void onSuccess(CorrectionCountModel model) {
                CorrectionCountResponse response = new CorrectionCountResponse(model);
                // getUseCaseCallback() is read when the result arrives, not when the request
                // starts, so whichever callback is registered at that moment receives the
                // response.
                getUseCaseCallback().onSuccess(response);
            }

            @Override
            public void onFailure(Exception ex) {
                getUseCaseCallback().onError(ex);
            }
        });
    }
}
