/*
 * End-to-end Robolectric tests of the audio player module. setUp registers the app's service,
 * component and business implementations by class name, clears the player singletons and the
 * cached user center, and binds a real PlaybackService for bindService calls. It then routes
 * network hosts to a LocalServer and signs in a non-VIP parent through the passport REST API.
 * openFromMiniPlayer starts chapter c100-2 and opens PlayActivity on it, stream feeds ExoPlayer
 * state changes through MediaPlayManager's private listener, and settle alternates real sleeps
 * with main-looper idling. tearDown signs out, stops the server and resets passport and preference
 * caches for the next test.
 */
package zgxt.business.mediaplay;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.routes.RouteTables;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alvobex.passport.PassportSdk;
import com.alvobex.passport.base.serviceimpl.BaseApiImpl;
import com.alvobex.passport.constants.ControlConstans;
import com.alvobex.passport.data.model.UserDetailBean;
import com.alvobex.passport.data.net.RestApi;
import com.alvobex.passport.data.net.RestApiImpl;

import java.lang.reflect.Field;
import java.util.Map;
import java.time.Duration;

import business.interfaces.BusinessTransfer;
import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;
import component.route.AppRouterManager;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import pass.uniform.custom.constants.LoginPanelConstants;
import service.database.DBManager;
import service.database.DaoSession;
import service.speech.SpeechManager;
import uniform.custom.bean.TeacherEntity;
import zgxt.business.mediaplay.audio.play.data.dao.TeacherEntityDao;
import zgxt.business.mediaplay.audio.play.presentation.view.widget.CustomSeekBar;
import service.interfaces.ServiceTransfer;
import service.interfaces.zgxt.ZgxtServiceTransfer;
import service.passport.PassportManager;
import service.share.ShareManager;
import service.share.ShareTest;
import service.media.manager.MediaPlayManager;
import service.media.service.PlaybackService;
import stubs.server.LocalServer;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.lockplay.presentation.view.activity.LockActivity;
import zgxt.business.mediaplay.audio.play.presentation.view.activity.PlayActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlayActivityTest {
    private LocalServer server;
    private PlaybackService service;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        ThreadManager.init(app);
        // The database name and its helper class are registered before any DAO is used. The
        // history test reads TeacherEntityDao from this same database.
        DBManager.getInstance().setDatabase("zgxt_android.db", "com.zallalix.app.base.db.ZgxtSQLiteOpenHelper");
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        // as ZgxtAppProxy registers them
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        ServiceTransfer.$().setImplClassName(ServiceTransfer.SERVICE_IMPL_PASSPORT, "com.zallalix.app.base.serviceimpl.PassportImpl");
        ZgxtServiceTransfer.$().setImplClassName(ZgxtServiceTransfer.SERVICE_IMPL_SPEECH, "com.zallalix.app.base.serviceimpl.SpeechImpl");
        BusinessTransfer.$().setImpl(BusinessTransfer.BUSINESS_IMPL_USERCENTER, "com.zallalix.app.base.businessimpl.UserCenterImpl");
        BusinessTransfer.$().setImpl(BusinessTransfer.BUSINESS_IMPL_PLAYER, "com.zallalix.app.base.businessimpl.PlayerImpl");
        BusinessTransfer.$().setImpl("flowRemind", "com.zallalix.app.base.businessimpl.FlowRemindImpl");
        // a fresh player: the singletons of the earlier tests in this JVM are dropped
        dropSingletons();
        // Clearing BusinessTransfer's userCenter field drops a user center kept from an earlier
        // test, so the VIP check below cannot see an old user.
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), null);
        // the playback service, as the system binds it
        service = Robolectric.setupService(PlaybackService.class);
        // The binder from onBind is handed to the shadow, so a bindService call for
        // PlaybackService connects to this same service instance. The background test later reads
        // its foreground notification.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.onBind(new Intent(app, PlaybackService.class)));
        server = LocalServer.start();
        // the passport's host, as this run fixed it, goes to this server too
        Map<String, Object> hosts = server.proxyMap();
        // putIfAbsent leaves alone any mapping the server map already has for this key. The key is
        // whatever BaseApiImpl builds for an empty path, mapped to the server's passport path.
        hosts.putIfAbsent(new BaseApiImpl().buildUrl(""), server.url(LocalServer.PASSPORT));
        OkHttpUtil.getInstance().setProxy(hosts);
        // a parent signs in with a password, as the login screen does it; no VIP is granted
        new RestApiImpl().requestLoginForQuick("13800000001", LoginPanelConstants.LOGIN_TYPE_FOR_ACCOUNT, "abc123", "86",
                new RestApi.LoginForQuickCallback() {
                    @Override
                    public void requestForQuickSuccess(UserDetailBean user) {
                        ControlConstans.loginSuccess(null, user, "13800000001");
                    }

                    @Override
                    public void onError(Exception e) {
                        throw new AssertionError(e);
                    }
                });
        // Waits up to 10 settles for the login to finish. Each settle is about 1 s of real time
        // and 4 s of looper time. The isLogin assertion then reports a login that never finished.
        for (int i = 0; i < 10 && !PassportManager.getInstance().isLogin(); i++) {
            settle();
        }
        assertTrue(PassportManager.getInstance().isLogin());
        // No VIP is granted, so the audition test below runs as a non-VIP listener.
        assertFalse(BusinessTransfer.$().getUserCenter().isVip());
    }

    private static void dropSingletons() throws Exception {
        // Nulling the static instance field of each class removes the object an earlier test in
        // this JVM left there.
        for (Class<?> single : new Class<?>[]{PlaybackManager.class, MediaPlayManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    @After
    public void tearDown() throws Exception {
        ControlConstans.loginOut();
        server.stop();
        // hasInit is set back to false so the SDK counts as uninitialised for the next setUp's
        // init call.
        PassportSdk.hasInit = false;
        // The SPUtils cache is emptied so preference objects tied to this test's application are
        // not reused by the next one.
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    private static void settle() throws InterruptedException {
        // Twenty rounds of 50 ms real sleep and 200 ms of looper time: about 1 s of wall time and
        // 4 s of simulated main-thread time per call.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /** What ExoPlayer tells the engine when the stream is buffered and plays, or ends (no stream is served here). */
    private static void stream(int state) throws Exception {
        // playerListener is private, so it is read by reflection from the current
        // MediaPlayManager. playWhenReady is always true here, and only the state changes.
        Field exo = MediaPlayManager.class.getDeclaredField("playerListener");
        exo.setAccessible(true);
        ((Player.EventListener) exo.get(MediaPlayManager.getInstance())).onPlayerStateChanged(true, state);
        // settle lets the engine react, for example with notifications or track changes, before
        // the caller asserts.
        settle();
    }

    private ActivityController<PlayActivity> openFromMiniPlayer() throws Exception {
        // the player API binds the playback service for the course (PlayerImpl.playColumn)
        PlaybackManager.getInstance().playChapter("c100", "c100-2");
        settle();
        // The player must exist before the screen opens, so the screen is checked against a
        // chapter that is already playing.
        assertNotNull(PlaybackManager.getInstance().getPlayer());
        // the mini player opens /player/page with the last course (QuickPlayView)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("courseId", "c100").putExtra("chapterId", "c100-2").putExtra("sourceType", 0);
        // setup() runs create, start and resume. settle then lets network answers from the
        // LocalServer reach the screen.
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void miniPlayerOpensThePlayScreenWhichPlaysTheChapterThroughTheService() throws Exception {
        PlayActivity activity = openFromMiniPlayer().get();
        // The server's call log is the failure message. A course/fm/class request in it shows that
        // the screen fetched the course.
        assertTrue(server.calls.toString(), server.calls.toString().contains("course/fm/class"));
        assertEquals("c100-2", PlaybackManager.getInstance().getPlayer().getCurrentTile().mTrackId);
        assertEquals("亡羊补牢", ((TextView) activity.findViewById(R.id.marqueeView)).getText().toString());
    }

    @Test
    public void playbackGoesOnInTheBackgroundWithItsNotificationAndHeadsetButtons() throws Exception {
        // The screen is paused, stopped and destroyed first, so the notification and headset
        // checks show playback outliving the activity.
        openFromMiniPlayer().pause().stop().destroy();
        stream(Player.STATE_READY);
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1 is the one checked, after the stream has been reported ready.
        assertNotNull(shadowOf(notifications).getNotification(1));
        // the notification the service keeps while it plays has the pause button
        ImageView playOrPause = shadowOf(service).getLastForegroundNotification().contentView.apply(app, null)
                .findViewById(R.id.media_pause_or_play);
        // A drawable carries no name, so the icon is identified by the resource it was created
        // from. An ic_media_pause prefix means the pause button is shown.
        String icon = app.getResources().getResourceEntryName(shadowOf(playOrPause.getDrawable()).getCreatedFromResId());
        assertTrue(icon, icon.startsWith("ic_media_pause"));
        // Clearing the recorded starts makes the next getNextStartedService return only what the
        // media button causes.
        shadowOf(app).clearStartedServices();
        // the headset's next button, as the system hands it to the media button receiver and on to the service
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)), null);
        // idle runs the ordered broadcast's receiver on the main looper. The test then expects the
        // receiver to have started the service with a command action.
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("com.zallalix.soundroad.ACTION_MEDIA_NEXT", command.getAction());
        // The recorded start only captures the Intent, so the command is passed to the service by
        // hand, with flags 0 and start id 1.
        service.onStartCommand(command, 0, 1);
        settle();
        // Next from c100-2 lands on c100-3.
        assertEquals("c100-3", PlaybackManager.getInstance().getPlayer().getCurrentTile().mTrackId);
    }

    @Test
    public void shareLinkCarriesTheListenerAndTheCourse() throws Exception {
        PlayActivity activity = openFromMiniPlayer().get();
        // the app's share sheet, sent on to QQ
        ZgxtServiceTransfer.$().setImplClassName(ZgxtServiceTransfer.SERVICE_IMPL_SHARE, "com.zallalix.app.base.serviceimpl.ShareImpl");
        // ShareManager is initialised with the application and QQ is installed before the share
        // icon is clicked.
        ShareManager.getInstance().init(RuntimeEnvironment.getApplication());
        ShareTest.installQq(activity);
        Thread.sleep(600);
        activity.findViewById(R.id.iv_playview_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.layout_qq).performClick();
        // The click on the QQ item in the latest dialog ends in the started QQ Intent, whose
        // targetUrl extra holds the share link.
        String link = shadowOf(activity).getNextStartedActivity().getStringExtra("targetUrl");
        // The link must join the signed-in user's id text, course_id c100 and a student_no
        // parameter. The student number's value is not checked.
        assertTrue(link, link.contains("voiceshare-new?uid=" + PassportManager.getInstance().getUserIdText() + "&course_id=c100&student_no="));
    }

    @Test
    public void nonVipListenerIsStoppedAtTheAuditionEndWithTheSpokenTip() throws Exception {
        PlayActivity activity = openFromMiniPlayer().get();
        // c100-2 is no trial chapter: a non-VIP listener hears its first 60 seconds
        TextView tip = activity.findViewById(R.id.tip_partial_audition);
        assertEquals("可试听1分钟，开通会员收听完整内容", tip.getText().toString());
        // dragging past the end of the audition stops the seek there
        CustomSeekBar seekBar = activity.findViewById(R.id.ps_playview_seekbar);
        // Progress 150 of a 200 maximum lies past the audition end. Releasing the thumb must clamp
        // the position to 60.
        seekBar.setMaxProgress(200);
        seekBar.setProgress(150);
        seekBar.onStopTrackingTouch(seekBar);
        assertEquals(60, PlaybackManager.getInstance().getPosition());
        // Once the stream is ready at the audition end, the tip is spoken through SpeechManager
        // and also shown as a toast. The speech is stopped at the end so it does not run on into
        // the next test.
        stream(Player.STATE_READY);
        assertTrue(SpeechManager.getInstance().isPlaying());
        assertEquals("可试听1分钟，开通会员收听完整内容", ShadowToast.getTextOfLatestToast());
        assertTrue(PlaybackManager.getInstance().isAuditionEnded());
        SpeechManager.getInstance().stop();
    }

    @Test
    public void playedCourseIsKeptInHistoryAndPlaysOnFromIt() throws Exception {
        // The player business API starts c100-3 directly, without opening the play screen.
        BusinessTransfer.$().getiPlayer().playColumn("c100", "c100-3", "0");
        settle();
        assertEquals("c100-3", PlaybackManager.getInstance().getPlayer().getCurrentTile().mTrackId);
        stream(Player.STATE_READY);
        // the course, its teacher and the chapter reached are in the app's database
        DaoSession db = DBManager.getInstance().get("zgxt_android.db").session;
        TeacherEntity teacher = null;
        // The DAO query is retried over up to 10 settles because the rows are written off the test
        // thread. unique() returns null until a matching row exists.
        for (int i = 0; i < 10 && teacher == null; i++) {
            settle();
            teacher = ((TeacherEntityDao) db.getRealDao(TeacherEntityDao.class)).queryBuilder()
                    .where(TeacherEntityDao.Properties.CourseId.eq("c100")).unique();
        }
        assertEquals("王老师", teacher.teacherName);
        // The server log must also show the progress-save request.
        assertTrue(server.calls.toString(), server.calls.toString().contains("player/fm/saveprogress"));
        // a new player manager (the app starts again): playing the course with no chapter goes on where it was left
        Field instance = PlaybackManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        // With an empty chapter id, the course must play on at c100-3, the chapter reached before.
        BusinessTransfer.$().getiPlayer().playColumn("c100", "", "0");
        settle();
        assertEquals("c100-3", PlaybackManager.getInstance().getPlayer().getCurrentTile().mTrackId);
    }

    @Test
    public void trackEndGoesOnInListOrderOrRepeatsTheTrack() throws Exception {
        PlayActivity activity = openFromMiniPlayer().get();
        // In the order in force at the start, the end of c100-2 moves on to c100-3.
        stream(Player.STATE_ENDED);
        assertEquals("c100-3", PlaybackManager.getInstance().getCurrentTrackId());
        // the play-order button, until it shows "repeat this one"
        for (int i = 0; i < 3 && MediaPlayManager.getInstance().getPlayModel() != MediaPlayManager.PLAY_MODEL.MODEL_REPEAT; i++) {
            Thread.sleep(600);
            activity.findViewById(R.id.iv_playview_playorder).performClick();
        }
        assertEquals(MediaPlayManager.PLAY_MODEL.MODEL_REPEAT, MediaPlayManager.getInstance().getPlayModel());
        // In repeat mode the track that ended stays current.
        stream(Player.STATE_ENDED);
        assertEquals("c100-3", PlaybackManager.getInstance().getCurrentTrackId());
    }

    @Test
    public void sleepTimerSheetCountsDownAndStopsPlayback() throws Exception {
        PlayActivity activity = openFromMiniPlayer().get();
        stream(Player.STATE_READY);
        activity.findViewById(R.id.ll_playview_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("timeTaskFragment");
        // The timer row opens a DialogFragment tagged timeTaskFragment. Its 30-minute option
        // starts the countdown.
        sheet.getView().findViewById(R.id.tv_timelist_30).performClick();
        // After 10 of the 30 minutes of looper time, the label reads 20:00 remaining.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        assertEquals("20:00", ((TextView) activity.findViewById(R.id.tv_playview_timer)).getText().toString());
        // the sheet, opened again, marks the option in force
        Thread.sleep(600);
        activity.findViewById(R.id.ll_playview_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet object found before is reused. When the sheet opens again, the 30-minute
        // option must be marked selected.
        assertTrue(sheet.getView().findViewById(R.id.tv_timelist_30).isSelected());
        sheet.dismiss();
        // run out: the timer stops the player (SleepTimerTest) and ends
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(21));
        assertEquals("未打开", ((TextView) activity.findViewById(R.id.tv_playview_timer)).getText().toString());
    }

    @Test
    public void screenOffWhilePlayingShowsTheLockScreenWithTheTrack() throws Exception {
        openFromMiniPlayer();
        stream(Player.STATE_READY);
        Application app = RuntimeEnvironment.getApplication();
        // With playback running, screen-off must lead to LockActivity being started. Other started
        // activities are skipped until it is found or the queue is empty.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        settle();
        Intent lock = shadowOf(app).getNextStartedActivity();
        while (lock != null && !LockActivity.class.getName().equals(lock.getComponent().getClassName())) {
            lock = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(lock);
        // The lock screen is built from the captured Intent, so it shows the track that is
        // playing.
        LockActivity screen = Robolectric.buildActivity(LockActivity.class, lock).setup().get();
        assertEquals("亡羊补牢", ((TextView) screen.findViewById(R.id.lock_music_name)).getText().toString());
        // Only the length of lock_time is checked: five characters, as in a clock text such as
        // 09:05.
        assertEquals(5, ((TextView) screen.findViewById(R.id.lock_time)).getText().length());
    }
}
