/*
 * Holds a unit's preview lectures: a title plus a list of ListBean rows. Each row is a plain bean
 * of ids, display strings, an audition flag and a teacher. Every getter and setter reads or writes
 * its private field directly, with no checks, copies or defaults, so unset strings and the list
 * stay null.
 */
package zgxt.business.member.synchron.maintab.data.model;

import java.util.List;
import service.net.model.BaseModel;

/**
 * Preview lectures of a unit, under a title.
 */
public class CoursePreviewModel extends BaseModel<CoursePreviewModel> {

    private String title;
    /**
     * This is null when the response has no list; getList returns this same list object, and
     * setList stores the one it is given.
     */
    private List<ListBean> list;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * One preview lecture.
     */
    public static class ListBean {
        /**
         * id, kid, course_id and lecture_id are all kept as strings, and nothing in this class
         * relates them to each other.
         */
        private String id;
        private String kid;
        private String course_id;
        private String lecture_id;
        private String title;
        private String lecture_pic;
        /**
         * video_size stays text exactly as received and is not parsed.
         */
        private String video_size;
        private String ktype;
        /**
         * is_audition is a primitive int, so an absent value reads as 0 rather than null.
         */
        private int is_audition;
        /**
         * Reuses the teacher type nested in LiveModel, so these rows and that model share one
         * teacher shape.
         */
        private LiveModel.ListBean.TeacherInfoBean teacher_info;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getCourse_id() {
            return course_id;
        }

        public void setCourse_id(String course_id) {
            this.course_id = course_id;
        }

        public String getLecture_id() {
            return lecture_id;
        }

        public void setLecture_id(String lecture_id) {
            this.lecture_id = lecture_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLecture_pic() {
            return lecture_pic;
        }

        public void setLecture_pic(String lecture_pic) {
            this.lecture_pic = lecture_pic;
        }

        public String getVideo_size() {
            return video_size;
        }

        public void setVideo_size(String video_size) {
            this.video_size = video_size;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public int getIs_audition() {
            return is_audition;
        }

        public void setIs_audition(int is_audition) {
            this.is_audition = is_audition;
        }

        public LiveModel.ListBean.TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(LiveModel.ListBean.TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }
    }
}
