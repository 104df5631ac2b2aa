/*
 * Lets an object attach a player watch listener.
 */
package zgxt.business.member.benefits.detail.presentation.view.contract;

import service.media.movie.video.PlayerWatchListener;

public interface WatchListenerRegistry {
    void addWatchListener(PlayerWatchListener watchListener);
}
