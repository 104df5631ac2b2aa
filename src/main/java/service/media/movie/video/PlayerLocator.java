/*
 * Returns the shared playlist player as the PlayerController that callers use.
 */
package service.media.movie.video;

public class PlayerLocator {
    public static PlayerController getPlayer() {
        return PlaylistPlayer.getInstance();
    }
}
