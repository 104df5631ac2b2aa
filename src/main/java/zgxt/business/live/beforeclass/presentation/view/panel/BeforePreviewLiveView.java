/*
 * Lets a presenter attach a player listener to a view.
 */
package zgxt.business.live.beforeclass.presentation.view.panel;

import service.media.movie.video.PlayerWatchListener;

/**
 * 包名： zgxt.business.live.beforeclass.presentation.view.panel
 * 类描述：上课前视频处理相关
 */
public interface BeforePreviewLiveView {
    /**
     * Called once from the BeforePreviewPresenter constructor.
     */
    void registPlayerWatchListener(PlayerWatchListener playerWatchListener);
}
