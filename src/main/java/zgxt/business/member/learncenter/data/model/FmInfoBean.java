/*
 * Serializable FM description: teacher, introduction, book title, writer and picture. The int
 * flags is_audition and is_finished, and progress, sit beside string forms where one exists; sort
 * is a String while num is an int.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class FmInfoBean implements Serializable {

    public TeacherInfoBean teacher_info;
    public String introduce;
    public String sort;
    public String book_title;
    public int is_audition;
    public String writer_name;
    public String pic;
    public int is_finished;
    public String is_finished_str;
    public int progress;
    public String progress_str;
    public int num;
}
