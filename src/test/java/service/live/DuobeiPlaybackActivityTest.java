package service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import service.live.duobei.presentation.view.activity.DuobeiPlaybackActivity;

import stubs.host.ShadowDBYSDK;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuobeiPlaybackActivityTest {
    private DuobeiPlaybackActivity screen;

    @Before
    public void open() throws Exception {
        LiveRig.setUp();
        screen = Robolectric.buildActivity(DuobeiPlaybackActivity.class, LiveRig.roomIntent(DuobeiPlaybackActivity.class)).setup().get();
    }

    /**
     * Filters the shadow's command log by prefix and keeps the order, so a check sees only one
     * kind of command; an empty list means nothing of that kind has been sent yet.
     */
    private List<String> sent(String kind) {
        List<String> list = new ArrayList<>();
        for (String s : ShadowDBYSDK.sent) {
            if (s.startsWith(kind)) list.add(s);
        }
        return list;
    }

    @Test
    public void playbackLoadsTheRecordedClassAndSeeks() throws Exception {
        screen.findViewById(R.id.clickarea_portrait_control).performClick();
        // The load can finish on the SDK's own threads, so both the sent command and the hidden
        // spinner are polled rather than checked once.
        LiveRig.await(() -> !sent("playback:").isEmpty() && screen.findViewById(R.id.load).getVisibility() == View.GONE);
        // the recorded class was downloaded from the service and handed to the player, which connected
        assertEquals(View.GONE, screen.findViewById(R.id.load).getVisibility());
        assertTrue(LiveRig.server.calls.contains(stubs.server.LiveEndpoints.PLAYBACK + "/jz4a1c/playback.dat"));
        // Exactly one playback command is sent, and it names the room's folder under the playback
        // host, not the .dat file itself.
        assertEquals(List.of("playback:" + LiveRig.server.url(stubs.server.LiveEndpoints.PLAYBACK) + "/jz4a1c/"), sent("playback:"));

        // 600000 ms is ten minutes, hence 00:10:00 on the total-time label.
        LiveRig.fromNative("totalTimeCallBack", new Class[]{long.class}, 600000L);
        LiveRig.await(() -> "00:10:00".contentEquals(((TextView) screen.findViewById(R.id.portrait_total_time)).getText()));
        assertEquals("00:10:00", ((TextView) screen.findViewById(R.id.portrait_total_time)).getText().toString());

        SeekBar bar = screen.findViewById(R.id.portrait_seekBar);
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(250);
        // The seek is sent only on stop-tracking; progress 250 must come out as 300000 ms, half of
        // the 600000 ms length.
        drag.onStopTrackingTouch(bar);
        LiveRig.await(() -> !sent("seek:").isEmpty());
        assertEquals(List.of("seek:300000"), sent("seek:"));
    }
}
