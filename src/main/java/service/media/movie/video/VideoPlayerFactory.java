/*
 * Hands out the single VideoPlayerWrapper as the app's VideoPlayer.
 */
package service.media.movie.video;

public class VideoPlayerFactory {

    public static VideoPlayer getPlayer() {
        return VideoPlayerWrapper.getInstance();
    }
}
