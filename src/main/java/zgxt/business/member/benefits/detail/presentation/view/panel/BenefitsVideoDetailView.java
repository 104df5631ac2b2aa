/*
 * Lets a video detail view accept the listener that the player reports watch events to.
 */
package zgxt.business.member.benefits.detail.presentation.view.panel;

import service.media.movie.video.PlayerWatchListener;

public interface BenefitsVideoDetailView
{
    void registPlayerWatchListener(PlayerWatchListener playerWatchListener);
}
