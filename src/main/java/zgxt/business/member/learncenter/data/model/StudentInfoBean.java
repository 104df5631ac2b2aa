/*
 * Serializable student details: id, picture, name and student number.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class StudentInfoBean implements Serializable {
    public String uid;
    public String pic;
    public String name;
    public String student_no;
}
