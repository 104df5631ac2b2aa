/*
 * Holds one reading comment: its text, submit time, author details, and praise state and count.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class ReadingCommentEntity extends BaseModel<ReadingCommentEntity> {
    public String id;
    public String vip_fm_id;
    public String content;
    public String submit_time;
    public StudentInfoBean student_info;
    public String kid;
    /**
     * Int flag defaulting to 0 when no value is assigned.
     */
    public int praise_status;
    public int praise_count;
}
