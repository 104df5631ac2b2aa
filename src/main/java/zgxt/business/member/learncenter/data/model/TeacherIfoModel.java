/*
 * A Serializable holder with four public string fields and no behavior.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

/** A course teacher: id, photo, name and role. */
public class TeacherIfoModel implements Serializable {
    public String tid;
    public String pic;
    public String name;
    public String role_name;
}
