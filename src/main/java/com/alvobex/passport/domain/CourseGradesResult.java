/*
 * Loads grade data through LoginRepository.requestCourseGrades and passes the result on. A
 * GradeBean is wrapped in a ResponseValue for the use-case callback's onSuccess, and any exception
 * reaches onError unchanged.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class CourseGradesResult extends UseCase<CourseGradesResult.RequestValues, CourseGradesResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public CourseGradesResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
        // requestValues is never read, because the repository call takes only the callback.
        loginRepository.requestCourseGrades(new RestApi.CourseGradesCallback() {

            @Override
            public void requestCourseGradesSuccess(GradeBean entity) {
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
     * Empty type required by the UseCase generic signature.
     */
    public static final class RequestValues implements UseCase.RequestValues {

    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        /**
         * Public field read directly by the receiver of onSuccess; it holds null if the repository
         * delivers null.
         */
        public GradeBean gradeBean;

        public ResponseValue(GradeBean gradeBean) {
            this.gradeBean = gradeBean;
        }

    }
}
