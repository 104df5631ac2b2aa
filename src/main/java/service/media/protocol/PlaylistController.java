/*
 * Playlist-facing half of the player contract: loading or updating the track list under an id or a
 * reason string, registering and removing event listeners, and reading progress and duration.
 */
package service.media.protocol;

import java.util.List;

import service.media.model.AudioTile;

/**
 * Playlist side of PlayerController: contents, progress, duration and event listeners.
 */
public interface PlaylistController {

    void setPlaylist(String playlistId, List<AudioTile> entries);

    void addPlayerEventListener(final OnPlayerEventListener eventListener);

    void updatePlaylist(String reason, List<AudioTile> entries);

    void removePlayerEventListener(final OnPlayerEventListener eventListener);

    int getProgress();

    int getDuration();

}
