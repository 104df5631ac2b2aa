/*
 * Holds a unit's extension classes: a title and a list of ListBean entries, each with an id,
 * title, intro, picture and teacher. All accessors pass their private fields straight through, so
 * absent values stay null.
 */
package zgxt.business.member.synchron.maintab.data.model;

import java.util.List;
import service.net.model.BaseModel;

/**
 * Extension classes of a unit, under a title.
 */
public class ExtensionModel extends BaseModel<ExtensionModel> {

    private String title;
    /**
     * This may be null; getList hands back the stored list itself, and setList keeps the caller's
     * list.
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
     * One extension class.
     */
    public static class ListBean {
        /**
         * extension_id is kept as a string, exactly as received.
         */
        private String extension_id;
        private String title;
        private String intro;
        private String img;
        /**
         * This is the same teacher type used by CoursePreviewModel's rows,
         * LiveModel.ListBean.TeacherInfoBean.
         */
        private LiveModel.ListBean.TeacherInfoBean teacher_info;

        public String getExtension_id() {
            return extension_id;
        }

        public void setExtension_id(String extension_id) {
            this.extension_id = extension_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public LiveModel.ListBean.TeacherInfoBean getTeacher_info() {
            return teacher_info;
        }

        public void setTeacher_info(LiveModel.ListBean.TeacherInfoBean teacher_info) {
            this.teacher_info = teacher_info;
        }
    }
}
