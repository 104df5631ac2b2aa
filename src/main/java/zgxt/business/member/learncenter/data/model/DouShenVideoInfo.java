/*
 * Serializable video reference with title, lecture id, picture and an int ktype.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class DouShenVideoInfo implements Serializable {

    public String title;
    public String lecture_id;
    public String pic;
    public int ktype;
}
