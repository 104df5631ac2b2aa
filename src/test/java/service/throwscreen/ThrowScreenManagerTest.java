/*
 * Walks ThrowScreenManager through a whole casting session against the Lelink SDK's static
 * RECEIVERS list: an empty browse, a browse that finds one receiver, connecting, playing, pausing
 * and stopping. The callback writes each event as a string so the whole sequence can be compared
 * at once, and it keeps the last found list for connectTo. Browse results arrive through the main
 * looper, so each startBrowse is followed by idle(). Teardown empties RECEIVERS so the added
 * receiver does not carry over into other tests.
 */
package service.throwscreen;

import android.app.Application;
import android.os.Looper;

import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import component.toolkit.bean.ThrowScreenSearchDetailBean;
import component.toolkit.bean.VideoEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrowScreenManagerTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Set by onSearchSuccess, and stays null until it runs or when it is handed no list.
     */
    private List<ThrowScreenSearchDetailBean> found;

    private final ThrowScreenManager.ThrowScreenCallback callback = new ThrowScreenManager.ThrowScreenCallback() {
        public void onSearchSuccess(List<ThrowScreenSearchDetailBean> devices) { found = devices; events.add("found"); }
        public void onSearchError(String msg) { events.add("searchError"); }
        public void onConnectSuccess(ThrowScreenSearchDetailBean device, VideoEntity video) { events.add("connected " + device.getName()); }
        public void onConnectError(String msg) { events.add("connectError"); }
        public void onDisconnect(String msg) { events.add("disconnected"); }
        public void onPlayStart() { events.add("playing"); }
        public void onPlayPause() { events.add("paused"); }
        public void onPlayComplete() { events.add("complete"); }
        public void onPlayError(String msg) { events.add("playError"); }
        public void onPlayExit() { events.add("exit"); }
        public void onPlayPositionUpdate(long position, long duration) { }
        public void onBrowseStart(VideoEntity video) { events.add("browse"); }
        public void onBrowseStop() { events.add("browseStop"); }
        public void onStartLoading() { events.add("loading"); }
    };

    @After
    public void tearDown() {
        LelinkSourceSDK.RECEIVERS.clear();
    }

    @Test
    public void findsNoReceiverThenCastsToTheOneOnTheNetwork() {
        ThrowScreenManager manager = ThrowScreenManager.getInstance();
        manager.setListener(callback);
        manager.connect("127.0.0.1", "code");
        VideoEntity video = new VideoEntity();
        video.setUrl("http://127.0.0.1/media/v1.mp4");

        manager.startBrowse(0, video);
        shadowOf(Looper.getMainLooper()).idle();
        // The expected events still gain "found" for this browse, so an empty search reports
        // success with a null list rather than calling onSearchError.
        assertNull(found);

        // The next browse finds whatever sits in the SDK's static list; this entry's name becomes
        // the bean name asserted below.
        LelinkSourceSDK.RECEIVERS.add(new LelinkServiceInfo("客厅电视", "192.168.1.20", "tv1"));
        manager.startBrowse(0, video);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());

        manager.connectTo(found.get(0));
        assertEquals("客厅电视", manager.getConnectedDevice().getName());
        manager.playVideo(0, true, video);
        manager.pause();
        manager.stop();
        // Stop alone produces exit, disconnected and browseStop, in that order, and afterwards no
        // device remains connected.
        assertEquals("[browse, found, browse, found, connected 客厅电视, loading, playing, paused, exit, disconnected, browseStop]",
                events.toString());
        assertNull(manager.getConnectedDevice());
    }
}
