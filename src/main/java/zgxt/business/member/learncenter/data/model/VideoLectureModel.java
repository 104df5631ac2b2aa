/*
 * Video lecture series: title, name, lecture count, lecture list, and the most recently viewed
 * lecture.
 */
package zgxt.business.member.learncenter.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class VideoLectureModel extends BaseModel<VideoLectureModel> {
    public int total_lecture_num;
    public String title;
    public String name;
    public List<LectureX> lecture_list;
    public LectureX latest_scan_lecture_record;
}
