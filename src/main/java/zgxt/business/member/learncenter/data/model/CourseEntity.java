/*
 * Serializable course entry holding an id, a name and a picture, all as strings.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class CourseEntity implements Serializable {

    public String id;
    public String name;
    public String pic;
}
