/*
 * Plays a video in VideoPlayerContainer under Robolectric: start it, accept the mobile-data tip,
 * check that the located player holds the video, then stop it. The app context and ThreadManager
 * are set up first, since the container's checks run on worker threads and answer on the main
 * looper.
 */
package service.media.movie;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import component.thread.ThreadManager;
import component.toolkit.bean.VideoEntity;
import component.toolkit.utils.App;
import service.media.R;
import service.media.movie.video.PlayerLocator;
import service.media.movie.view.VideoPlayerContainer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerContainerTest {

    @Test
    public void playsTheVideoOnceTheMobileDataTipIsAcceptedAndStopsIt() throws Exception {
        // as the app's Application does at start
        App.getInstance().app = RuntimeEnvironment.getApplication();
        // Set before the container is built, since its network check runs on a worker thread.
        ThreadManager.init(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoPlayerContainer container = new VideoPlayerContainer(activity);
        activity.setContentView(container);
        VideoEntity video = new VideoEntity();
        video.setId("v1");
        video.setUrl("http://127.0.0.1/media/v1.mp4");
        video.setSize("20M");
        // The lookup function returns this same entity for any id, so the player ends up with
        // exactly this object.
        container.initData(video, s -> video);

        container.findViewById(R.id.iv_start_play).performClick();
        TextView tips = container.findViewById(R.id.tv_wifi_tips);
        // the check runs on a worker thread, the answer on the main thread; the test device is on mobile data
        for (int i = 0; i < 100 && tips.getVisibility() != View.VISIBLE; i++) {
            // Polls up to 100 times at 20 ms, about two seconds, idling the main looper each time
            // so the posted answer can run.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The tip quotes the size 20M set on the video.
        assertEquals("非Wi-Fi环境，20M流量，点击继续播放", tips.getText().toString());

        tips.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(container.findViewById(R.id.fl_real_player));
        // assertSame: the player holds this very entity, not an equal one.
        assertSame(video, PlayerLocator.getPlayer().getCurrentVideo());

        // the page closes its video: the player is gone and nothing plays on
        assertTrue(container.stopPlay());
        assertFalse(PlayerLocator.getPlayer().isActive());
    }
}
