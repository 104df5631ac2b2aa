/*
 * Use case that fetches the video information for one lecture through the repository. It wraps the
 * VedioInfoModel in a ResponseValue for the UseCase callback and passes any failure on unchanged.
 * The lecture id in RequestValues is its only input.
 */
package zgxt.business.member.synchron.maintab.domain;

import component.struct.executor.UseCase;

import zgxt.business.member.synchron.maintab.data.model.VedioInfoModel;
import zgxt.business.member.synchron.maintab.data.net.RestApi;
import zgxt.business.member.synchron.maintab.data.repository.SynchronRepository;

public class VedioInfolResult extends UseCase<VedioInfolResult.RequestValues, VedioInfolResult.ResponseValue>{

    private final SynchronRepository synchronRepository;

    public VedioInfolResult(SynchronRepository synchronRepository){
        this.synchronRepository = synchronRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        //请求数据得到结果
        synchronRepository.requestVedioInfo(requestValues.lecture_id, new RestApi.VedioInfoCallback() {
            @Override
            public void requestVedioInfoSuccess(VedioInfoModel entity) {
                ResponseValue responseValue = new ResponseValue(entity);
                // As in the sibling use cases, the base's callback is looked up at answer time.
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
         * Set once through the constructor, with no null or format check before it is sent.
         */
        private String lecture_id;
        public RequestValues(String lecture_id){
            this.lecture_id = lecture_id;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        /**
         * A public mutable field holding the video info as delivered.
         */
        public VedioInfoModel vedioInfoModel;
        public ResponseValue(VedioInfoModel vedioInfoModel){
            this.vedioInfoModel = vedioInfoModel;
        }
    }
}
