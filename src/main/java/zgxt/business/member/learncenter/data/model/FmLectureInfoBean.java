/*
 * Serializable lecture section holding a title, an introduction, progress and finished state as
 * int plus string, and the ordered FmClassListBean entries.
 */
package zgxt.business.member.learncenter.data.model;

import java.io.Serializable;
import java.util.List;

public class FmLectureInfoBean implements Serializable {

    public String section_introduce;
    public String section_title;
    public int progress;
    public String progress_str;
    public int is_finished;
    public String is_finished_str;
    public List<FmClassListBean> fm_class_list;
}
