/*
 * Keeps two lists, the receivers found by the last browse and the receivers connected. Every
 * change is reported through one listener by calling update with a command number, a text and an
 * optional object. A browse must fill browseInfos before connect accepts a receiver, and play
 * needs at least one connected receiver. The SDK's position callback goes out through the same
 * listener.
 */
package service.throwscreen.lebo;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

import service.throwscreen.lebo.bean.MessageDeatail;

/**
 * Wrapper over the cast SDK: browse, connect and play on a receiver, each result reported to the
 * listener with the command numbers ThrowScreenManager reads (1 found, 3 browse stopped, 10
 * connected, 11 disconnected, 12 connect failed, 20 playing, 21 paused, 23 stopped, 24 seeked,
 * 25 position, 26 play error, 27 loading).
 */
public class LelinkController {
    private final String ip;
    private final String deviceCode;
    private IUIUpdateListener listener;
    /**
     * getBrowseInfos and getConnectInfos hand out copies, so callers cannot change these lists.
     */
    private final List<LelinkServiceInfo> browseInfos = new ArrayList<>();
    private final List<LelinkServiceInfo> connectInfos = new ArrayList<>();

    private LelinkController(String ip, String deviceCode) {
        this.ip = ip;
        this.deviceCode = deviceCode;
        // the receiver's position arrives as {position, duration}, as ThrowScreenManager reads it
        LelinkSourceSDK.setPlayListener((duration, position) -> update(25, "position", new long[]{position, duration}));
    }

    public static LelinkController create(String ip, String deviceCode) {
        return new LelinkController(ip, deviceCode);
    }

    public void setUpdateListener(IUIUpdateListener listener) {
        this.listener = listener;
    }

    private void update(int cmd, String text, Object obj) {
        // Events raised before setUpdateListener, including position updates, are dropped.
        if (listener != null) listener.onUpdate(cmd, new MessageDeatail(text, obj));
    }

    public void startBrowse(int mode) {
        // the search answers later, as a LAN search does
        new Handler(Looper.getMainLooper()).post(() -> {
            browseInfos.clear();
            browseInfos.addAll(LelinkSourceSDK.browse());
            // An empty result reports 3, the same number as a stopped browse, rather than 1.
            update(browseInfos.isEmpty() ? 3 : 1, "browse", null);
        });
    }

    public void stopBrowse() {
        update(3, "browse stop", null);
    }

    public List<LelinkServiceInfo> getBrowseInfos() {
        return new ArrayList<>(browseInfos);
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connectInfos);
    }

    public void connect(LelinkServiceInfo info) {
        // Only a receiver from the last browse list can be connected; any other receiver reports
        // 12 with the info as the object.
        if (!browseInfos.contains(info)) {
            update(12, "connect failed", info);
            return;
        }
        info.setConnect(true);
        // The check keeps a second connect of the same receiver from adding a duplicate entry.
        if (!connectInfos.contains(info)) connectInfos.add(info);
        update(10, "connected", info);
    }

    public void disconnect(LelinkServiceInfo info) {
        info.setConnect(false);
        connectInfos.remove(info);
        update(11, "disconnected", info);
    }

    public void removeDevice(LelinkServiceInfo info) {
        browseInfos.remove(info);
    }

    public void play(String url, int mode, String key) {
        playWithPosition(url, mode, key, 0);
    }

    public void playWithPosition(String url, int mode, String key, int position) {
        // With no connected receiver or a null url this reports 26 and returns; otherwise it
        // reports 27 and then 20.
        if (connectInfos.isEmpty() || url == null) {
            update(26, "no receiver", null);
            return;
        }
        update(27, "loading", null);
        update(20, "playing", null);
    }

    public void pause() {
        update(21, "pause", null);
    }

    public void resume() {
        update(20, "resume", null);
    }

    public void stop() {
        update(23, "stop", null);
    }

    public void seekTo(int position) {
        // The target position travels as the event text, with no object.
        update(24, String.valueOf(position), null);
    }
}
