/*
 * Action name constants for play or pause, next, previous, quit and close media commands, all
 * built on one shared prefix.
 */
package service.media.contants;

public interface Actions {
    String ACTION_MEDIA_PLAY_OR_PAUSE = "com.zallalix.soundroad.ACTION_MEDIA_PLAY_OR_PAUSE";
    String ACTION_MEDIA_NEXT = "com.zallalix.soundroad.ACTION_MEDIA_NEXT";
    String ACTION_MEDIA_PREVIOUS = "com.zallalix.soundroad.ACTION_MEDIA_PREVIOUS";
    String ACTION_QUIT = "com.zallalix.soundroad.ACTION_QUIT";
    String ACTION_MEDIA_CLOSE = "com.zallalix.soundroad.ACTION_MEDIA_CLOSE";
}
