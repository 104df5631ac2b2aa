/*
 * Holds the live-lesson section of a course index: a section title plus a list of lesson entries,
 * each with nested teacher, homework-status and permission objects. Every type here is a plain
 * holder on BaseModel with getters and setters and no logic, so all checks fall on callers.
 * CourseIndexPresenter uses title as the text of a group header row and wraps each ListBean, in
 * list order, in its own CourseItemModel of item type 3. setList stores the given list reference
 * as is.
 */
package zgxt.business.member.synchron.maintab.data.model;

import java.util.List;

import service.net.model.BaseModel;

import zgxt.business.member.learncenter.data.model.PermissionsBean;

public class LiveModel extends BaseModel<LiveModel> {

    /**
     * Shown by CourseIndexPresenter as the header above the live rows; it is passed along without
     * a null check.
     */
    private String title;
    /**
     * Whenever the LiveModel itself is present, CourseIndexPresenter calls size() on this list, so
     * it must be non-null there; an empty list makes the presenter skip both the header and the
     * rows of this section.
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
     * One live lesson; it is stored unchanged on a CourseItemModel through setLive and read back
     * by whatever renders that row.
     */
    public static class ListBean extends BaseModel<ListBean> {

        /**
         * All identifiers in this bean are Strings, so comparisons need equals rather than numeric
         * checks, and any of them may be null if never set.
         */
        private String id;
        private String kid;
        private String course_id;
        private String lecture_id;
        private String unit;
        /**
         * An int, defaulting to 0 when never set, whereas several other yes/no style fields below
         * are Strings; check each field's declared type before comparing.
         */
        private int is_audition;
        private String title;
        private TeacherInfoBean teacher_info;
        private String lecture_pic;
        /**
         * The three time fields are plain Strings; this class does no parsing or time-zone
         * handling, so callers must convert them.
         */
        private String class_at;
        private String class_start_at;
        private String class_end_at;
        /**
         * Stored as an int code with no meaning assigned in this class; the matching picture is
         * the String field live_status_pic.
         */
        private int live_status;
        private String label;
        private String term;
        private String week;
        private WorkStatusBean work_status;
        /**
         * has_work, work_pushed, correct_count and source_sum are declared as Strings, so any
         * numeric use needs parsing by the caller, which must also cope with null or empty text.
         */
        private String has_work;
        private String work_pushed;
        private String correct_count;
        private String live_status_pic;
        private String source_sum;
        /**
         * has_material and writing_material_status are ints that default to 0, while the related
         * writing_material_str and writing_material_id are Strings that default to null.
         */
        private int has_material;
        private int writing_material_status;
        /**
         * Reuses the PermissionsBean type from the learn-center models rather than defining a
         * separate one here.
         */
        private PermissionsBean permissions;
        private String writing_material_str;
        private String writing_material_id;

        public PermissionsBean getPermissions() {
            return permissions;
        }

        public void setPermissions(PermissionsBean permissions) {
            this.permissions = permissions;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }


        public String getSource_sum() {
            return source_sum;
        }

        public void setSource_sum(String source_sum) {
            this.source_sum = source_sum;
        }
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

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public int getIs_audition() {
            return is_audition;
        }

        public void setIs_audition(int is_audition) {
            this.is_audition = is_audition;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }

        public String getLecture_pic() {
            return lecture_pic;
        }

        public void setLecture_pic(String lecture_pic) {
            this.lecture_pic = lecture_pic;
        }

        public String getClass_at() {
            return class_at;
        }

        public void setClass_at(String class_at) {
            this.class_at = class_at;
        }

        public String getClass_start_at() {
            return class_start_at;
        }

        public void setClass_start_at(String class_start_at) {
            this.class_start_at = class_start_at;
        }

        public String getClass_end_at() {
            return class_end_at;
        }

        public void setClass_end_at(String class_end_at) {
            this.class_end_at = class_end_at;
        }

        public int getLive_status() {
            return live_status;
        }

        public void setLive_status(int live_status) {
            this.live_status = live_status;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getHas_work() {
            return has_work;
        }

        public void setHas_work(String has_work) {
            this.has_work = has_work;
        }

        public String getWork_pushed() {
            return work_pushed;
        }

        public void setWork_pushed(String work_pushed) {
            this.work_pushed = work_pushed;
        }

        public String getCorrect_count() {
            return correct_count;
        }

        public void setCorrect_count(String correct_count) {
            this.correct_count = correct_count;
        }

        public WorkStatusBean getWork_status() {
            return work_status;
        }

        public void setWork_status(WorkStatusBean work_status) {
            this.work_status = work_status;
        }

        public String getLive_status_pic() {
            return live_status_pic;
        }

        public int getHas_material() {
            return has_material;
        }

        public void setHas_material(int has_material) {
            this.has_material = has_material;
        }

        public int getWriting_material_status() {
            return writing_material_status;
        }

        public void setWriting_material_status(int writing_material_status) {
            this.writing_material_status = writing_material_status;
        }

        public String getWriting_material_str() {
            return writing_material_str;
        }

        public void setWriting_material_str(String writing_material_str) {
            this.writing_material_str = writing_material_str;
        }

        public String getWriting_material_id() {
            return writing_material_id;
        }

        public void setWriting_material_id(String writing_material_id) {
            this.writing_material_id = writing_material_id;
        }

        public void setLive_status_pic(String live_status_pic) {
            this.live_status_pic = live_status_pic;
        }


        /**
         * Homework state for one lesson: two parallel id/status pairs (one_ and two_) plus draft
         * and submission fields. Every field is a String, including is_submit and need_scan, so
         * they are compared as text and default to null.
         */
        public static class WorkStatusBean extends BaseModel<WorkStatusBean> {

            private String one_work_status;
            private String two_work_status;
            private String one_work_id;
            private String two_work_id;
            /**
             * draft_id and draft_source are separate from both id/status pairs; nothing in this
             * class ties them to either one.
             */
            private String draft_id;
            private String draft_source;
            private String is_submit;
            private String need_scan;


            public String getNeed_scan() {
                return need_scan;
            }

            public void setNeed_scan(String need_scan) {
                this.need_scan = need_scan;
            }

            public String getIs_submit() {
                return is_submit;
            }

            public void setIs_submit(String is_submit) {
                this.is_submit = is_submit;
            }

            public String getOne_work_id() {
                return one_work_id;
            }

            public void setOne_work_id(String one_work_id) {
                this.one_work_id = one_work_id;
            }

            public String getOne_work_status() {
                return one_work_status;
            }

            public void setOne_work_status(String one_work_status) {
                this.one_work_status = one_work_status;
            }

            public String getTwo_work_id() {
                return two_work_id;
            }

            public void setTwo_work_id(String two_work_id) {
                this.two_work_id = two_work_id;
            }

            public String getTwo_work_status() {
                return two_work_status;
            }

            public void setTwo_work_status(String two_work_status) {
                this.two_work_status = two_work_status;
            }

            public String getDraft_id() {
                return draft_id;
            }

            public void setDraft_id(String draft_id) {
                this.draft_id = draft_id;
            }

            public String getDraft_source() {
                return draft_source;
            }

            public void setDraft_source(String draft_source) {
                this.draft_source = draft_source;
            }
        }

        /**
         * Teacher details for a lesson: tid, name and pic, all Strings with null defaults and no
         * validation.
         */
        public static class TeacherInfoBean extends BaseModel<LiveModel> {

            private String tid;

            public String getTid() {
                return tid;
            }

            public void setTid(String tid) {
                this.tid = tid;
            }

            private String name;
            private String pic;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
