package zgxt.business.live.livedetail.presentation.view.panel;

/**
 * 包名： zgxt.business.live.livedetail.presentation.view.panel
 * 类描述：设置title上下滑动导航可见和不显示的接口处理方法
 */
public interface ShowNavigationInterface {

    //是否显示上对请详情页title
    void showNavigation(boolean flag);

    //设置上课详情页title标题
    void setTitle(String title);
}
