package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.UnitTestDetailModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

/**
 * Use case that loads the detail of a unit test or exercise set through the repository. It
 * forwards the exercise id and exercise type, then delivers the UnitTestDetailModel to the UseCase
 * callback in a ResponseValue. A failure goes to onError as the same exception.
 */
public class UnitTestDetailResult extends UseCase<UnitTestDetailResult.RequestValues, UnitTestDetailResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    public UnitTestDetailResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // The exercise id comes before the type. Both are strings, so their order must match the
        // repository signature.
        synchronRepository.requestUnitTestDetail(requestValues.exercises_id, requestValues.type,
                new RestApi.UnitTestDetailCallback() {
            @Override
            public void requestUnitTestSuccess(UnitTestDetailModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                // The model is not inspected here, and an empty detail counts as success.
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                // The exception object is forwarded as received, with no wrapping or message
                // added.
                getUseCaseCallback().onError(e);
            }
        });

    }

    public static final class RequestValues implements UseCase.RequestValues{
        /**
         * Used only as the first argument of requestUnitTestDetail, and never validated.
         */
        private String exercises_id;//单元测试的章节ID,单元测试exercises_id
        private String type;//练习类型

        /**
         * Both fields are fixed at construction, so each exercise or type needs its own instance.
         */
        public RequestValues(String exercises_id, String type){
            this.exercises_id = exercises_id;
            this.type = type;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * Receivers read the loaded detail from this public field after onSuccess.
         */
        public UnitTestDetailModel unitTestDetailModel;
        public ResponseValue(UnitTestDetailModel unitTestDetailModel){
            this.unitTestDetailModel = unitTestDetailModel;
        }
    }
}
