/*
 * Pairs a term id and a grade id, both kept as strings, with an int memberContentHeight for the
 * member list. All three are plain accessors; the height reads 0 and the ids read null until set.
 */
package zgxt.business.member.synchron.maintab.data.model;

import service.net.model.BaseModel;

public class GradeTermModel extends BaseModel<GradeTermModel> {

    private String term_id;
    private String grade_id;
    /**
     * 会员列表contentview高度
     */
    private int memberContentHeight;


    public String getTerm_id() {
        return term_id;
    }

    public void setTerm_id(String term_id) {
        this.term_id = term_id;
    }

    public String getGrade_id() {
        return grade_id;
    }

    public void setGrade_id(String grade_id) {
        this.grade_id = grade_id;
    }

    public int getMemberContentHeight() {
        return memberContentHeight;
    }

    public void setMemberContentHeight(int memberContentHeight) {
        this.memberContentHeight = memberContentHeight;
    }
}
