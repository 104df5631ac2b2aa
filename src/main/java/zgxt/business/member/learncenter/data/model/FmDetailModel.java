/*
 * Response model bundling the FM info, share data, question section and lecture section of one
 * detail page.
 */
package zgxt.business.member.learncenter.data.model;

import service.net.model.BaseModel;

public class FmDetailModel extends BaseModel<FmDetailModel> {

    public FmInfoBean fm_info;
    public ShareEntity share_info;
    public QuestionInfoBean question_info;
    public FmLectureInfoBean fm_lecture_info;
}
