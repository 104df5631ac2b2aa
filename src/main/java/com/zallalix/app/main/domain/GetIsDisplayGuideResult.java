/*
 * Asks MainRepository whether a guide should be displayed and returns either the GuideEntity reply
 * in a ResponseValue through getUseCaseCallback() or the exception. Unlike the dialog use cases,
 * it uses MainDataSource's own callback type rather than a RestApi one. MainCloudDataSource adapts
 * that type from RestApi.
 */
package com.zallalix.app.main.domain;

import com.zallalix.app.main.data.model.GuideEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository.MainRepository;

import component.struct.executor.UseCase;

/**
 * @Title: GetIsDisplayGuideResult
 * @Package: com.zallalix.app.main.domain
 * @Description: 获取新手导向页是否显示
 */
public class GetIsDisplayGuideResult extends UseCase<GetIsDisplayGuideResult.RequestValues, GetIsDisplayGuideResult.ResponseValue> {
    private MainRepository mainRepository;

    public GetIsDisplayGuideResult(MainRepository mainRepository) {
        this.mainRepository = mainRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // params is forwarded as given; this use case never inspects it.
        mainRepository.getIsDisplayGuide(requestValues.params, new MainDataSource.GetIsDisplayGuideCallback() {
            @Override
            public void onResultOk(GuideEntity result) {
                ResponseValue responseValue = new ResponseValue(result);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public Params params;//传进来的参数都放在这个类里面

        public RequestValues(Params params) {
            this.params = params;
        }

        /**
         * Declares no fields, so every instance carries the same empty content and only fills the
         * parameter slot of getIsDisplayGuide.
         */
        public static class Params {

        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public GuideEntity result;

        public ResponseValue(GuideEntity result) {
            this.result = result;
        }
    }
}
