/*
 * Response model for a course detail page: course info, its lectures and exercises, and the user's
 * info. The first four fields are public and also have accessors, so both routes reach the same
 * values.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class CourseDetailModel extends BaseModel<CourseDetailModel> {

    public CourseInfoModel ke_info;
    public List<LessonModel> lecture_list;
    public List<ExerciseInfoModel> exercise_list;
    public UserInfoModel user_info;
    /**
     * The only private field here, readable only through its accessors; as an int it stays 0 when
     * never set.
     */
    private int other_term_has_lectures;

    public CourseInfoModel getKe_info() {
        return ke_info;
    }

    public void setKe_info(CourseInfoModel ke_info) {
        this.ke_info = ke_info;
    }

    public List<LessonModel> getLecture_list() {
        return lecture_list;
    }

    public void setLecture_list(List<LessonModel> lecture_list) {
        this.lecture_list = lecture_list;
    }

    public List<ExerciseInfoModel> getExercise_list() {
        return exercise_list;
    }

    public void setExercise_list(List<ExerciseInfoModel> exercise_list) {
        this.exercise_list = exercise_list;
    }

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }

    public int getOther_term_has_lectures() {
        return other_term_has_lectures;
    }

    public void setOther_term_has_lectures(int other_term_has_lectures) {
        this.other_term_has_lectures = other_term_has_lectures;
    }
}
