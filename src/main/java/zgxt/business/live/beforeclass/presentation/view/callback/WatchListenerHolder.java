/*
 * Declares a holder that accepts a player watch listener to keep.
 */
package zgxt.business.live.beforeclass.presentation.view.callback;

import service.media.movie.video.PlayerWatchListener;

/**
 * 保存集成了观察者的类
 */

public interface WatchListenerHolder {

    void setWatchListener(PlayerWatchListener watchListener);
}
