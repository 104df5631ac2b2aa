package zgxt.business.live.beforeclass.presentation.view.widget;

/**
 * 包名： zgxt.business.live.beforeclass.presentation.view.widget
 * 类描述：上对请前的相关view接口
 */
public interface VideoChangeCallback {
    // 播放前详情页选中视频播放,主要用户当上课被禁时选中视频
    void videoInfo(String kid, String cid, String ktype, String videoUrl,
                   String title, String coverUrl, int listenTime,
                   boolean isShowTrimMenu);
}
