/*
 * Callbacks for student details. Completing login info and loading the user both yield a
 * UserDetailBean, city and grade lists arrive as their own beans, and failures arrive as a
 * message.
 */
package com.alvobex.passport.presentation.view.panel;

import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.model.UserDetailBean;

public interface StudentInfoView {

    void requestLoginPerfectSuccess(UserDetailBean bean);

    void requestUserIndexSuccess(UserDetailBean userDetailBean);

    void requestCityListSuccess(CityListBean bodyBean);

    void requestCourseGradesSuccess(GradeBean bodyBean);

    void requestError(String msg);

}
