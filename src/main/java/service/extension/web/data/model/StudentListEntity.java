/*
 * Serializable holder for a student list result: the current student, the whole list and the VIP
 * info. Each is read and written through plain accessors with no checks, so any of them may be
 * null.
 */
package service.extension.web.data.model;

import java.io.Serializable;
import java.util.List;

public class StudentListEntity implements Serializable {

    private StudentEntity current;
    private List<StudentEntity> list;
    private VipInfoEntity vipinfo;

    public StudentEntity getCurrent() {
        return current;
    }

    public void setCurrent(StudentEntity current) {
        this.current = current;
    }

    public List<StudentEntity> getList() {
        return list;
    }

    public void setList(List<StudentEntity> list) {
        this.list = list;
    }

    public VipInfoEntity getVipinfo() {
        return vipinfo;
    }

    public void setVipinfo(VipInfoEntity vipinfo) {
        this.vipinfo = vipinfo;
    }
}
