/*
 * Opens a big-screen live class through LiveManager, catches the started intent and builds the
 * screen from it. It then checks the course title, the stream URI given to the video view, and the
 * back area. LiveRig.setUp prepares the shared live environment first, and a listener on event 17
 * counts live-state messages.
 */
package service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import component.event.EventDispatcher;
import component.event.EventListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import service.live.duobei.presentation.view.activity.DuobeiBigScreeenLiveActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuobeiBigScreeenLiveActivityTest {

    @Test
    public void playsTheClassStreamFullScreen() throws Exception {
        LiveRig.setUp();
        List<Object> liveStates = new ArrayList<>();
        // The cast gives the lambda its EventListener target type.
        EventDispatcher.getInstance().subscribe(17, (EventListener) event -> liveStates.add(event));
        LiveManager.getInstance().openLive(0, "big_screen_duobei", "http://cdn.example/class3.m3u8", "Class 3");
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DuobeiBigScreeenLiveActivity.class.getName(), intent.getComponent().getClassName());
        DuobeiBigScreeenLiveActivity screen = Robolectric.buildActivity(DuobeiBigScreeenLiveActivity.class, intent).setup().get();

        assertEquals("Class 3", ((TextView) screen.findViewById(R.id.landscape_course_title)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) screen.findViewById(R.id.big_screen_video));
        assertEquals("http://cdn.example/class3.m3u8", video.getVideoURIString());
        // Simulates the video becoming prepared, which must hide the loading view and fire exactly
        // one event 17.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, screen.findViewById(R.id.load).getVisibility());
        assertEquals(1, liveStates.size());

        // Tapping the back area finishes the activity.
        screen.findViewById(R.id.landscape_back_clickarea).performClick();
        assertTrue(screen.isFinishing());
    }
}
