/*
 * Plain Serializable record of string fields, so it can travel in Intent extras or Bundles.
 */
package service.extension.web.data.model;

import java.io.Serializable;

/**
 * 学生信息（学生列表中的一项）
 */
public class StudentEntity implements Serializable {
    public String id;
    public String uid;
    public String no;
    public String name;
    public String pic;
    public String grade;
    public String grade_id;
}
