/*
 * Serializable bean that fastjson fills from the play list's short keys through @JSONField. The
 * six-argument constructor fills every column when a stored row is rebuilt. Only id has an
 * accessor pair; the other fields are public and read or written directly.
 */
package uniform.custom.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * A course's teacher, as the play list sends it and the TeacherEntity table keeps it (_id, kid, tid, tname, tpic, tdesc).
 */
public class TeacherEntity implements Serializable {
    /**
     * Has no JSON alias, so only a JSON "id" key, the constructor or setId ever sets it; it stays
     * null until the row is stored.
     */
    public Long id;
    @JSONField(name = "kid")
    public String courseId;
    @JSONField(name = "tid")
    public String teacherId;
    @JSONField(name = "tname")
    public String teacherName;
    @JSONField(name = "tpic")
    public String teacherPic;
    @JSONField(name = "tdesc")
    public String teacherDesc;

    /**
     * The no-argument constructor lets fastjson create the object first and then set its fields.
     */
    public TeacherEntity() {
    }

    public TeacherEntity(Long id, String courseId, String teacherId, String teacherName, String teacherPic, String teacherDesc) {
        this.id = id;
        this.courseId = courseId;
        this.teacherId = teacherId;
        this.teacherName = teacherName;
        this.teacherPic = teacherPic;
        this.teacherDesc = teacherDesc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
