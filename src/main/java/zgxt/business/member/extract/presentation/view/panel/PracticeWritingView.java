package zgxt.business.member.extract.presentation.view.panel;

import zgxt.business.member.extract.data.model.PracticeWritingAddModel;
import zgxt.business.member.extract.data.model.PracticeWritingDetailModel;

/**
 * @function: 作文批改接口返回结果
 */

public interface PracticeWritingView {

    //作文批改添加接口返回数据
    void requestPracticeWritingAddSuccess(PracticeWritingAddModel model);

    //作文批改添加接口返回错误
    void requestPracticeWritingAddError(Exception ex);

    //作文批改详情接口返回数据
    void requestPracticeWritingDetailSuccess(PracticeWritingDetailModel model);

    //作文批改详情接口返回错误
    void requestPracticeWritingDetailError(Exception ex);


}
