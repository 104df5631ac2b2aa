/*
 * A Serializable group holder whose getters return the public fields unchanged, with no checks or
 * copies.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

import zgxt.business.member.synchron.maintab.data.model.CourseUnitTestModel;

/** A unit's test-paper group: its title and the papers in it. */
public class ExerciseInfoModel implements Serializable {
    public String title;
    public String unit;
    public String term;
    public String grade;
    public int is_audition;
    /**
     * is_open has no getter, so callers read it from the field. It is a boolean, while is_audition
     * is an int.
     */
    public boolean is_open;
    public String exercises_tips;
    /**
     * This is null when the response omits it; getInfo returns this same list object.
     */
    public List<CourseUnitTestModel> info;

    public String getTitle() { return title; }
    public String getUnit() { return unit; }
    public String getTerm() { return term; }
    public String getGrade() { return grade; }
    public int getIs_audition() { return is_audition; }
    public List<CourseUnitTestModel> getInfo() { return info; }
    public String getExercises_tips() { return exercises_tips; }
}
