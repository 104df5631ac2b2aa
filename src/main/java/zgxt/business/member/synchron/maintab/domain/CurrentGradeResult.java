/*
 * Use case that requests the current grade information through the repository, with flags for
 * including VIP data and banners. It forwards the four RequestValues strings in order and hands
 * the CurrentInfoModel to the UseCase callback inside a ResponseValue. Errors are passed through
 * unchanged.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.CurrentInfoModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class CurrentGradeResult extends UseCase<CurrentGradeResult.RequestValues, CurrentGradeResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    /**
     * The repository is the only dependency, and it is the same concrete SynchronRepository type
     * used by the other use cases in this package.
     */
    public CurrentGradeResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        //请求数据得到结果
        synchronRepository.requestCurrentGrade(requestValues.need_vip_info, requestValues.need_banner,
                requestValues.grade, requestValues.term, new RestApi.CurrentInfoCallback() {
            @Override
            public void requestCurrentGradeSuccess(CurrentInfoModel entity) {
                // Wraps the model as received. The surrounding call passes need_vip_info,
                // need_banner, grade and term in exactly the repository's parameter order.
                ResponseValue responseValue = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                // Failures skip the ResponseValue entirely and go straight to the base's error
                // callback.
                getUseCaseCallback().onError(e);
            }
        });

    }

    public static final class RequestValues implements UseCase.RequestValues{
        /**
         * The VIP and banner flags are strings rather than booleans, and they are forwarded
         * without validation, so the caller must supply the form the server expects.
         */
        private String need_vip_info;//是否需要VIP信息
        private String need_banner;//是否需要banner
        private String grade;//年级
        private String term;//学期

        /**
         * The argument order here matches the repository call, vip flag first and term last, and
         * swapping same-typed strings compiles silently.
         */
        public RequestValues(String need_vip_info, String need_banner, String grade, String term) {
            this.need_vip_info = need_vip_info;
            this.need_banner = need_banner;
            this.grade = grade;
            this.term = term;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * Named gradeModel, although it holds a CurrentInfoModel rather than a GradeModel.
         */
        public CurrentInfoModel gradeModel;
        public ResponseValue(CurrentInfoModel gradeModel){
            this.gradeModel = gradeModel;
        }
    }
}
