/*
 * Adapts the video player service onto two back ends: state queries and play/pause go to the
 * player returned by PlayerLocator.getPlayer(), while stopping, landscape start, orientation and
 * window closing go to static VideoPlayerUtil helpers. The player is looked up again on every
 * call, so nothing is held here.
 */
package com.zallalix.app.base.serviceimpl;

import android.app.Activity;
import android.view.ViewGroup;

import component.toolkit.bean.VideoEntity;

import service.interfaces.zgxt.IVideoPlayerService;
import service.media.movie.video.PlayerLocator;
import service.media.movie.view.VideoPlayerUtil;

public class VideoPlayerImpl implements IVideoPlayerService {

  @Override public VideoEntity getPlayingVideoEntity() {
    return PlayerLocator.getPlayer().getCurrentVideo();
  }

  @Override public boolean isPlaying() {
    // "Playing" is the player's isActive state.
    return PlayerLocator.getPlayer().isActive();
  }

  @Override public boolean isPause() {
    // "Paused" is the player's isWaiting state.
    return PlayerLocator.getPlayer().isWaiting();
  }

  @Override public void stopPlayer() {
    // Stopping goes through VideoPlayerUtil instead of the located player.
    VideoPlayerUtil.stopPlay();
  }

  @Override public void pause() {
    PlayerLocator.getPlayer().pause();
  }

  @Override public void playOrPause() {
    PlayerLocator.getPlayer().togglePlayPause();
  }

  @Override public void updateVideoEntity(VideoEntity entity) {
    // Updating the entity calls the player's addVideo.
    PlayerLocator.getPlayer().addVideo(entity);
  }

  @Override
  public void startVideoScreenByLandscape(
      Activity activity, ViewGroup viewGroup, VideoEntity entity
  ) {
    VideoPlayerUtil.startVideoScreenByLandscape(activity, viewGroup, entity);
  }

  @Override public void changeOrientation(
      Activity activity, ViewGroup viewGroup, boolean isPhone
  ) {
    VideoPlayerUtil.changeOrientation(activity, viewGroup, isPhone);
  }

  @Override public boolean changeOrientationByBackPress(Activity activity) {
    return VideoPlayerUtil.changeOrientationByBackPress(activity);
  }

  @Override public void closeVideoWindow(Activity activity) {
    VideoPlayerUtil.closeVideoWindow(activity);
  }
}
