/*
 * Serializable course record with fastjson JSONField names mapping JSON keys onto public fields,
 * mirrored by plain getters and setters. It carries user and student ids, course and chapter ids,
 * display text and cover image, type, a total count, and a sort key.
 */
package uniform.custom.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CourseEntity implements Serializable {
    /**
     * A fixed version id keeps serialized instances readable after recompiling, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = -8648828367851740087L;
    /**
     * Boxed Long with no JSON key, so it may be null; only the constructor or setId sets it.
     */
    public Long id;
    @JSONField(name = "uid")
    public String uid;
    @JSONField(name = "stuid")
    public String stuId;                //学员id
    @JSONField(name = "kid")
    public String courseId;             //课程id
    @JSONField(name = "cid")
    public String chapterId;            //章节id
    @JSONField(name = "title")
    public String courseName;           //课程名
    @JSONField(name = "pic")
    public String coverUrl;             //课程图片
    @JSONField(name = "fm_type")
    public String courseType;           //课程类型
    /**
     * Mapped from the JSON key "totalnum"; this class applies no range check to it.
     */
    @JSONField(name = "totalnum")
    public int totalnum;
    @JSONField(name = "introduce")
    public String introduce;            //课程介绍
    /**
     * Defaults to 0 when the no-argument constructor is used and the JSON has no "order" key; the
     * full constructor always overwrites it.
     */
    @JSONField(name = "order")
    public int sortby = 0;              //排序
    @JSONField(name = "read_reason")
    public String readReason;           //推荐原因

    public CourseEntity() {
    }

    /**
     * Parameter order differs from field order: readReason comes before sortby. Several adjacent
     * String parameters (courseName, coverUrl, courseType) can be swapped without a compile error,
     * so callers must match positions exactly.
     */
    public CourseEntity(Long id, String uid, String stuId, String courseId, String chapterId, String courseName, String coverUrl, String courseType, int totalnum, String introduce, String readReason, int sortby) {
        this.id = id;
        this.uid = uid;
        this.stuId = stuId;
        this.courseId = courseId;
        this.chapterId = chapterId;
        this.courseName = courseName;
        this.coverUrl = coverUrl;
        this.courseType = courseType;
        this.totalnum = totalnum;
        this.introduce = introduce;
        this.readReason = readReason;
        this.sortby = sortby;
    }

    /**
     * Accessors below do nothing but read or assign the matching field.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getStuId() {
        return stuId;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public int getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(int totalnum) {
        this.totalnum = totalnum;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getReadReason() {
        return readReason;
    }

    public void setReadReason(String readReason) {
        this.readReason = readReason;
    }

    public int getSortby() {
        return sortby;
    }

    public void setSortby(int sortby) {
        this.sortby = sortby;
    }
}
