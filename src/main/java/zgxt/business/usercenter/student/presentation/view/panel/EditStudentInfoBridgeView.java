/*
 * Actions a student-info edit screen exposes, including picture selection, a grade prompt and
 * saving.
 */
package zgxt.business.usercenter.student.presentation.view.panel;

public interface EditStudentInfoBridgeView {
    void selectPictures(String imagePath, String imageTempName);

    void showChooseGradeToast();

    void sevenVipFinish(String saveInfo);

    void saveStudentInfo();
}
