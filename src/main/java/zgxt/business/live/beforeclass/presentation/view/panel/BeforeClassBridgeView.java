package zgxt.business.live.beforeclass.presentation.view.panel;

import service.web.panel.BasisView;
import service.web.panel.WebFlow;

/**
 * 包名： zgxt.business.live.beforeclass.presentation.view.panel
 * 类描述：上对请前的相关view接口
 */
public interface BeforeClassBridgeView extends BasisView, WebFlow {

  //与播放相关的Activity交互 ，主要用户当上课被禁时，在活动互动时切换视频
    void switchVideo(String kid, String cid, String ktype, String videoUrl,
                                     String title, String coverUrl, int listenTime,
                                     boolean isShowTrimMenu);
}
