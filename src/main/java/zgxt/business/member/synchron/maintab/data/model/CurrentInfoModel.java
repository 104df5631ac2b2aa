/*
 * Holds the current-info response for a grade and term: the VIP state, a banner block, a list of
 * units with a default unit, and a list of sentences with their background picture. Nested beans
 * model the VIP info, each unit and the banner block, and the banner block nests one more bean for
 * each banner entry. Every field is stored and returned through plain accessors with no checks,
 * and setters keep the list objects they are given rather than copying them. The only state not
 * tied to a data key is the isTouch flag of each unit.
 */
package zgxt.business.member.synchron.maintab.data.model;

import java.util.List;

import service.net.model.BaseModel;

public class CurrentInfoModel extends BaseModel<CurrentInfoModel> {

    private String grade;
    private String term;
    private String str;
    private VipInfoBean vip_info;
    /**
     * An int, so it reads 0 when the data omits it; nothing here checks it against the ids in
     * unit_list.
     */
    private int default_unit;
    private BannerInfoBean banner_info;
    /**
     * Null until set, so callers have to check it before iterating.
     */
    private List<UnitListBean> unit_list;
    /**
     * Paired with nice_sentence_back_pic_info, but this class never checks one against the other,
     * so either can be present without the other.
     */
    private List<ExtractModel> nice_sentence_list;
    private ExtractBgModel nice_sentence_back_pic_info;

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public VipInfoBean getVip_info() {
        return vip_info;
    }

    public void setVip_info(VipInfoBean vip_info) {
        this.vip_info = vip_info;
    }

    public int getDefault_unit() {
        return default_unit;
    }

    public void setDefault_unit(int default_unit) {
        this.default_unit = default_unit;
    }

    public BannerInfoBean getBanner_info() {
        return banner_info;
    }

    public void setBanner_info(BannerInfoBean banner_info) {
        this.banner_info = banner_info;
    }

    public List<UnitListBean> getUnit_list() {
        return unit_list;
    }

    public void setUnit_list(List<UnitListBean> unit_list) {
        this.unit_list = unit_list;
    }

    public List<ExtractModel> getNice_sentence_list() {
        return nice_sentence_list;
    }

    public void setNice_sentence_list(List<ExtractModel> nice_sentence_list) {
        this.nice_sentence_list = nice_sentence_list;
    }

    public ExtractBgModel getNice_sentence_back_pic_info() {
        return nice_sentence_back_pic_info;
    }

    public void setNice_sentence_back_pic_info(ExtractBgModel nice_sentence_back_pic_info) {
        this.nice_sentence_back_pic_info = nice_sentence_back_pic_info;
    }

    /**
     * Nested model for vip_info; vip_status is its only int field, so it reads 0 when absent while
     * the string fields read null.
     */
    public static class VipInfoBean extends BaseModel<VipInfoBean> {

        private String vip_exp_time;
        private String vip_grade_id;
        private String vip_grade;
        private String vip_grade_name;
        /**
         * Held as an int rather than a string, unlike the other VIP fields.
         */
        private int vip_status;

        public int getVip_status() {
            return vip_status;
        }

        public void setVip_status(int vip_status) {
            this.vip_status = vip_status;
        }

        public String getVip_exp_time() {
            return vip_exp_time;
        }

        public void setVip_exp_time(String vip_exp_time) {
            this.vip_exp_time = vip_exp_time;
        }

        public String getVip_grade_id() {
            return vip_grade_id;
        }

        public void setVip_grade_id(String vip_grade_id) {
            this.vip_grade_id = vip_grade_id;
        }

        public String getVip_grade() {
            return vip_grade;
        }

        public void setVip_grade(String vip_grade) {
            this.vip_grade = vip_grade;
        }

        public String getVip_grade_name() {
            return vip_grade_name;
        }

        public void setVip_grade_name(String vip_grade_name) {
            this.vip_grade_name = vip_grade_name;
        }
    }

    /**
     * Model for each entry of unit_list; id is an int, the same type as default_unit in the outer
     * class.
     */
    public static class UnitListBean extends BaseModel<UnitListBean> {

        private int id;
        private String name;
        /**
         * Kept as a raw int; unlike CourseUnitTestModel, this bean has no isTrial helper, so
         * callers compare the value themselves.
         */
        private int is_audition;
        private int only_test;
        /**
         * Starts false and is changed through setTouch; the getter and setter follow the JavaBean
         * boolean pattern, so the property reads as touch.
         */
        private boolean isTouch = false;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIs_audition() {
            return is_audition;
        }

        public void setIs_audition(int is_audition) {
            this.is_audition = is_audition;
        }

        public int getOnly_test() {
            return only_test;
        }

        public void setOnly_test(int only_test) {
            this.only_test = only_test;
        }

        public boolean isTouch() {
            return isTouch;
        }

        public void setTouch(boolean touch) {
            isTouch = touch;
        }
    }

    /**
     * Model for banner_info: the banner area's location name, keep_time, width and height, plus
     * its entries in banner_list, which stays null until set.
     */
    public static class BannerInfoBean extends BaseModel<BannerInfoBean> {

        private String location_name;
        private int keep_time;
        /**
         * Width and height are ints, so both read 0 when the data leaves them out.
         */
        private int width;
        private int height;
        private List<BannerListBean> banner_list;

        public String getLocation_name() {
            return location_name;
        }

        public void setLocation_name(String location_name) {
            this.location_name = location_name;
        }

        public int getKeep_time() {
            return keep_time;
        }

        public void setKeep_time(int keep_time) {
            this.keep_time = keep_time;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public List<BannerListBean> getBanner_list() {
            return banner_list;
        }

        public void setBanner_list(List<BannerListBean> banner_list) {
            this.banner_list = banner_list;
        }

        /**
         * One entry of banner_list: an image url, a jump url and a check_login int, each stored
         * exactly as given.
         */
        public static class BannerListBean extends BaseModel<BannerListBean> {

            private String banner_url;
            private String jump_url;
            /**
             * An int flag whose meaning is left to callers; it reads 0 when the data omits it.
             */
            private int check_login;

            public String getBanner_url() {
                return banner_url;
            }

            public void setBanner_url(String banner_url) {
                this.banner_url = banner_url;
            }

            public String getJump_url() {
                return jump_url;
            }

            public void setJump_url(String jump_url) {
                this.jump_url = jump_url;
            }

            public int getCheck_login() {
                return check_login;
            }

            public void setCheck_login(int check_login) {
                this.check_login = check_login;
            }
        }
    }
}
