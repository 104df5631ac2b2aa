/*
 * Serializable teacher details: id, picture and name, all strings.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class TeacherInfo implements Serializable {
    public String tid;
    public String pic;
    public String name;
}
