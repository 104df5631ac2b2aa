/*
 * Collects a child's name, grade, city and birthday and submits them with requestLoginPerfect.
 * onCreate requests the grade and city lists at once; their callbacks fill the two spinners.
 * requestCourseGradesSuccess also replaces grades, which keeps the grade spinner's order, so a
 * selected position maps back to a grade id. Submit reads phone, password, type and the optional
 * student from the intent that startActivity built; success hands the user to
 * ControlConstans.loginSuccess.
 */
package com.alvobex.passport.presentation.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvobex.passport.R;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.data.model.CityListBean;
import com.alvobex.passport.data.model.GradeBean;
import com.alvobex.passport.data.model.StudentsBean;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.presentation.presenter.StudentInfoPresenter;
import com.alvobex.passport.presentation.view.Injection;
import com.alvobex.passport.presentation.view.panel.StudentInfoView;

import component.toolkit.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import pass.uniform.custom.constants.LoginPanelConstants;
import pass.uniform.custom.utils.CheckNumUtils;

/**
 * The child's profile: name, grade, city and birthday. Type 1 registers the account with the
 * password set before; type 2 completes an account that has no child yet.
 */
@Route(path = "/login/student/information")
public class StudentInformationActivity extends PassActivity implements StudentInfoView {
    private StudentInfoPresenter presenter;
    /**
     * Starts empty, so submit has a list before the grade request answers; it is then replaced
     * whole, item for item with the spinner.
     */
    private List<GradeBean.ListBean> grades = new ArrayList<>();

    /**
     * Packs everything the submit handler reads back: the phone as USER_NUM, the password, the
     * type and a student that may be null.
     */
    public static void startActivity(Activity activity, String phoneNum, String password, int type, StudentsBean student) {
        activity.startActivity(new Intent(activity, StudentInformationActivity.class)
                .putExtra(LoginPanelConstants.USER_NUM, phoneNum).putExtra(LoginPanelConstants.USER_PWD, password)
                .putExtra(LoginPanelConstants.TYPE, type).putExtra(LoginPanelConstants.STU_INFO, student));
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.activity_student_information;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new StudentInfoPresenter(this, Injection.provideUseCaseHandler(), Injection.provideCourseGradesCase(),
                Injection.provideCityListCase(), Injection.provideLoginPerfectCase(), Injection.provideUserIndexCase());
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spinner grade = findViewById(R.id.sp_grade);
                Object city = ((Spinner) findViewById(R.id.sp_city)).getSelectedItem();
                // A name CheckNumUtils does not accept simply stops the submit; this handler shows
                // no toast for it.
                if (!CheckNumUtils.userNameIsEnglishOrChinese(text(R.id.et_name))) {
                    return;
                }
                // With no items the grade position is -1 (Spinner's INVALID_POSITION) and the
                // selected city is null, so both lists must have loaded before submit.
                if (grade.getSelectedItemPosition() < 0 || city == null) {
                    ToastUtils.t("请选择年级和城市");
                    return;
                }
                Intent intent = getIntent();
                StudentsBean student = (StudentsBean) intent.getSerializableExtra(LoginPanelConstants.STU_INFO);
                showLoading();
                // With no student the id sent is the empty string. The last argument is true only
                // for type 1; a missing TYPE defaults to 2, giving false. Position 2 sends
                // grades.get(2).id.
                presenter.requestLoginPerfect(student == null ? "" : student.getId(), intent.getStringExtra(LoginPanelConstants.USER_NUM),
                        city.toString(), grades.get(grade.getSelectedItemPosition()).id, text(R.id.et_name),
                        intent.getStringExtra(LoginPanelConstants.USER_PWD), text(R.id.et_birthday),
                        intent.getIntExtra(LoginPanelConstants.TYPE, 2) == 1);
            }
        });
        presenter.requestCourseGrades();
        presenter.requestCityList("2", "");
    }

    @Override
    public void requestCourseGradesSuccess(GradeBean bodyBean) {
        List<String> names = new ArrayList<>();
        // The spinner gets the plain names while grades keeps the beans; both come from this one
        // list, so their positions stay aligned.
        grades = bodyBean.list;
        for (GradeBean.ListBean grade : grades) {
            names.add(grade.name);
        }
        ((Spinner) findViewById(R.id.sp_grade)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names));
    }

    @Override
    public void requestCityListSuccess(CityListBean bodyBean) {
        ((Spinner) findViewById(R.id.sp_city)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, bodyBean.list));
    }

    @Override
    public void requestLoginPerfectSuccess(UserDetailBean bean) {
        hideLoading();
        ControlConstans.loginSuccess(this, bean, getIntent().getStringExtra(LoginPanelConstants.USER_NUM));
    }

    /**
     * Required by StudentInfoView; this screen takes no action on it.
     */
    @Override
    public void requestUserIndexSuccess(UserDetailBean userDetailBean) {
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
