/*
 * Drives video casting through a LelinkController and turns its numeric event codes into
 * ThrowScreenCallback calls. Call connect first: it creates the controller and registers
 * updateListener, and most control methods do nothing while the controller is null. After that,
 * startBrowse searches for devices, connectTo connects to a chosen one, and playVideo, pause,
 * seekTo and stop control playback. The controller's onUpdate events keep the shared flags and
 * objects in step: paused, firstBrowse, stopping, connectedDevice and currentVideo. Some events
 * also disconnect devices and stop browsing.
 */
package service.throwscreen;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import service.throwscreen.lebo.IUIUpdateListener;
import service.throwscreen.lebo.LelinkController;
import service.throwscreen.lebo.bean.MessageDeatail;
import service.throwscreen.lebo.util.ServiceMatcher;

public class ThrowScreenManager {
    private static ThrowScreenManager instance;

    private LelinkController controller;
    /**
     * Set by pause and by the pause event. Cleared by the start, loading and stop events and by
     * playVideo when it resumes. It decides whether playVideo resumes or starts new playback.
     */
    private boolean paused = false;
    /**
     * Passed unchanged to both controller play calls; nothing in this class assigns it.
     */
    private String lelinkKey = null;
    /**
     * Built when a connection succeeds and cleared on disconnect, stop and completion.
     * disconnectAll(false) uses it to pick the one device to keep.
     */
    private ThrowScreenSearchDetailBean connectedDevice;
    private VideoEntity currentVideo;
    /**
     * Decides how the browse-stop event is reported. True gives onSearchSuccess(null); false gives
     * onBrowseStop. The first search result sets it false, as does stopPlayback; startBrowse sets
     * it true.
     */
    private boolean firstBrowse = true;
    private ThrowScreenCallback listener;
    /**
     * The video given to startBrowse, handed back to the listener in onConnectSuccess.
     */
    private VideoEntity browseVideo = null;

    /**
     * Set by connectTo before it stops current playback, so the resulting stop event skips its own
     * disconnectAll. That event clears it again.
     */
    private boolean stopping = false;

    public interface ThrowScreenCallback {
        void onSearchSuccess(List<ThrowScreenSearchDetailBean> devices);

        void onSearchError(String msg);

        void onConnectSuccess(ThrowScreenSearchDetailBean device, VideoEntity browseVideo);

        void onConnectError(String msg);

        void onDisconnect(String msg);

        void onPlayStart();

        void onPlayPause();

        void onPlayComplete();

        void onPlayError(String msg);

        void onPlayExit();

        void onPlayPositionUpdate(long position, long duration);

        void onBrowseStart(VideoEntity video);

        void onBrowseStop();

        void onStartLoading();
    }

    public static ThrowScreenManager getInstance() {
        if (instance == null) {
            synchronized (ThrowScreenManager.class) {
                if (instance == null) {
                    instance = new ThrowScreenManager();
                }
            }
        }
        return instance;
    }

    /**
     * Each call creates a new controller and registers updateListener on it, replacing the
     * reference held before.
     */
    public void connect(String ip, String deviceCode) {
        this.controller = LelinkController.create(ip, deviceCode);
        controller.setUpdateListener(updateListener);
    }

    /**
     * browseVideo is stored even when no controller exists yet.
     */
    public void startBrowse(int playMode, VideoEntity video) {
        this.browseVideo = video;
        if (controller == null) return;
        // Mode mapping: 0 stays 0, 1 stays 1, 2 becomes 3, and any other value passes through
        // unchanged, e.g. 5 stays 5.
        int browserMode = playMode;
        if (playMode == 0) {
            browserMode = 0;
        } else if (playMode == 1) {
            browserMode = 1;
        } else if (playMode == 2) {
            browserMode = 3;
        }
        // firstBrowse always ends up true here. The next search result is then treated as the
        // first, and a browse stop before any result is reported as onSearchSuccess(null).
        if (!firstBrowse) {
            firstBrowse = true;
        }
        controller.startBrowse(browserMode);
        // onBrowseStart fires as soon as browsing is requested, before any device is found.
        if (listener != null) {
            listener.onBrowseStart(video);
        }

    }

    private IUIUpdateListener updateListener = new IUIUpdateListener() {


        @Override
        public void onUpdate(int cmd, final MessageDeatail deatail) {
            // Logging reads deatail.text before the switch, so every event must carry a non-null
            // deatail.
            LogUtils.e("ContentValues", "onUpdate :" + cmd + " text:" + deatail.text);
            switch (cmd) {
                case 1:
                    if (firstBrowse) {
                        firstBrowse = false;
                        LogUtils.e("ContentValues", "搜索成功");
                    }
                    // The device list is rebuilt in full from getBrowseInfos on every event,
                    // copying name, ip, uid and the connect flag. A null or empty list is sent to
                    // onSearchSuccess as an empty list, and any exception becomes onSearchError
                    // with an empty message.
                    try {
                        List<ThrowScreenSearchDetailBean> detailBeans = new ArrayList<>();
                        List<LelinkServiceInfo> serviceInfos = controller.getBrowseInfos();
                        if (serviceInfos != null && serviceInfos.size() > 0) {
                            for (int i = 0; i < serviceInfos.size(); i++) {
                                LelinkServiceInfo serviceInfo = serviceInfos.get(i);
                                ThrowScreenSearchDetailBean newBean = new ThrowScreenSearchDetailBean();
                                newBean.setName(serviceInfo.getName());
                                newBean.setIp(serviceInfo.getIp());
                                newBean.setUid(serviceInfo.getUid());
                                newBean.setConnect(serviceInfo.isConnect());
                                detailBeans.add(newBean);
                            }
                        }
                        if (listener != null) {
                            listener.onSearchSuccess(detailBeans);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (listener != null) {
                            listener.onSearchError("");
                        }
                    }
                    break;
                case 10:
                    LogUtils.e("ContentValues", "ToastUtil " + deatail.text);
                    // deatail.obj must hold a LelinkServiceInfo here. connectedDevice is only
                    // built when a listener is set.
                    LelinkServiceInfo info = (LelinkServiceInfo) deatail.obj;
                    if (listener != null) {
                        connectedDevice = new ThrowScreenSearchDetailBean();
                        connectedDevice.setName(info.getName());
                        connectedDevice.setUid(info.getUid());
                        connectedDevice.setIp(info.getIp());
                        connectedDevice.setConnect(info.isConnect());
                        listener.onConnectSuccess(connectedDevice, browseVideo);
                    }
                    break;
                case 11:
                    // Same cast as the connect case; getName needs obj to be non-null.
                    info = (LelinkServiceInfo) deatail.obj;
                    LogUtils.e("ContentValues", "连接断开 :  " + deatail.text + "--" + info.getName());
                    connectedDevice = null;
                    if (listener != null) {
                        listener.onDisconnect(deatail.text);
                    }
                    break;
                case 12:
                    LogUtils.e("ContentValues", "ToastUtil " + deatail.text);
                    if (listener != null) {
                        listener.onConnectError(deatail.text);
                    }
                    break;
                case 21:
                    LogUtils.e("ContentValues", "callback pause");
                    if (currentVideo != null) {
                        // 只有获取到了当前视频的信息才能操作暂停
                        paused = true;
                        if (listener != null) {
                            listener.onPlayPause();
                        }
                    }

                    break;
                case 20:
                    paused = false;
                    LogUtils.e("ContentValues", "ToastUtil 开始播放");
                    if (listener != null) {
                        listener.onPlayStart();
                    }
                    break;
                case 27:
                    paused = false;
                    LogUtils.e("ContentValues", "ToastUtil 开始加载");
                    if (listener != null) {
                        listener.onStartLoading();
                    }
                    break;

                case 23:
                    LogUtils.e("ContentValues", "STATE_STOP 播放结束");
                    // When connectTo caused this stop, stopping is true and disconnectAll is
                    // skipped, because connectTo disconnects everything itself before connecting
                    // the new device.
                    paused = false;
                    connectedDevice = null;
                    if (listener != null && controller != null) {
                        listener.onPlayExit();
                    }
                    if (!stopping) {
                        disconnectAll(true);
                    }
                    stopping = false;
                    // Stops browsing as well, and sets firstBrowse false.
                    stopPlayback();
                    break;
                case 22:
                    LogUtils.e("ContentValues", "ToastUtil 播放完成");
                    if (listener != null) {
                        listener.onPlayComplete();
                    }
                    // Clearing the video and device state means the next playVideo must supply a
                    // new video. Everything is then disconnected and browsing stops.
                    connectedDevice = null;
                    currentVideo = null;
                    browseVideo = null;
                    //清空所有设备
                    disconnectAll(true);
                    stopPlayback();
                    break;
                case 28:
                    LogUtils.e("ContentValues", "input screencode");
                    break;
                case 29:
                    LogUtils.e("ContentValues", "unsupport relevance data");
                    break;
                case 26:
                    //当前视频置为null
                    currentVideo = null;
                    LogUtils.e("ContentValues", "callback error:" + deatail.text);
                    if (listener != null) {
                        listener.onPlayError(deatail.text);
                    }
                    disconnectAll(true);

                    break;
                case 24:
                    LogUtils.e("ContentValues", "callback seek:" + deatail.text);
                    break;
                case 25:
                    // deatail.obj is a long array: position at index 0, duration at index 1.
                    long[] positions = (long[]) deatail.obj;
                    long position = positions[0];
                    long duration = positions[1];
                    if (listener != null) {
                        listener.onPlayPositionUpdate(position, duration);
                    }
                    break;
                case 2:
                    if (listener != null) {
                        listener.onSearchError("Auth错误");
                    }
                    break;
                case 3:
                    LogUtils.e("isFirstBrowse :  ", "" + firstBrowse);
                    // firstBrowse is still true only when browsing stopped before any search
                    // result. The listener then gets a null list and must handle it.
                    if (firstBrowse) {
                        if (listener != null) {
                            listener.onSearchSuccess(null);
                        }
                    } else {
                        LogUtils.e("ContentValues", "onBrowseStop");
                         if (listener != null) {
                            listener.onBrowseStop();
                        }
                    }
                    break;
            }
        }
    };



    /**
     * Only stops device browsing. Setting firstBrowse false makes a later browse-stop event arrive
     * as onBrowseStop.
     */
    public void stopPlayback() {
        if (controller != null) {
            firstBrowse = false;
            controller.stopBrowse();
        }
    }

    public void connectTo(ThrowScreenSearchDetailBean selectedDevice) {
        if (controller != null) {
            if (controller.getConnectInfos() != null && controller.getConnectInfos().size() > 0) {
                // stopping is set before controller.stop so the resulting stop event does not
                // repeat disconnectAll.
                stopping = true;
                controller.stop();
                //断开全部
                disconnectAll(true);
            }

            // connect is called on every browsed device that ServiceMatcher pairs with the
            // selection, so two matches cause two connect calls.
            List<LelinkServiceInfo> devices = controller.getBrowseInfos();
            for (LelinkServiceInfo temp : devices) {
                if (ServiceMatcher.matches(selectedDevice, temp)) {
                    controller.connect(temp);
                }
            }
        }
    }

    public void disconnectDevice(LelinkServiceInfo info) {
        if (controller != null) {
            // The device is disconnected first, then removed from the controller.
            controller.disconnect(info);
            controller.removeDevice(info);
        }
    }

    /**
     * isExit 为 true 时断开全部设备，否则只保留当前连接的设备
     *
     * @param isExit
     */
    public void disconnectAll(boolean isExit) {
        // With isExit false and no connectedDevice, this returns without disconnecting anything.
        if (controller == null) return;
        List<LelinkServiceInfo> connectInfos = controller.getConnectInfos();
        if (connectInfos != null && connectInfos.size() > 0) {
            if (isExit) {
                Iterator<LelinkServiceInfo> iterator = connectInfos.iterator();
                while (iterator.hasNext()) {
                    disconnectDevice(iterator.next());
                }
                connectedDevice = null;
            } else {
                if (connectedDevice == null) return;
                Iterator<LelinkServiceInfo> iterator = connectInfos.iterator();
                while (iterator.hasNext()) {
                    LelinkServiceInfo next = iterator.next();
                    if (!ServiceMatcher.matches(connectedDevice, next)) {
                        disconnectDevice(next);
                    }
                }
            }
        }
    }

    /**
     * currentVideo is recorded before the connection check, so it is set even when no device is
     * connected.
     */
    public void playVideo(int playMode, boolean isDlna, VideoEntity video) {
        if (controller == null) return;
        this.currentVideo = video;
        List<LelinkServiceInfo> connectInfos = controller.getConnectInfos();
        if (connectInfos == null || connectInfos.isEmpty()) return;
        // While paused, this resumes the existing playback and ignores the video passed in.
        if (paused) {
            paused = false;
            controller.resume();
            return;
        }
        // Mode mapping: 1 becomes 101, 2 becomes 102, 3 becomes 103, and any other value, e.g. 0,
        // gives 2.
        int relevancyMode = 2;
        if (playMode == 1) {
            relevancyMode = 101;
        } else if (playMode == 2) {
            relevancyMode = 102;
        } else if (playMode == 3) {
            relevancyMode = 103;
        }
        // A DLNA device is sent the URL alone. Otherwise the video's play position is cast to int
        // and passed as the start point.
        if (isDlna) {
            controller.play(video.getUrl(), relevancyMode, lelinkKey);
        } else {
            controller.playWithPosition(video.getUrl(), relevancyMode, lelinkKey, (int) video.getPlayPosition());
        }

    }

    public VideoEntity getCurrentVideo() {
        return currentVideo;
    }

    public ThrowScreenSearchDetailBean getConnectedDevice() {
        return connectedDevice;
    }

    public void pause() {
        // Needs at least one connected device. paused is set before the controller is asked to
        // pause.
        if (controller == null || controller.getConnectInfos() == null || controller.getConnectInfos().isEmpty()) return;
        paused = true;
        controller.pause();
    }

    public void togglePause() {
        if (controller == null) return;
        // When not paused, this goes through pause, which applies the connection checks.
        if (paused) {
            controller.resume();
        } else {
            pause();
        }
    }

    public boolean isPlaying() {
        // Reads only the paused flag, so it returns true before any video has played.
        return !paused;
    }

    public void stop() {
        LogUtils.e("click  stop");
        if (controller == null || controller.getConnectInfos() == null || controller.getConnectInfos().isEmpty()) return;
        // No state changes here; cleanup runs when the controller reports the stop event.
        controller.stop();
    }

    public void seekTo(int position) {
        // Forwarded without checking for a connected device.
        if (controller != null) controller.seekTo(position);
    }

    public void setListener(ThrowScreenCallback listener) {
        // Only one listener is held, and a new one replaces it. Null is accepted because every
        // callback is guarded.
        this.listener = listener;
    }
}
