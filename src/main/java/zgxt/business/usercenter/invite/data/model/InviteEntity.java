/*
 * Plain data holder for the invite query result, which the remote data source receives through
 * BaseModel.getData(). No field has an initializer, so the two numbers read 0 and both lists read
 * null until they are set.
 */
package zgxt.business.usercenter.invite.data.model;

import java.util.List;

import service.net.model.BaseModel;

import uniform.custom.bean.GradesDetailEntity;
import uniform.custom.bean.StudentDetailEntity;

public class InviteEntity extends BaseModel<InviteEntity> {


    private int correct_package;
    private int vip_day;
    /**
     * Neither list is created here, so callers must check for null before iterating a result that
     * lacks one.
     */
    private List<StudentDetailEntity> student;
    private List<GradesDetailEntity> grades;

    public int getCorrect_package() {
        return correct_package;
    }

    public void setCorrect_package(int correct_package) {
        this.correct_package = correct_package;
    }

    public int getVip_day() {
        return vip_day;
    }

    public void setVip_day(int vip_day) {
        this.vip_day = vip_day;
    }

    public List<StudentDetailEntity> getStudent() {
        return student;
    }

    public void setStudent(List<StudentDetailEntity> student) {
        this.student = student;
    }

    public List<GradesDetailEntity> getGrades() {
        return grades;
    }

    public void setGrades(List<GradesDetailEntity> grades) {
        this.grades = grades;
    }


}
