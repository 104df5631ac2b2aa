/*
 * Contract for opening Duobei live and playback pages from an array of live details.
 */
package service.interfaces;

/**
 * 直播
 */
public interface ILive {

    String goDuobeiLivePage(String[] liveInfos);

    String goDuobeiPlaybackPage(String[] liveInfos);
}
