/*
 * Runs the whole app under Robolectric from its launcher or from a deep link, and walks the
 * screens it starts, printing each one's class, visible texts and the server requests so far.
 * start writes the host settings into the app's preference file before the lazily loaded
 * Application boots, so the app's first read already sees the local server's addresses. Each round
 * builds the next started activity and lets time pass; when nothing starts, it takes one user
 * step. When that starts nothing either, it starts over once from the first intent, and it stops
 * after twelve screens in all.
 */
package com.zallalix.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.LocalServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric the way a device starts it. Starts stubs/server, points the app's host
 * settings at it (as its developer page does, before the process starts), points the live SDK's hosts at it as the live
 * tests do, boots the manifest's Application, starts
 * the launcher activity (or, with -Droute=/group/path, the deep link zgxt://com.zallalix.app/view/group/path), follows
 * each activity it starts, then starts it once more as a second run (the app passes a deep link on only after the
 * agreement and the guide of the first run), prints each screen's class and visible texts and saves a PNG of each under target/start
 * where native graphics runs (-Drobolectric.graphicsMode=NATIVE). Run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class StartApp {

    @Test
    public void start() throws Exception {
        // A server of its own, stopped at the end.
        LocalServer server = LocalServer.start();
        // Writes the common config as a preference XML file in the app's data directory before the
        // Application is loaded, so its first read finds these hosts.
        File prefs = new File(RuntimeEnvironment.getTempDirectory().createIfNotExists("com.zallalix.app-dataDir").toFile(), "shared_prefs");
        prefs.mkdirs();
        // Each entry points one host setting at a path of the local server; the city and
        // student-switch hosts both use the passport path.
        Files.write(new File(prefs, "zgxt_sp_common_config.xml").toPath(), ("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n"
                + entry("server_host_address", server.url(LocalServer.API)) + entry("fe_host_address", server.url(LocalServer.H5))
                + entry("config_host_address", server.url("/legoo/"))
                + entry("city_host_address", server.url(LocalServer.PASSPORT)) + entry("switch_student_host_address", server.url(LocalServer.PASSPORT))
                + "</map>\n").getBytes(StandardCharsets.UTF_8));

        service.live.LiveRig.pointSdkAt(server); // before the boot, whose live setup fetches the SDK's client configuration
        // With lazy loading on, this first call boots the manifest's Application, after the
        // preference file and the SDK hosts are in place.
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        String route = System.getProperty("route", "");
        Intent start = route.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent(Intent.ACTION_VIEW, Uri.parse("zgxt://com.zallalix.app/view" + route)).setPackage(app.getPackageName());
        // Fails early if nothing in the manifest handles the start intent.
        assertNotNull("no activity for " + start, app.getPackageManager().resolveActivity(start, 0));
        Intent intent = start;
        File out = new File("target/start");
        out.mkdirs();
        // Counts passes; the second pass replays the same start intent.
        int run = 1;
        // At most 12 screens across both runs, and the loop ends sooner when an idle screen
        // follows the second run.
        for (int screen = 1; intent != null && screen <= 12; screen++) {
            service.live.LiveRig.pointSdkAt(server); // again: that setup, on a worker thread, asks the SDK for https
            // Resolved through the package manager, so implicit deep-link intents find their
            // activity class.
            ComponentName component = app.getPackageManager().resolveActivity(intent, 0).activityInfo.getComponentName();
            Activity activity = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Lets timers and requests run, so screens that move on by themselves have started
            // their next activity.
            settle();
            System.out.println("Screen " + screen + ": " + activity.getClass().getName() + (activity.isFinishing() ? " (finished)" : ""));
            List<String> texts = new ArrayList<>();
            View root = activity.getWindow().getDecorView();
            collectTexts(root, texts);
            System.out.println("  texts: " + texts);
            System.out.println("  requests: " + server.calls);
            // Pictures are saved only under native graphics.
            if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
                save(root, new File(out, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            }
            // Takes the next started intent off the queue.
            intent = shadowOf(app).getNextStartedActivity();
            // A user step is tried only when the screen started nothing on its own.
            if (intent == null && userStep(activity)) {
                settle();
                intent = shadowOf(app).getNextStartedActivity();
            }
            // run++ == 1 is true just once, so the start intent is replayed a single time; after
            // that an idle screen ends the loop.
            if (intent == null && run++ == 1) {
                System.out.println("Second run:");
                intent = start;
            }
        }
        System.out.println("Requests at the end: " + server.calls);
        // Prints the server's kept state at the end of the walk.
        System.out.println("Stand-in state: " + server.state);
        server.stop();
    }

    /** What the user does on a screen that waits for them: agrees on the agreement page (the page's bridge call), skips the guide, plays a recorded class. */
    private static boolean userStep(Activity activity) {
        // Agrees the way the page's script would, by sending the prompt message for the agreePro
        // handler to the WebChromeClient.
        if (activity.getClass().getSimpleName().equals("PrivacyAgreementActivity")) {
            WebView web = find(activity.getWindow().getDecorView(), WebView.class);
            shadowOf(web).getWebChromeClient().onJsPrompt(web, web.getUrl(), "{\"handler\":\"agreePro\",\"action\":\"agree\",\"params\":{},\"callbackId\":\"1\",\"msgType\":\"sync\"}",
                    "", new JsPromptResult(result -> { }));
            System.out.println("  user: agrees");
            return true;
        }
        // getIdentifier returns 0 when the app has no such id, so the check runs on any screen
        // without compile-time ids.
        int skip = activity.getResources().getIdentifier("jump_iv", "id", activity.getPackageName());
        if (skip != 0 && activity.findViewById(skip) != null) {
            activity.findViewById(skip).performClick();
            System.out.println("  user: skips");
            return true;
        }
        // The same name lookup, for the play control of a recorded class.
        int play = activity.getResources().getIdentifier("clickarea_portrait_control", "id", activity.getPackageName());
        if (play != 0 && activity.findViewById(play) != null) {
            activity.findViewById(play).performClick();
            System.out.println("  user: plays the recorded class");
            return true;
        }
        return false;
    }

    /**
     * Depth-first search, the view itself before its children, returning the first match or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * One string element in Android's preference XML format.
     */
    private static String entry(String name, String value) {
        return "    <string name=\"" + name + "\">" + value + "</string>\n";
    }

    /** Lets the app's timers, worker threads and requests run, as the time on a device passes. */
    private static void settle() throws InterruptedException {
        // 20 rounds, each sleeping 100 ms for worker threads and advancing the looper 250 ms:
        // about 2 s of real time and 5 s of app time.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Views that are not visible are skipped along with all their children, so only visible
        // texts are listed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static void save(View root, File file) throws Exception {
        // Fixes the window at 1080 by 1920 pixels before drawing, so every picture has the same
        // size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // PNG is lossless, so the quality argument has no effect; try-with-resources closes the
        // stream.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("  picture: " + file);
    }
}
