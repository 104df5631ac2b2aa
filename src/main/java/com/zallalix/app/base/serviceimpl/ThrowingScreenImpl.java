/*
 * Adapts the throw-screen service interface onto two singletons: playback, connection and device
 * calls go to ThrowScreenManager, while orientation, landscape dialog and window calls go to
 * ThrowScreenViewManager. The only state kept here is the listener list. Each call to
 * addOnThrowingScreenListener hands the manager a fresh callback that relays every manager event
 * to the list's listeners, in the order they were added. Removing a listener only drops it from
 * the list; the installed callback keeps relaying to whoever remains, or to no one if the list is
 * empty.
 */
package com.zallalix.app.base.serviceimpl;

import android.app.Activity;
import android.view.ViewGroup;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;

import java.util.ArrayList;
import java.util.List;

import service.interfaces.zgxt.IThrowScreenService;
import service.throwscreen.ThrowScreenManager;
import service.tsui.view.ThrowScreenViewManager;

public class ThrowingScreenImpl implements IThrowScreenService {

  /**
   * Registration order is call order. A listener stays subscribed until
   * removeOnThrowingScreenListener.
   */
  private ArrayList<OnThrowingScreenListener> throwingScreenListeners =
      new ArrayList<OnThrowingScreenListener>();

  /**
   * Passes resId and entity to the manager unchanged; any progress is reported later through
   * onBrowseStart and the other callback events relayed below.
   */
  @Override public void startBrowse(int resId, VideoEntity entity) {
    ThrowScreenManager.getInstance().startBrowse(resId, entity);
  }

  @Override public void changeOrientation(Activity activity, ViewGroup viewGroup, boolean isPhone) {
    ThrowScreenViewManager.getInstance().changeOrientation(activity, viewGroup, isPhone);
  }

  /**
   * The boolean comes straight from the view manager, with nothing added here.
   */
  @Override public boolean changeOrientationByBackPress(Activity activity) {
    return ThrowScreenViewManager.getInstance().changeOrientationByBackPress(activity);
  }

  /**
   * Calls the same manager stop() as stop(), so closing the window and stopping have the same
   * effect through this class.
   */
  @Override public void closeThrowScreenWindow() {
    ThrowScreenManager.getInstance().stop();
  }

  /**
   * Uses stopPlayback rather than stop, unlike closeThrowScreenWindow and stop.
   */
  @Override public void stopBrowse() {
    ThrowScreenManager.getInstance().stopPlayback();
  }

  @Override public void connect(ThrowScreenSearchDetailBean deviceData) {
    ThrowScreenManager.getInstance().connectTo(deviceData);
  }

  /**
   * The click flag is passed as is, letting the manager tell a disconnect the user asked for apart
   * from other disconnects.
   */
  @Override public void disConnect(boolean isClickDisconnect) {
    ThrowScreenManager.getInstance().disconnectAll(isClickDisconnect);
  }

  @Override public void play(int position, boolean nextNormalEp, VideoEntity entity) {
    ThrowScreenManager.getInstance().playVideo(position, nextNormalEp, entity);
  }

  @Override public void pause() {
    ThrowScreenManager.getInstance().pause();
  }

  /**
   * Toggling is done by the manager, so this class never needs to check isPlaying first.
   */
  @Override public void playOrPause() {
    ThrowScreenManager.getInstance().togglePause();
  }

  @Override public boolean isPlaying() {
    return ThrowScreenManager.getInstance().isPlaying();
  }

  @Override public void stop() {
    ThrowScreenManager.getInstance().stop();
  }

  @Override public void seekTo(int currentPosition) {
    ThrowScreenManager.getInstance().seekTo(currentPosition);
  }

  @Override public ThrowScreenSearchDetailBean getConnectDeviceData() {
    return ThrowScreenManager.getInstance().getConnectedDevice();
  }

  @Override
  public VideoEntity getThrowScreenVideoEntity() {
    return ThrowScreenManager.getInstance().getCurrentVideo();
  }

  @Override public void dismissLandscapeListDialog() {
    ThrowScreenViewManager.getInstance().dismissLandscapeListDialog();
  }

  @Override
  public void addOnThrowingScreenListener(
	  OnThrowingScreenListener onThrowingScreenListener
  ) {
    // contains compares with equals, so adding the same listener twice still gets it each event
    // only once; the callback below is installed again on every call, duplicate or not.
    if(!throwingScreenListeners.contains(onThrowingScreenListener)){
      throwingScreenListeners.add(onThrowingScreenListener);
    }

    // Forward every manager callback to all registered listeners
    ThrowScreenManager.getInstance().setListener(new ThrowScreenManager.ThrowScreenCallback() {
      // Each event loops by index over the live list and reads size() on every pass. A listener
      // added during dispatch is called in the same pass, and one removed during dispatch shifts
      // the later listeners down by one index.
      @Override public void onBrowseStart(VideoEntity entity) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onBrowseStart(entity);
        }
      }

      // Every listener receives the same list reference from the manager.
      @Override public void onSearchSuccess(List<ThrowScreenSearchDetailBean> deviceDatas) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onSearchSuccess(deviceDatas);
        }
      }

      @Override public void onBrowseStop() {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onBrowseStop();
        }
      }

      @Override public void onSearchError(String errorContent) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onSearchError(errorContent);
        }
      }

      @Override
      public void onConnectSuccess(ThrowScreenSearchDetailBean deviceData, VideoEntity entity) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onConnectSuccess(deviceData, entity);
        }
      }

      @Override public void onConnectError(String errorMsg) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onConnectError(errorMsg);
        }
      }

      @Override public void onDisconnect(String msg) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onDisconnect(msg);
        }
      }

      @Override public void onStartLoading() {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onStartLoading();
        }
      }

      @Override public void onPlayStart() {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onPlayStart();
        }
      }

      @Override public void onPlayPause() {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onPlayPause();
        }
      }

      @Override public void onPlayExit() {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onPlayExit();
        }
      }

      @Override public void onPlayError(String msg) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onPlayError(msg);
        }
      }

      @Override public void onPlayComplete() {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onPlayComplete();
        }
      }

      // position and max reach each listener exactly as the manager reported them, with no scaling
      // or bounds check.
      @Override public void onPlayPositionUpdate(long position, long max) {
        for(int i = 0; i < throwingScreenListeners.size(); i++){
          throwingScreenListeners.get(i).onPlayPositionUpdate(position, max);
        }
      }
    });
  }

  @Override
  public void removeOnThrowingScreenListener(OnThrowingScreenListener onThrowingScreenListener) {
    // Removes the first equal entry and does nothing if the listener is absent; the manager
    // callback stays installed.
    throwingScreenListeners.remove(onThrowingScreenListener);
  }

  /**
   * Goes to the view manager, not ThrowScreenManager, so it is a separate path from stop() and
   * closeThrowScreenWindow().
   */
  @Override public void stopThrowScreen() {
    ThrowScreenViewManager.getInstance().stopThrowScreen();
  }
}
