package zgxt.business.mediaplay;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.android.arouter.routes.RouteTables;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import com.alvobex.passport.PassportSdk;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.Map;
import java.time.Duration;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUserCenter;
import component.interfaces.ComponentTransfer;
import component.net.util.OkHttpUtil;
import component.route.AppRouterManager;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;
import service.database.DBManager;
import service.interfaces.IPassport;
import service.interfaces.ServiceTransfer;
import service.media.manager.MediaPlayManager;
import service.media.service.PlaybackService;
import stubs.server.LocalServer;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.mediaplay.audio.play.presentation.view.activity.PlayActivity;

import static org.junit.Assert.assertEquals;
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
        DBManager.getInstance().setDatabase("zgxt_android.db", "com.zallalix.app.base.db.ZgxtSQLiteOpenHelper");
        RouteTables.cache(app);
        AppRouterManager.initialize(app, false, "", "", null);
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        ServiceTransfer.$().setImplClassInstance(ServiceTransfer.SERVICE_IMPL_PASSPORT, Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{IPassport.class}, (p, m, a) ->
                        m.getReturnType() == String.class ? "u1" : m.getReturnType() == boolean.class ? Boolean.TRUE : null));
        // as ZgxtAppProxy registers them
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        // a signed-in student without VIP (the user center impl of the shell is not built yet)
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IUserCenter.class},
                (p, m, a) -> m.getReturnType() == String.class ? "s1" : m.getReturnType() == boolean.class ? Boolean.FALSE
                        : m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == long.class ? (Object) 0L : null));
        BusinessTransfer.$().setImpl("flowRemind", "com.zallalix.app.base.businessimpl.FlowRemindImpl");
        // a fresh player: the singletons of the earlier tests in this JVM are dropped
        for (Class<?> single : new Class<?>[]{PlaybackManager.class, MediaPlayManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the playback service, as the system binds it
        service = Robolectric.setupService(PlaybackService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.onBind(new Intent(app, PlaybackService.class)));
        server = LocalServer.start();
        OkHttpUtil.getInstance().setProxy(server.proxyMap());
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        PassportSdk.hasInit = false;
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    private ActivityController<PlayActivity> openFromMiniPlayer() throws Exception {
        // the player API binds the playback service for the course (PlayerImpl.playColumn)
        PlaybackManager.getInstance().playChapter("c100", "c100-2");
        settle();
        assertNotNull(PlaybackManager.getInstance().getPlayer());
        // the mini player opens /player/page with the last course (QuickPlayView)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayActivity.class)
                .putExtra("courseId", "c100").putExtra("chapterId", "c100-2").putExtra("sourceType", 0);
        ActivityController<PlayActivity> controller = Robolectric.buildActivity(PlayActivity.class, intent).setup();
        settle();
        return controller;
    }

    @Test
    public void miniPlayerOpensThePlayScreenWhichPlaysTheChapterThroughTheService() throws Exception {
        PlayActivity activity = openFromMiniPlayer().get();
        assertTrue(server.calls.toString(), server.calls.toString().contains("course/fm/class"));
        assertEquals("c100-2", PlaybackManager.getInstance().getPlayer().getCurrentTile().mTrackId);
        assertEquals("亡羊补牢", ((TextView) activity.findViewById(R.id.marqueeView)).getText().toString());
    }

    @Test
    public void playbackGoesOnInTheBackgroundWithItsNotificationAndHeadsetButtons() throws Exception {
        openFromMiniPlayer().pause().stop().destroy();
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(notifications).getNotification(1));
        shadowOf(app).clearStartedServices();
        // the headset's next button, as the system hands it to the media button receiver and on to the service
        app.sendOrderedBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).setPackage(app.getPackageName())
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MEDIA_NEXT)), null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals("com.zallalix.soundroad.ACTION_MEDIA_NEXT", command.getAction());
        service.onStartCommand(command, 0, 1);
        settle();
        assertEquals("c100-3", PlaybackManager.getInstance().getPlayer().getCurrentTile().mTrackId);
    }
}
