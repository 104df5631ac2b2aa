/*
 * Exercises PlaybackService through the PlayerController that its local binder returns, with a
 * proxy standing in for the passport service. Queue moves, play modes and speed are read through
 * the controller, its listener events and the player preferences. Engine states are simulated by
 * taking MediaPlayManager's private ExoPlayer listener by reflection and calling
 * onPlayerStateChanged on it directly.
 */
package service.media.service;

import android.app.Application;
import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import service.interfaces.IPassport;
import service.interfaces.ServiceTransfer;
import service.media.manager.MediaPlayManager;
import service.media.model.AudioTile;
import service.media.protocol.PlayerController;
import service.media.protocol.PlayerEventAdapter;
import service.media.timer.SleepTimer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaybackServiceTest {

    private static List<AudioTile> tiles(String... ids) {
        List<AudioTile> list = new ArrayList<>();
        for (String id : ids) {
            AudioTile tile = new AudioTile();
            tile.mTrackId = id;
            tile.mUrl = "http://127.0.0.1/media/" + id + ".mp3";
            list.add(tile);
        }
        return list;
    }

    private PlayerController startPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        // a signed-in user, as the passport service gives one to the player's requests
        ServiceTransfer.$().setImplClassInstance(ServiceTransfer.SERVICE_IMPL_PASSPORT, Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IPassport.class}, (p, m, a) ->
                        m.getReturnType() == String.class ? "u1" : m.getReturnType() == boolean.class ? Boolean.FALSE
                                : m.getReturnType() == int.class ? 0 : m.getReturnType() == long.class ? 0L : null));
        // The proxy above answers "u1" for every String method, false, 0 or 0L for boolean, int
        // and long methods, and null otherwise; setupService then creates the service.
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        // onBind's LocalBinder gives the controller that the tests drive.
        return ((PlaybackService.LocalBinder) service.onBind(new Intent(app, PlaybackService.class))).getService();
    }

    @Test
    public void queueOrderPlayModesAndSpeed() {
        PlayerController player = startPlayer();
        List<String> events = new ArrayList<>();
        player.addPlayerEventListener(new PlayerEventAdapter() {
            @Override
            public void onTrackChanged(AudioTile tile) {
                events.add("play " + tile.mTrackId);
            }

            @Override
            public void onBufferingUpdate(int edge) {
                events.add("edge " + edge);
            }

            @Override
            public void onErrorMessage(String reason) {
                events.add("list " + reason);
            }
        });

        // Setting the list reports its id 1000 through onErrorMessage, the first expected event.
        player.setPlaylist("1000", tiles("a", "b", "c"));
        player.playIndex(0);
        assertFalse(player.hasPrevious());
        assertTrue(player.hasNext());
        player.playIndex(2);
        assertFalse(player.hasNext());
        // no wrap-around at either end
        player.playIndex(3);
        player.playIndex(-1);
        // Out of range, index 3, past the last of three, gives edge 1 and -1 gives edge 0 through
        // onBufferingUpdate, with no track change.
        assertEquals(Arrays.asList("list 1000", "play a", "play c", "edge 1", "edge 0"), events);
        // The rejected moves left c playing.
        assertEquals("c", player.getCurrentTile().mTrackId);

        // a new page is taken only when it holds the playing track
        player.updatePlaylist("1001", tiles("x", "y"));
        // x, y does not hold the playing c, so the page is ignored and c is still last.
        assertFalse(player.hasNext());
        player.updatePlaylist("1001", tiles("c", "d"));
        // c, d holds c at index 0: it now has a next but no previous.
        assertTrue(player.hasNext());
        assertFalse(player.hasPrevious());

        // play mode: list order first, then repeat the one track
        player.switchPlayModel();
        assertEquals(MediaPlayManager.PLAY_MODEL.MODEL_NORMAL, MediaPlayManager.getInstance().getPlayModel());
        player.switchPlayModel();
        assertEquals(MediaPlayManager.PLAY_MODEL.MODEL_REPEAT, MediaPlayManager.getInstance().getPlayModel());

        // speed from 0.25 to 2, kept for the next start
        assertFalse(player.setSpeed(3f));
        assertTrue(player.setSpeed(1.5f));
        // 1.5 is written to zgxt_sp_player under key_sp_playspeed; the read defaults to 1, so
        // reading 1.5 proves the write.
        assertEquals(1.5f, SPUtils.getInstance("zgxt_sp_player").getFloat("key_sp_playspeed", 1f), 0f);
    }

    @Test
    public void stopAfterTheLastTrackLeavesTheTrackTheUserStartsLaterPlaying() throws Exception {
        PlayerController player = startPlayer();
        List<String> stopped = new ArrayList<>();
        player.addPlayerEventListener(new PlayerEventAdapter() {
            @Override
            public void onTrackCompleted(AudioTile tile) {
                stopped.add(tile.mTrackId);
            }
        });
        // List-order mode is stored before the list is set, so the end of b is the end of the
        // list, not a repeat.
        SPUtils.getInstance("zgxt_sp_player").putObject("key_sp_playModel", MediaPlayManager.PLAY_MODEL.MODEL_NORMAL);
        player.setPlaylist("1000", tiles("a", "b"));
        player.playIndex(1);
        // the sleep timer is set to stop after this track, and the last track of the list ends
        SleepTimer.getInstance().init(player, new Handler(Looper.getMainLooper()), () -> { });
        SleepTimer.getInstance().setMode("this");
        Field exo = MediaPlayManager.class.getDeclaredField("playerListener");
        exo.setAccessible(true);
        Player.EventListener engine = (Player.EventListener) exo.get(MediaPlayManager.getInstance());
        // Simulates the engine reaching the end of b while set to play.
        engine.onPlayerStateChanged(true, Player.STATE_ENDED);
        // Firing at the track end clears the timer.
        assertFalse(SleepTimer.getInstance().isTimerSet());

        // later the user starts a track: once it is ready it plays on
        stopped.clear();
        player.playIndex(0);
        // Ready with play-when-ready true; no completion may be reported, so the earlier stop does
        // not carry over to a.
        engine.onPlayerStateChanged(true, Player.STATE_READY);
        assertEquals(Collections.emptyList(), stopped);
    }

    @Test
    public void aReadyTrackOpensTheEqualizerOnThePlayersAudioSession() throws Exception {
        PlayerController player = startPlayer();
        player.setPlaylist("1000", tiles("a"));
        player.playIndex(0);
        Field exo = MediaPlayManager.class.getDeclaredField("playerListener");
        exo.setAccessible(true);
        ((Player.EventListener) exo.get(MediaPlayManager.getInstance())).onPlayerStateChanged(true, Player.STATE_READY);
        Field engine = MediaPlayManager.class.getDeclaredField("player");
        engine.setAccessible(true);
        // The engine is private, so its audio session id is read by reflection.
        int session = ((SimpleExoPlayer) engine.get(MediaPlayManager.getInstance())).getAudioSessionId();
        Intent open = null;
        // Keeps the last open-effect broadcast if several were sent.
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (AudioEffect.ACTION_OPEN_AUDIO_EFFECT_CONTROL_SESSION.equals(sent.getAction())) open = sent;
        }
        // -1 is the default for an absent extra, so an intent without the session fails here.
        assertEquals(session, open.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));
    }
}
