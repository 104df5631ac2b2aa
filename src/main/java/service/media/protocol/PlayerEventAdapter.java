/*
 * Implements every OnPlayerEventListener method with an empty body, so a listener can extend this
 * class and override only the events it needs while the rest are ignored.
 */
package service.media.protocol;

import service.media.model.AudioTile;

public class PlayerEventAdapter implements OnPlayerEventListener {
    /**
     * Any method added to OnPlayerEventListener needs a matching empty override here, or this
     * class no longer compiles, since it is not abstract.
     */
    @Override
    public void onPlayStart() {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onTrackChanged(AudioTile info) {

    }

    @Override
    public void onTrackProgress(AudioTile info, int i) {

    }

    @Override
    public void onTrackPositionChanged(AudioTile info, int duration, int trackId) {

    }

    @Override
    public void onErrorMessage(String message) {

    }

    @Override
    public void onTrackPrepared(AudioTile info) {

    }

    @Override
    public void onTrackStarted(AudioTile info) {

    }

    @Override
    public void onTrackPaused(AudioTile info) {

    }

    @Override
    public void onTrackCompleted(AudioTile info) {

    }

    @Override
    public void onTrackError(AudioTile info) {

    }
}
