/*
 * Use case that fetches a correction count for one uid through the repository. It delivers the
 * CorrectionCountModel in a ResponseValue to the UseCase callback on success and forwards the
 * exception unchanged on failure. The uid travels inside RequestValues, the only input
 * executeUseCase reads.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.CorrectionCountModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class CorrectionCountlResult extends UseCase<CorrectionCountlResult.RequestValues, CorrectionCountlResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    public CorrectionCountlResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // requestValues must be non-null, since its uid is read before any request starts. A null
        // uid is passed on unchecked.
        synchronRepository.requestCorrectionCount(requestValues.uid, new RestApi.CorrectionCountCallBack() {
            @Override
            public void requestCorrectionCountSuccess(CorrectionCountModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                // The callback is fetched from the UseCase base at answer time, not captured when
                // the request was made.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });

    }

    public static final class RequestValues implements UseCase.RequestValues{
        /**
         * Private, but readable from executeUseCase because the nested class belongs to the same
         * outer class. It can only be set through the constructor.
         */
        private String uid;
        public RequestValues(String uid){
            this.uid = uid;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * Public and not final, so a receiver can read or replace the model after delivery.
         */
        public CorrectionCountModel correctionCountModel;
        public ResponseValue(CorrectionCountModel correctionCountModel){
            this.correctionCountModel = correctionCountModel;
        }
    }
}
