/*
 * Drives the SleepTimer singleton on Robolectric's paused main looper against a recording proxy
 * player. It checks that a numeric mode counts down and calls stop once it runs out, while the
 * "this" mode sets no deadline and only changes the label. Idling the looper by simulated time is
 * what moves the timer forward, so no real time passes.
 */
package service.media.timer;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import service.media.protocol.PlayerController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SleepTimerTest {
    /**
     * Method names the proxy receives, in call order; the test only looks for "stop" and clears
     * the list between its two parts.
     */
    private final List<String> calls = new ArrayList<>();
    // the player the timer stops: records what it is asked, a 3-minute track playing
    private final PlayerController player = (PlayerController) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class[]{PlayerController.class}, (proxy, method, args) -> {
                calls.add(method.getName());
                // Any query returning int answers 180, so a position or duration read from the
                // player sees 180; every other call returns null.
                return method.getReturnType() == int.class ? 180 : null;
            });

    @Test
    public void countdownStopsPlaybackAndEndOfTrackWaitsForTheTrack() {
        SleepTimer timer = SleepTimer.getInstance();
        timer.init(player, new Handler(Looper.getMainLooper()), () -> { });

        // After 10 of the 15 minutes the label reads 05:00 and nothing has stopped. The next 6
        // minutes pass the 15-minute mark, so stop must have been called and the timer cleared.
        timer.setMode("15");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertTrue(timer.isTimerSet());
        assertEquals("05:00", timer.getRemainingText());
        assertFalse(calls.contains("stop"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertTrue(calls.contains("stop"));
        assertFalse(timer.isTimerSet());

        calls.clear();
        timer.setMode("this");
        assertTrue(timer.isAfterCurrent());
        assertEquals("听完本音频后", timer.getRemainingText());
        // Two simulated hours pass with no stop, since this mode is not driven by a clock
        // deadline.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(2));
        assertFalse(calls.contains("stop"));
        timer.cancel();
        assertEquals("未打开", timer.getRemainingText());
    }
}
