package pass.business.developmodel.presentation.view.panel;

/*********************************************************
 *   @Function: 测试请求的接口
 *
 *********************************************************/
public interface RequestDetailView {

    //返回值成功
    void onSuccess(String json);
    //返回值失败
    void onFailed(String message);
}
