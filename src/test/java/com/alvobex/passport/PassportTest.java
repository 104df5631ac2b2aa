/*
 * Shared setup and helpers for the passport tests: one local server for the whole run, the
 * passport started on each test's fresh Robolectric application, and ARouter rewired so its
 * activity routes land on that application. startPassport writes the server's address into the
 * host setting before PassportSdk.init, because that setting is where the passport reads its host.
 * The helpers open screens, type and click by view id, and wait by idling the main looper while
 * requests answer on other threads. next() turns the application's next started intent into a
 * built activity; sendCode and events wrap the code button and the app's event bus.
 */
package com.alvobex.passport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.routes.RouteTables;
import com.alvobex.passport.constants.ControlConstans;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.interfaces.ComponentTransfer;
import component.toolkit.utils.App;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import service.interfaces.ServiceTransfer;
import service.passport.PassportManager;
import stubs.server.LocalServer;
import stubs.server.PassportEndpoints;

/**
 * The passport against stubs/server: one server for all tests (the passport reads its host once), set through the
 * developer page's setting server_host_address; the passport started as the app starts it.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class PassportTest {
    /**
     * Static, so every test and subclass shares one server, started by the first setup to run.
     */
    protected static LocalServer server;

    @Before
    public void startPassport() {
        if (server == null) {
            server = LocalServer.start();
        }
        // Robolectric gives each test a fresh application, so every step below is redone on it
        // each time.
        Application app = RuntimeEnvironment.getApplication();
        // the developer page's host setting, then the passport's start as ZgxtAppProxy.initPassport does it
        app.getSharedPreferences("zgxt_sp_common_config", 0).edit()
                .putString("server_host_address", server.url(LocalServer.API)).commit();
        // Hands the toolkit's App singleton this test's application, replacing the one from the
        // previous test.
        App.getInstance().app = app;
        RouteTables.cache(app);
        // Registers, by key, the implementation classes these transfers resolve, before the
        // passport starts below.
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        PassportSdk.init(app, false, "PASSPORT_APP_ID", "");
        PassportManager.getInstance().setXPageIdentifyTimes(6);
        PassportManager.getInstance().setIsShowNotLogin(false);
        PassportManager.getInstance().addLoginLoseListener();
        routeOnThisApp(app);
        // Each test starts logged out, whatever the previous test left behind.
        ControlConstans.loginOut();
    }

    /**
     * ARouter keeps the context of its first init: this one's is the current app. Its last step to an activity calls
     * the support library's ActivityCompat, which this AndroidX build lacks: ActivityStarter does that step.
     */
    private static void routeOnThisApp(Application app) {
        try {
            // _ARouter keeps its context in a static field, so the field is replaced by
            // reflection; null is the receiver for a static field.
            Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, app);
            // ActivityStarter is entered twice: as the pretreatment provider, keyed by the
            // interface's class name in providersIndex, and under its own path in routes, so
            // lookups of either kind find it.
            RouteMeta starter = RouteMeta.build(RouteType.PROVIDER, ActivityStarter.class, "/test/starter", "test", null, -1,
                    Integer.MIN_VALUE);
            ((Map<String, RouteMeta>) field("providersIndex")).put(PretreatmentService.class.getName(), starter);
            ((Map<String, RouteMeta>) field("routes")).put("/test/starter", starter);
        } catch (ReflectiveOperationException e) {
            // A missing class or field fails the setup at once, rather than leaving routes on the
            // previous application.
            throw new AssertionError(e);
        }
    }

    /**
     * Reads a static field of ARouter's Warehouse; the maps it returns are the live indexes, so
     * putting into them changes routing.
     */
    private static Object field(String name) throws ReflectiveOperationException {
        Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    /**
     * Takes over the last step of activity navigation: ARouter asks this service before
     * navigating, and a false answer stops its own start.
     */
    public static class ActivityStarter implements PretreatmentService {
        @Override
        public boolean onPretreatment(Context context, Postcard postcard) {
            // Resolves the postcard against the route tables first, so its type and destination
            // are filled in before being checked.
            LogisticsCenter.completion(postcard);
            if (postcard.getType() != RouteType.ACTIVITY) {
                // Providers and other routes that are not activities go on through ARouter's
                // normal path.
                return true;
            }
            // A navigation without a context starts from the application, and NEW_TASK is required
            // when starting an activity from a non-activity context.
            Context from = context == null ? RuntimeEnvironment.getApplication() : context;
            from.startActivity(new Intent(from, postcard.getDestination()).putExtras(postcard.getExtras())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            // false tells ARouter the activity has been started here and it must not start it
            // again.
            return false;
        }

        @Override
        public void init(Context context) {
        }
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(BooleanSupplier condition) {
        // At most 500 rounds, each an idle plus a 10 ms sleep, so at least about five seconds
        // before giving up.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle and check: a condition met in the final round still passes, and a timeout
        // fails with a message.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned screen is
        // ready for clicks.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the next navigation starts, built from its intent. */
    protected static <T extends Activity> T next(Class<T> screen) {
        // peek leaves the intent queued; getNextStartedActivity then removes it, so each started
        // screen is taken once.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Fails, naming what was started, when it isn't the expected screen.
        if (intent == null || !screen.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + intent);
        }
        return open(screen, intent);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    /** Asks the server for an SMS code for the phone, as the code button does, and returns it. */
    protected static String sendCode(Activity screen, String phone) {
        // Clears earlier toasts first, so the awaited success toast must come from this click.
        ShadowToast.reset();
        click(screen, R.id.tv_get_code);
        awaitToast("验证码发送成功");
        // Reads back the code for this phone, so a test can type the currently valid code.
        return PassportEndpoints.code(phone);
    }

    /** The data of the app events of a type, as they arrive. */
    protected static List<Object> events(int type) {
        // Copy-on-write, because the listener adds to the list while the test reads it.
        List<Object> data = new CopyOnWriteArrayList<>();
        // The helper never unsubscribes, so the list keeps collecting for the rest of the run.
        EventDispatcher.getInstance().subscribe(type, (EventListener) event -> data.add(event.getData()));
        return data;
    }
}
