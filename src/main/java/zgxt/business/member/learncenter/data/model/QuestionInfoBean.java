/*
 * Serializable question section: title, introduction, question text, and an int is_finished with a
 * string form beside it.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class QuestionInfoBean implements Serializable {

    public String section_introduce;
    public String section_title;
    public int is_finished;
    public String question;
    public String is_finished_str;
}
