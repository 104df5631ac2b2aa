/*
 * Loads welcome information by passing a Params bundle through MainRepository to the data source.
 * It returns the WelcomeEntity reply wrapped in a ResponseValue via getUseCaseCallback(), or
 * forwards the exception. All inputs, including the token and the upgrade flags, live in one
 * mutable Params object that the caller fills before execution.
 */
package com.zallalix.app.main.domain;

import com.zallalix.app.main.data.model.WelcomeEntity;
import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.data.repository.MainRepository;

import component.struct.executor.UseCase;

/**
 * @Title: GetWelcomeResult
 * @Package: com.zallalix.app.main.domain
 * @Description: 获取欢迎页信息
 */
public class GetWelcomeResult extends UseCase<GetWelcomeResult.RequestValues, GetWelcomeResult.ResponseValue> {
    private MainRepository mainRepository;

    public GetWelcomeResult(MainRepository mainRepository) {
        this.mainRepository = mainRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        // Only the Params reference is forwarded; this class reads none of its fields.
        mainRepository.getWelcomeInfo(requestValues.params, new MainDataSource.GetWelcomeInfoCallback() {
            @Override
            public void onResultOk(WelcomeEntity result) {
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
         * Every field is a public String that defaults to null, and nothing here requires any to
         * be set. Which fields are mandatory is decided by the code that reads them.
         */
        public static class Params {
            public String token;
            public String link;//视频文件链接
            public String coverUrl;//视频首页缩略图
            public String titile;//视频名称
            public String join;//是否加入操练
            public String themeId;//专题id
            public String collectionId;//合集id
            public String audioId;//音频id
            public String joinEntry;
            public String zdlChannel;
            public String zdlCollectionId;

            /**
             * The upgrade flags are strings like the rest, so their accepted values depend
             * entirely on whoever reads Params.
             */
            public String generalUpgrade;//用于提示更新逻辑
            public String forceUpgrade;//用于强制更新逻辑
            public String xGeneralUpgrade;//用于提示更新逻辑
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public WelcomeEntity result;

        public ResponseValue(WelcomeEntity result) {
            this.result = result;
        }
    }
}
