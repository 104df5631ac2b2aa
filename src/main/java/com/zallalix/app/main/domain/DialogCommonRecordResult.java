/*
 * Fetches a dialog record for one id through MainRepository and reports either a
 * CommonResultEntity wrapped in ResponseValue or the exception via getUseCaseCallback(). Nothing
 * is checked or transformed here, so the id and the result pass through as they are.
 */
package com.zallalix.app.main.domain;

import com.zallalix.app.main.data.model.CommonResultEntity;
import com.zallalix.app.main.data.net.RestApi;
import com.zallalix.app.main.data.repository.MainRepository;

import component.struct.executor.UseCase;

public class DialogCommonRecordResult extends UseCase<DialogCommonRecordResult.RequestValues, DialogCommonRecordResult.ResponseValue> {
    private MainRepository mainRepository;
    public DialogCommonRecordResult(MainRepository mainRepository){
        this.mainRepository = mainRepository;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // The id is read from requestValues at execution time, so the request object must hold it
        // until executeUseCase runs.
        mainRepository.requestDialogRecord(requestValues.id, new RestApi.DialogCommonRecordCallback() {
            @Override
            public void requestDialogCommonRecordSuccess(CommonResultEntity dialogEntity) {
                ResponseValue responseValue = new ResponseValue(dialogEntity);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception exception) {
                getUseCaseCallback().onError(exception);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{
        public String id;
        public RequestValues(String id){
            this.id = id;
        }
    }

    /**
     * result holds exactly the entity the repository reported, with no copy or validation.
     */
    public static final class ResponseValue implements UseCase.ResponseValue{
        public CommonResultEntity result;
        public ResponseValue(CommonResultEntity result){
            this.result = result;
        }
    }

}
