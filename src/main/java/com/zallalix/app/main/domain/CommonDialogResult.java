/*
 * Asks the repository whether to show a common dialog, given two version flags, and wraps the
 * returned CommonDialogEntity in a ResponseValue. executeUseCase hands the request to
 * MainRepository and reports success or error through whatever callback getUseCaseCallback()
 * returns when the reply arrives.
 */
package com.zallalix.app.main.domain;

import com.zallalix.app.main.data.model.CommonDialogEntity;
import com.zallalix.app.main.data.net.RestApi;
import com.zallalix.app.main.data.repository.MainRepository;

import component.struct.executor.UseCase;

public class CommonDialogResult extends UseCase<CommonDialogResult.RequestValues, CommonDialogResult.ResponseValue> {
    private MainRepository mainRepository;
    public CommonDialogResult(MainRepository mainRepository){
        this.mainRepository = mainRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The flags travel as strings, not booleans, so whatever encoding the caller uses reaches
        // the repository untouched.
        mainRepository.requestShowCommonDialog(requestValues.haveNewVersion, requestValues.isForceUpdate, new RestApi.ShowCommonDialogCallback() {
            @Override
            public void requestShowCommonDialogSuccess(CommonDialogEntity dialogEntity) {
                ResponseValue responseValue = new ResponseValue(dialogEntity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception exception) {
                getUseCaseCallback().onError(exception);
            }
        });
    }

    /**
     * Fields are public and mutable, and executeUseCase reads them only when it runs. A change
     * made after construction but before execution is therefore what the repository receives.
     */
    public static final class RequestValues implements UseCase.RequestValues{
        public String haveNewVersion;
        public String isForceUpdate;
        public RequestValues(String haveNewVersion, String isForceUpdate){
            this.isForceUpdate = isForceUpdate;
            this.haveNewVersion = haveNewVersion;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        public CommonDialogEntity result;
        public ResponseValue(CommonDialogEntity result){
            this.result = result;
        }
    }

}
