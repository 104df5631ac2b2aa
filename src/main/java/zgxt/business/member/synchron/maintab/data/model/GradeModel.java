/*
 * Carries two choice lists, grades and terms, where each entry has an id, a display name and a
 * selected flag. The lists and flags are plain fields with no checks. Nothing here keeps exactly
 * one entry selected, so whoever marks an entry must clear the flag on the others. Grade and term
 * selections are tracked apart, through touch and termTouch.
 */
package zgxt.business.member.synchron.maintab.data.model;

import java.util.List;
import service.net.model.BaseModel;

/**
 * Grades and terms to choose from; touch marks the selected entry.
 */
public class GradeModel extends BaseModel<GradeModel> {

    /**
     * Null until set. The getter returns this same list object, so changes made through it show in
     * the model.
     */
    private List<GradesListBean> grades_list;
    /**
     * Same as grades_list: null until set, and the list object itself is handed out.
     */
    private List<TermListBean> term_list;

    public List<GradesListBean> getGrades_list() {
        return grades_list;
    }

    public void setGrades_list(List<GradesListBean> grades_list) {
        this.grades_list = grades_list;
    }

    public List<TermListBean> getTerm_list() {
        return term_list;
    }

    public void setTerm_list(List<TermListBean> term_list) {
        this.term_list = term_list;
    }

    /**
     * One grade.
     */
    public static class GradesListBean {
        private String grade_id;
        private String grade_name;
        /**
         * False until setTouch(true), so a freshly built entry starts unselected.
         */
        private boolean touch;

        public String getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(String grade_id) {
            this.grade_id = grade_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public boolean isTouch() {
            return touch;
        }

        public void setTouch(boolean touch) {
            this.touch = touch;
        }
    }

    /**
     * One term.
     */
    public static class TermListBean {
        private String term_id;
        private String term_name;
        /**
         * Kept apart from GradesListBean.touch, so a term and a grade can each be marked at once.
         */
        private boolean termTouch;

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }

        public String getTerm_name() {
            return term_name;
        }

        public void setTerm_name(String term_name) {
            this.term_name = term_name;
        }

        public boolean isTermTouch() {
            return termTouch;
        }

        public void setTermTouch(boolean termTouch) {
            this.termTouch = termTouch;
        }
    }
}
