package uniform.custom.bean;

import java.io.Serializable;

/**
 * A grade to choose (id and name); isTouch marks the chosen one in a list.
 */
public class GradeEntity implements Serializable {
    public String grade_id;
    public String grade_name;
    public boolean isTouch;
}
