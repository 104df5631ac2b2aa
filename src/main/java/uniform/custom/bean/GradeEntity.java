/*
 * Serializable bean, so it can travel in an Intent or Bundle, holding a grade's id and name as
 * text.
 */
package uniform.custom.bean;

import java.io.Serializable;

/**
 * A grade to choose (id and name); isTouch marks the chosen one in a list.
 */
public class GradeEntity implements Serializable {
    public String grade_id;
    public String grade_name;
    /**
     * isTouch has no getter or setter; code reads and writes the public field directly, and it
     * starts as false.
     */
    public boolean isTouch;

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public String getGrade_name() {
        return grade_name;
    }

    public void setGrade_name(String grade_name) {
        this.grade_name = grade_name;
    }
}
