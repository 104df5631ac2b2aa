/*
 * Serializable bean holding a grade id as an int, unlike GradeEntity's text id, plus the grade's
 * name.
 */
package uniform.custom.bean;

import java.io.Serializable;

/**
 * A grade the invite dialog offers.
 */
public class GradesDetailEntity implements Serializable {
    /**
     * Defaults to 0 when the source gives no id.
     */
    private int grade_id;
    private String grade_name;

    public int getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(int grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
