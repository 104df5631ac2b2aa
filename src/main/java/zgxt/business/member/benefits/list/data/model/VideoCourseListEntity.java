/*
 * Data holder for one page of welfare video courses: the page number, the page count and a list of
 * ResBean rows, each with plain getters and setters. Nothing is computed or checked. Fields keep
 * whatever the parser or caller sets, and unset fields stay null, 0 or false.
 */
package zgxt.business.member.benefits.list.data.model;

import java.util.List;
import service.net.model.BaseModel;

/**
 * One page of welfare video courses.
 */
public class VideoCourseListEntity extends BaseModel<VideoCourseListEntity> {

    /**
     * page and total_page are stored as given; nothing here compares them.
     */
    private int page;
    private int total_page;
    private List<ResBean> res;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * The getter keeps the underscore, so its property name matches the field total_page.
     */
    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    /**
     * Returns the stored list itself, so changes to it show in this object; null when it was never
     * set.
     */
    public List<ResBean> getRes() {
        return res;
    }

    public void setRes(List<ResBean> res) {
        this.res = res;
    }

    /**
     * One video course.
     */
    public static class ResBean {
        /**
         * kid, cid, ktype, media_id and tid are kept as strings, so no number parsing happens
         * here.
         */
        private String kid;
        private String cid;
        private String ktype;
        private String media_id;
        private String title;
        private String pic;
        private String tid;
        private String teacher_name;
        private String teacher_pic;
        /**
         * trial is false unless it is set.
         */
        private boolean trial;

        public String getKid() {
            return kid;
        }

        public void setKid(String kid) {
            this.kid = kid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }

        public String getKtype() {
            return ktype;
        }

        public void setKtype(String ktype) {
            this.ktype = ktype;
        }

        public String getMedia_id() {
            return media_id;
        }

        public void setMedia_id(String media_id) {
            this.media_id = media_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public String getTeacher_pic() {
            return teacher_pic;
        }

        public void setTeacher_pic(String teacher_pic) {
            this.teacher_pic = teacher_pic;
        }

        /**
         * The boolean getter uses the is prefix, isTrial, as a bean property named trial.
         */
        public boolean isTrial() {
            return trial;
        }

        public void setTrial(boolean trial) {
            this.trial = trial;
        }
    }
}
