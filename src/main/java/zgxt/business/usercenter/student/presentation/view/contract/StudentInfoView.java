/*
 * Actions that the student-info page bridge can invoke on its hosting activity.
 */
package zgxt.business.usercenter.student.presentation.view.contract;

/**
 * 学生信息页面
 */
public interface StudentInfoView {

    void setJsCallback(String jsCallbackName, String jsCallbackMethod);

    void onAgreed();

    void showGradeChooser();

    void sevenVipFinish();
}
