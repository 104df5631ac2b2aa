/*
 * A Serializable task holder with public fields only and no behavior.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

/** A daily or weekly task; type picks what a tap opens (1 video, 2 course, 3 writing course, 4 article, 5/6 H5 practice). */
public class TaskModel implements Serializable {
    /**
     * type is a primitive int, so an unset value reads as 0, which is none of the listed kinds.
     */
    public int type;
    public int status;
    public String id;
    public String name;
    public String pic;
    public String msg;
    public String error_msg;
    public String task_tips;
    public String kid;
    public String ktype;
    public String lecture_id;
    public String lecture_pic;
    public String video_size;
    public String term;
    public String resource_id;
    /**
     * article_type is a boxed Integer, so unlike type and status it can be null when absent.
     */
    public Integer article_type;
    public String jump_url;
    public PermissionsBean permissions;
}
