/*
 * Drives the Duobei live room activity under Robolectric with LiveRig's stub server and the
 * shadowed SDK. Each test starts from the room that enterRoom builds and waits to load. SDK calls
 * are then made through LiveRig.fromNative, through reflection or through the room's own views.
 * Results are read from the views, from the server's state and from ShadowDBYSDK.sent, which
 * records each outgoing call as a string starting with its kind, such as "enter:", "chat:" or
 * "answer:". LiveRig.await waits until its condition holds for results that arrive asynchronously.
 */
package service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanberio.bean.ChatBean;
import com.lanberio.bean.DrawTextBean;
import com.lanberio.callback.VideoRenderViewBind;
import com.lanberio.live.DBYSDK;
import com.lanberio.opengles.GLFrameSurface;
import com.lanberio.player.LivePlayer;
import com.lanberio.widget.PPTDraw.PPTDrawView;

import component.event.EventDispatcher;
import component.event.EventListener;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import service.live.duobei.common.ChooseButton;
import service.live.duobei.dialog.ChooseAnswerDialog;
import service.live.duobei.dialog.ChooseResultDialog;
import service.live.duobei.dialog.JudgeAnswerDialog;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

import stubs.host.ShadowDBYSDK;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DuobeiLiveActivityTest {
    private DuobeiLiveActivity room;
    /**
     * Holds one entry per event 17 since enterRoom subscribed; entering the room is expected to
     * give exactly one.
     */
    private final List<Object> liveStates = new ArrayList<>();

    @Before
    public void enterRoom() throws Exception {
        LiveRig.setUp();
        // Subscribed before the activity is built, so the connect event sent during setup is not
        // missed.
        EventDispatcher.getInstance().subscribe(17, (EventListener) event -> liveStates.add(event));
        room = Robolectric.buildActivity(DuobeiLiveActivity.class, LiveRig.roomIntent(DuobeiLiveActivity.class)).setup().get();
        // setup() returns before the room has connected; the load view going to GONE marks the end
        // of loading.
        LiveRig.await(() -> room.findViewById(R.id.load).getVisibility() == View.GONE);
    }

    /**
     * Keeps the recorded calls that start with kind, e.g. sent("chat:") keeps "chat:hello 50%" and
     * drops the "enter:" record.
     */
    private List<String> sent(String kind) {
        List<String> list = new ArrayList<>();
        for (String s : ShadowDBYSDK.sent) {
            if (s.startsWith(kind)) list.add(s);
        }
        return list;
    }

    @Test
    public void entersTheRoomWithTheAuthInfoOfTheService() {
        // The server's live.visitors state maps a room id to the list of user ids that entered it.
        assertTrue(((List<?>) ((java.util.Map<?, ?>) LiveRig.server.state.get("live.visitors")).get("jz4a1c")).contains("u42"));
        assertEquals(1, sent("enter:").size());
        assertTrue(sent("enter:").get(0).contains("\"roomId\":\"jz4a1c\""));
        // connected: the live state provider tells the app (event 17)
        assertEquals(View.GONE, room.findViewById(R.id.load).getVisibility());
        assertEquals(1, liveStates.size());
    }

    @Test
    public void aRoomTheServiceDoesNotKnowIsRefused() throws Exception {
        // Drops the enter record of the room built in enterRoom, so the check below sees only this
        // room's calls.
        ShadowDBYSDK.sent.clear();
        DuobeiLiveActivity other = Robolectric.buildActivity(DuobeiLiveActivity.class,
                LiveRig.roomIntent(DuobeiLiveActivity.class).putExtra("dby_roomid", "nosuch")).setup().get();
        // the service refuses the auth info (HTTP 404): the SDK reports the failure (150) and enters no room
        LiveRig.await(() -> other.findViewById(R.id.load).getVisibility() == View.GONE);
        assertEquals(View.GONE, other.findViewById(R.id.load).getVisibility());
        assertTrue(sent("enter:").isEmpty());
        // The server registered no visitor list for the unknown room.
        assertTrue(!((java.util.Map<?, ?>) LiveRig.server.state.get("live.visitors")).containsKey("nosuch"));
    }

    /**
     * Builds one chat message in the byte form the SDK hands over: text fields as UTF-8, the role
     * as decimal text, with a fixed timestamp and uid.
     */
    private static HashMap<String, byte[]> chat(String user, int role, String msg) {
        HashMap<String, byte[]> m = new HashMap<>();
        m.put("username", user.getBytes(StandardCharsets.UTF_8));
        m.put("role", String.valueOf(role).getBytes());
        m.put("msg", msg.getBytes(StandardCharsets.UTF_8));
        m.put("timestamp", "1700000000000".getBytes());
        m.put("uid", "t1".getBytes());
        return m;
    }

    @Test
    public void chatComesInAndGoesOut() throws Exception {
        room.findViewById(R.id.allMsg).performClick();
        ListView list = room.findViewById(R.id.chatList);
        ArrayList<HashMap<String, byte[]>> incoming = new ArrayList<>();
        // The incoming text is percent-encoded: "Good%20morning" must show as "Good morning".
        incoming.add(chat("Ms Wang", 1, "Good%20morning"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        LiveRig.fromNative("showChatMessageUserNamebyte", new Class[]{ArrayList.class, boolean.class}, incoming, false);
        LiveRig.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("Good morning", ((ChatBean) list.getAdapter().getItem(0)).getMessage());

        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // A raw "%" that is not an escape must go out and show unchanged, so sending does not
        // decode.
        room.sendChatMessage("hello 50%");
        LiveRig.await(() -> list.getAdapter().getCount() == 2);
        assertEquals(List.of("chat:hello 50%"), sent("chat:"));
        ChatBean mine = (ChatBean) list.getAdapter().getItem(1);
        assertEquals("hello 50%", mine.getMessage());
        assertTrue(mine.isMyself());
        // an empty message is refused: nothing goes out
        room.sendChatMessage("");
        // Still one: the empty message added no record.
        assertEquals(1, sent("chat:").size());
    }

    /**
     * Passes as long as the call throws nothing; there is no assertion.
     */
    @Test
    public void aStatusSetFromTheClassIsTakenWithNoWebPage() throws Exception {
        // the app registers no web callback: the SDK's forwarder must not fail on the event
        LiveRig.fromNative("clientStatusSet", new Class[]{String.class}, "{\"k\":\"handsUp\",\"v\":\"u42\"}");
    }

    @Test
    public void theStudentVideoShowsWhenItsStreamStarts() {
        room.showvideo(2);
        assertEquals(View.VISIBLE, room.findViewById(R.id.dbs_student).getVisibility());
    }

    @Test
    public void voteIsAnsweredOnce() throws Exception {
        HashMap<String, String> start = new HashMap<>();
        start.put("t", "VOTE_START");
        start.put("json", "{\"qt\":12}");
        // Starts a vote as the SDK would, with type VOTE_START; with qt 12 a four-option choice
        // dialog is expected.
        LiveRig.fromNative("clientBroadcast", new Class[]{HashMap.class}, start);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ChooseAnswerDialog && dialog.isShowing());
        LinearLayout options = dialog.findViewById(R.id.rl_answer_list);
        assertEquals(4, options.getChildCount());
        ((ChooseButton) options.getChildAt(2)).getOptionButton().performClick();
        // The third option, index 2, was selected above, so the answer carries v 2: the value is
        // the option's zero-based index.
        dialog.findViewById(R.id.rl_answer_submit).performClick();
        LiveRig.await(() -> !sent("answer:").isEmpty());
        assertEquals(List.of("answer:{\"t\":\"VOTE\",\"v\":2}"), sent("answer:"));

        // the answer button now shows the results: no second answer
        room.findViewById(R.id.ib_live_answer).performClick();
        // Once the vote is answered, the answer button opens the result dialog instead of a new
        // choice dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ChooseResultDialog);
        ShadowLooper.idleMainLooper();
        // Idling lets any queued send run before counting.
        assertEquals(1, sent("answer:").size());
    }

    @Test
    public void aTrueOrFalseVoteIsOnlySentWithAChoice() throws Exception {
        HashMap<String, String> start = new HashMap<>();
        start.put("t", "VOTE_START");
        start.put("json", "{\"qt\":30}");
        LiveRig.fromNative("clientBroadcast", new Class[]{HashMap.class}, start);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // qt 30 is expected to open the true-or-false dialog.
        assertTrue(dialog instanceof JudgeAnswerDialog && dialog.isShowing());
        // submit before a choice: refused, the dialog stays open
        dialog.findViewById(R.id.rl_answer_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ib_answer_correct).performClick();
        // With the correct button chosen, the answer goes out as v 0.
        dialog.findViewById(R.id.rl_answer_submit).performClick();
        LiveRig.await(() -> !sent("answer:").isEmpty());
        assertEquals(List.of("answer:{\"t\":\"VOTE\",\"v\":0}"), sent("answer:"));
    }

    @Test
    public void aTextOnTheBoardIsPlacedAtItsPointWhateverItsColor() throws Exception {
        LiveRig.fromNative("presentationDrawText", new Class[]{byte[].class, int.class, int.class, int.class, int.class, boolean.class},
                "Look here".getBytes(StandardCharsets.UTF_8), 100, 200, 0, 0xFF0000, false);
        PPTDrawView board = room.findViewById(com.duobei.dbysdk.R.id.ppt_drawline_view);
        // The colour 0xFF0000 came without alpha; it is stored under Color.RED, 0xFFFF0000, so
        // full alpha is added.
        LiveRig.await(() -> board.remoteTeacher.allColorsDatas.containsKey(Color.RED));
        DrawTextBean text = (DrawTextBean) board.remoteTeacher.allColorsDatas.get(Color.RED).peek().getObj();
        assertEquals("Look here", text.text);
        // x 100 is stored as 105 while y 200 stays 200: the text is shifted five to the right.
        assertEquals(105, text.fromX);
        assertEquals(200, text.fromY);
    }

    @Test
    public void aStreamOpenedTwiceBeforeItsViewIsBoundGetsTheSameHandle() throws Exception {
        // livePlayer is private; reflection reaches it to install a binder that records each
        // handle bound.
        Field player = DuobeiLiveActivity.class.getDeclaredField("livePlayer");
        player.setAccessible(true);
        List<Integer> bound = new ArrayList<>();
        ((LivePlayer) player.get(room)).setVideoRenderViewBind(new VideoRenderViewBind() {
            public GLFrameSurface bindVideoView(String uid, int handle, int roleType) {
                bound.add(handle);
                return new GLFrameSurface(room);
            }
            public void showBindVideo(GLFrameSurface surface) { }
            public void hideBindVideo(GLFrameSurface surface) { }
        });
        // initVideoPlay is private on DBYSDK; it is called twice for stream t1-0 with no data,
        // before the main looper runs the binding.
        Method open = DBYSDK.class.getDeclaredMethod("initVideoPlay", String.class, byte[].class);
        open.setAccessible(true);
        Object first = open.invoke(DBYSDK.getInstance(), "t1-0", null);
        Object second = open.invoke(DBYSDK.getInstance(), "t1-0", null);
        ShadowLooper.idleMainLooper();
        // After idling, the binder ran once, for the first handle, and the second open returned
        // that same handle.
        assertEquals(List.of(first), bound);
        assertEquals(first, second);
    }
}
