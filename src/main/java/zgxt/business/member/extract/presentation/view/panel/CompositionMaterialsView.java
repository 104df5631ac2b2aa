package zgxt.business.member.extract.presentation.view.panel;

import zgxt.business.member.extract.data.model.CompositionMaterialsModel;

/**
 * @function:作文素材接口返回结果
 */

public interface CompositionMaterialsView {

    //作文素材接口返回数据
    void requestCompositionMaterialsSuccess(CompositionMaterialsModel model);

    //作文素材接口返回错误
    void requestCompositionMaterialsError(Exception ex);


}
