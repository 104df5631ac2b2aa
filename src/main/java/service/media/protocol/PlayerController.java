/*
 * Combines the playlist, transport and state interfaces into the single type a full player
 * implements.
 */
package service.media.protocol;

public interface PlayerController extends PlaylistController, PlaybackControl, PlaybackState {
}
