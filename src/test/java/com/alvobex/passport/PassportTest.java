package com.alvobex.passport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvobex.passport.constants.ControlConstans;

import component.event.EventDispatcher;
import component.event.EventListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import stubs.server.LocalServer;
import stubs.server.PassportEndpoints;

/**
 * The passport in the app against stubs/server: one server for all tests (the passport reads its host once), set
 * through the developer page's setting server_host_address before the app starts; the app starts the passport.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public abstract class PassportTest {
    protected static LocalServer server;

    @Before
    public void startApp() throws Exception {
        if (server == null) {
            server = LocalServer.start();
        }
        // the developer page's host setting, written before the app starts as on a device
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.zallalix.app-dataDir").toFile(), "shared_prefs");
        prefs.mkdirs();
        Files.write(new File(prefs, "zgxt_sp_common_config.xml").toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + "<string name=\"server_host_address\">" + server.url(LocalServer.API) + "</string>\n</map>\n").getBytes(StandardCharsets.UTF_8));
        RuntimeEnvironment.getApplication();
        ControlConstans.loginOut();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected static void await(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    protected static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the next navigation starts, built from its intent. */
    protected static <T extends Activity> T next(Class<T> screen) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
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
        ShadowToast.reset();
        click(screen, R.id.tv_get_code);
        awaitToast("验证码发送成功");
        return PassportEndpoints.code(server, phone);
    }

    /** The data of the app events of a type, as they arrive. */
    protected static List<Object> events(int type) {
        List<Object> data = new CopyOnWriteArrayList<>();
        EventDispatcher.getInstance().subscribe(type, (EventListener) event -> data.add(event.getData()));
        return data;
    }
}
