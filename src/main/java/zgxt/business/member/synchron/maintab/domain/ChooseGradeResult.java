/*
 * Use case that asks the repository for the grade and term choices. It wraps the returned
 * GradeModel in a ResponseValue for the UseCase callback and passes any failure on as the same
 * exception. It needs no request parameters.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.GradeModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class ChooseGradeResult extends UseCase<ChooseGradeResult.RequestValues, ChooseGradeResult.ResponseValue>{

    /**
     * The repository is final and injected, so the use case shares whatever source the repository
     * wraps.
     */
    private final SynchronRepository synchronRepository;

    public ChooseGradeResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        //请求数据得到结果
        synchronRepository.requestGradeTerm(new RestApi.CHooseGradeCallback() {
            @Override
            public void requestChooseGradeSuccess(GradeModel entity) {
                // getUseCaseCallback() is read only when the repository answers, so whichever
                // callback the UseCase base holds at that moment receives the result.
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });

    }

    /**
     * Empty because the grade request takes no arguments, and executeUseCase ignores the instance
     * it is given.
     */
    public static final class RequestValues implements UseCase.RequestValues{

    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * A public mutable field holding the model exactly as the repository delivered it,
         * possibly null.
         */
        public GradeModel gradeModel;
        public ResponseValue(GradeModel gradeModel){
            this.gradeModel = gradeModel;
        }
    }
}
