package service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.lanberio.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import service.live.duobei.presentation.view.activity.DuobeiBigScreeenPlaybackActivity;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;
import service.live.duobei.presentation.view.activity.DuobeiPlaybackActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveManagerTest {

    @Before
    public void setUp() throws Exception {
        LiveRig.setUp();
    }

    private Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void badLiveTypeIsReported() {
        assertEquals("直播类型LiveType错误", LiveManager.getInstance().openLive(1, "old_duobei", "r"));
        assertNull(next());
    }

    @Test
    public void initLiveSdkLoadsTheClientConfiguration() throws Exception {
        Constants.GlobalConfigure = null;
        LiveManager.getInstance().initLiveSdk(RuntimeEnvironment.getApplication());
        LiveRig.await(() -> Constants.GlobalConfigure != null);
        assertEquals(LiveRig.server.url(stubs.server.LiveEndpoints.PLAYBACK),
                Constants.GlobalConfigure.comon.PLAYBACK_URL.get(0).url);
    }
}
