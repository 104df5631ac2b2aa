package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;

public class UnlockedFm implements Serializable {
    public String id;//	FM表id
    public String kid;//	报名表id
    public String book_title;//	系列课名称
    /**
     * week and sort are strings, so ordering by them is lexical unless parsed; is_audition and
     * is_unlock are int flags.
     */
    public String week;//	课程节次
    public String sort;//	课程内排序
    public int status;//	学习状态
    public int progress;//	学习进度
    public String progress_str;//	学习进度显示
    public String pic;//	课程封面图片
    public String status_str;//	学习状态显示
    public int is_audition;//	是否是体验课
    public int is_unlock;//	是否解锁
    public String unlock_time;//	解锁时间
}
