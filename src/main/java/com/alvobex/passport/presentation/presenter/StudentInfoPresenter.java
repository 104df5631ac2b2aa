/*
 * Feeds a student-profile screen from four use cases: the grade list, a city list, submission of
 * the completed profile, and the user index data. Every request method has the same shape. It
 * builds request values from its arguments (none for grades and user index), hands them with the
 * use case and an anonymous callback to the shared UseCaseHandler, then passes the response bean
 * or the exception message to the view. All four callbacks report errors through the single
 * requestError, and none runs view code once onDestroy has cleared infoView. No method depends on
 * another having been called first.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.CityListResult;
import com.alvobex.passport.domain.CourseGradesResult;
import com.alvobex.passport.domain.LoginPerfectResult;
import com.alvobex.passport.domain.UserIndexResult;
import com.alvobex.passport.presentation.view.panel.StudentInfoView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class StudentInfoPresenter {
    /**
     * The only field that changes. Callbacks read it when they fire, so onDestroy stops delivery
     * even for requests already under way.
     */
    private StudentInfoView infoView;
    private UseCaseHandler mUseCaseHandler;
    private CourseGradesResult gradesResult;
    private CityListResult cityListResult;
    private LoginPerfectResult perfectResult;
    private UserIndexResult indexResult;

    public StudentInfoPresenter(StudentInfoView infoView, UseCaseHandler mUseCaseHandler, CourseGradesResult gradesResult, CityListResult cityListResult, LoginPerfectResult perfectResult, UserIndexResult indexResult) {
        this.infoView = infoView;
        this.gradesResult = gradesResult;
        this.cityListResult = cityListResult;
        this.perfectResult = perfectResult;
        this.mUseCaseHandler = mUseCaseHandler;
        this.indexResult = indexResult;
    }

    /**
     * Takes no input. A new, empty RequestValues is built for each call, and success yields
     * gradeBean.
     */
    public void requestCourseGrades() {
        mUseCaseHandler.execute(gradesResult,
                new CourseGradesResult.RequestValues(),
                new UseCase.UseCaseCallback<CourseGradesResult.ResponseValue>() {
                    @Override
                    public void onSuccess(CourseGradesResult.ResponseValue response) {
                        if (infoView != null) {
                            infoView.requestCourseGradesSuccess(response.gradeBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (infoView != null) {
                            infoView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * type and sign are passed through untouched and in that order; the presenter does not check
     * them.
     */
    public void requestCityList(String type, String sign) {
        mUseCaseHandler.execute(cityListResult,
                new CityListResult.RequestValues(type, sign),
                new UseCase.UseCaseCallback<CityListResult.ResponseValue>() {
                    @Override
                    public void onSuccess(CityListResult.ResponseValue response) {
                        if (infoView != null) {
                            infoView.requestCityListSuccess(response.cityListBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (infoView != null) {
                            infoView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * All eight arguments go to LoginPerfectResult.RequestValues in declaration order. Swapping
     * two String arguments at a call site still compiles and sends the wrong fields. isRegister is
     * forwarded as it is, and the presenter does not branch on it.
     */
    public void requestLoginPerfect(String studentId, String phoneNum, String city, String grade_id, String name, String password, String birthday, boolean isRegister) {
        mUseCaseHandler.execute(perfectResult,
                new LoginPerfectResult.RequestValues(studentId, phoneNum, city, grade_id, name, password, birthday, isRegister),
                new UseCase.UseCaseCallback<LoginPerfectResult.ResponseValue>() {
                    @Override
                    public void onSuccess(LoginPerfectResult.ResponseValue response) {
                        if (infoView != null) {
                            infoView.requestLoginPerfectSuccess(response.detailBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (infoView != null) {
                            infoView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Same user index request as in UserInfoPresenter, delivered here to StudentInfoView.
     */
    public void requestUserIndex() {
        mUseCaseHandler.execute(indexResult,
                new UserIndexResult.RequestValues(),
                new UseCase.UseCaseCallback<UserIndexResult.ResponseValue>() {
                    @Override
                    public void onSuccess(UserIndexResult.ResponseValue response) {
                        if (infoView != null) {
                            infoView.requestUserIndexSuccess(response.indexBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (infoView != null) {
                            infoView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * After this call, later results from any of the four requests are discarded. The handler and
     * use cases stay set, so the presenter can still start requests.
     */
    public void onDestroy() {
        infoView = null;
    }

}
