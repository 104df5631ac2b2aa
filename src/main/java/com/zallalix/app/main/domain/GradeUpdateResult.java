/*
 * Sends a grade string through MainRepository and returns either the GradeUpdateModel reply in a
 * ResponseValue via getUseCaseCallback() or the exception.
 */
package com.zallalix.app.main.domain;

import com.zallalix.app.main.data.model.GradeUpdateModel;
import com.zallalix.app.main.data.net.RestApi;
import com.zallalix.app.main.data.repository.MainRepository;

import component.struct.executor.UseCase;

public class GradeUpdateResult extends UseCase<GradeUpdateResult.RequestValues, GradeUpdateResult.ResponseValue> {
    private MainRepository mainRepository;
    public GradeUpdateResult(MainRepository mainRepository){
        this.mainRepository = mainRepository;
    }
    @Override
    protected void executeUseCase(RequestValues requestValues) {

        // Reading the private grade field compiles because RequestValues is nested in this class,
        // and Java lets an enclosing class access the private members of its nested classes.
        mainRepository.requestGradeUpdate(requestValues.grade, new RestApi.GradeUpdateCallback() {
            @Override
            public void requestGradeUpdateSuccess(GradeUpdateModel gradeUpdateModel) {
                ResponseValue responseValue = new ResponseValue(gradeUpdateModel);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception exception) {
                getUseCaseCallback().onError(exception);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{
        /**
         * Unlike the other use cases' public request fields, this one is private. It can be set
         * only through the constructor and read only within GradeUpdateResult.
         */
        private String grade;
        public RequestValues(String grade){
            this.grade = grade;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        public GradeUpdateModel result;
        public ResponseValue(GradeUpdateModel result){
            this.result = result;
        }
    }

}
