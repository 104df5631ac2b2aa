/*
 * Groups the current student's profile with three membership records, and
 * MyRepository.getStudentList delivers it through its callback. The class only stores values and
 * adds no defaults, so any part never set stays null.
 */
package zgxt.business.usercenter.mylisten.data.model;

import service.net.model.BaseModel;
import service.net.model.DrillEntity;
import service.net.model.VipInfoEntity;

/**
 * The current student with its VIP, drill (special topic) and express memberships.
 */
public class StudentListEntity extends BaseModel<StudentListEntity> {
    /**
     * Null until set; check it before reading the student's fields.
     */
    private StudentEntity current;
    private VipInfoEntity vipinfo;
    private DrillEntity drill;
    /**
     * drill and express share the DrillEntity type, so code that reads one can read the other.
     */
    private DrillEntity express;

    public StudentEntity getCurrent() {
        return current;
    }

    public void setCurrent(StudentEntity current) {
        this.current = current;
    }

    public VipInfoEntity getVipinfo() {
        return vipinfo;
    }

    public void setVipinfo(VipInfoEntity vipinfo) {
        this.vipinfo = vipinfo;
    }

    public DrillEntity getDrill() {
        return drill;
    }

    public void setDrill(DrillEntity drill) {
        this.drill = drill;
    }

    public DrillEntity getExpress() {
        return express;
    }

    public void setExpress(DrillEntity express) {
        this.express = express;
    }

    /**
     * Profile of one student. Every field is a String, ids and grade_id included, so compare them
     * with equals and parse them before any arithmetic.
     */
    public static class StudentEntity {
        private String id, uid, grade_id, grade, pic, name, no;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getUid() { return uid; }
        public void setUid(String uid) { this.uid = uid; }
        public String getGrade_id() { return grade_id; }
        public void setGrade_id(String grade_id) { this.grade_id = grade_id; }
        public String getGrade() { return grade; }
        public void setGrade(String grade) { this.grade = grade; }
        public String getPic() { return pic; }
        public void setPic(String pic) { this.pic = pic; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getNo() { return no; }
        public void setNo(String no) { this.no = no; }
    }
}
