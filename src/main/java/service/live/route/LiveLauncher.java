/*
 * Opens live or playback sessions from positional params, returning a status string.
 */
package service.live.route;

/**
 * 直播入口
 */
public interface LiveLauncher {
    String launchLive(String... params);

    String launchPlayback(String... params);
}
