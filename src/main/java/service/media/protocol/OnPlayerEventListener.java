/*
 * Callback contract for player events: playback start, buffering percent, text and error messages,
 * and per-track change, progress, position, prepare, start, pause, completion and error, where
 * each track event passes the AudioTile concerned.
 */
package service.media.protocol;

import service.media.model.AudioTile;

public interface OnPlayerEventListener {
    void onPlayStart();

    void onBufferingUpdate(int percent);

    void onMessage(String message);

    void onTrackChanged(AudioTile info);

    void onTrackProgress(AudioTile info, int i);

    void onTrackPositionChanged(AudioTile info, int duration, int trackId);

    void onErrorMessage(String message);

    void onTrackPrepared(AudioTile info);

    void onTrackStarted(AudioTile info);

    void onTrackPaused(AudioTile info);

    void onTrackCompleted(AudioTile info);

    void onTrackError(AudioTile info);
}
