package service.media.protocol;

import java.util.List;

import service.media.model.AudioTile;

/**
 * Playlist side of PlayerController: contents, size, current index and event listeners.
 */
public interface PlaylistController {

    void setPlaylist(String playlistId, List<AudioTile> entries);

    void addEventListener(final OnPlayerEventListener eventListener);

    void appendToPlaylist(String foreignKey, List<AudioTile> entries);

    void removeEventListener(final OnPlayerEventListener eventListener);

    int getPlaylistSize();

    int getCurrentIndex();

}
