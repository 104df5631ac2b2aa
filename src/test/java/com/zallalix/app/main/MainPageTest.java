/*
 * Robolectric tests that run the app's own Application, mark the privacy agreement accepted and
 * the first entry done, then drive the splash into the main page. A local stub server's state
 * supplies the ads, pop-ups and grade data. The helpers splash, main and next start the splash,
 * open tracked main pages and poll for activities started later. Set-up snapshots the event
 * dispatcher's listeners, points the router at this application and clears the shared user center.
 * Tear-down closes every tab, restores the user center and removes every listener registered since
 * the snapshot, so classes sharing these singletons are not disturbed.
 */
package com.zallalix.app.main;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportSdk;
import com.zallalix.app.R;
import com.zallalix.app.base.quickview.QuickPlayView;
import com.zallalix.app.main.presentation.view.activity.MainActivity;
import com.zallalix.app.main.presentation.view.dialog.BusinessDialog;
import com.zallalix.app.main.presentation.view.dialog.ExitDialog;
import com.zallalix.app.main.presentation.view.dialog.HigherSchoolDialog;
import com.zallalix.app.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import business.interfaces.BusinessTransfer;
import component.event.EventDispatcher;
import component.net.util.OkHttpUtil;
import component.toolkit.utils.SPUtils;
import stubs.server.LocalServer;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** On an agreed second run (the app as it starts, with its Application) the splash opens the main page with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    private LocalServer server;
    private Application app;
    /**
     * Maps each event type to a copy of its listener map as it stood before the test; tear-down
     * trims the live maps back to these keys.
     */
    private final Map<Object, Map<Object, Object>> appListeners = new HashMap<>();
    /**
     * Every main page the test opened; tear-down removes their fragments because the pages are
     * never finished.
     */
    private final List<MainActivity> pages = new ArrayList<>();
    /**
     * The user center another class left in BusinessTransfer, put back in tear-down.
     */
    private Object leftUserCenter;

    private static Field userCenter() throws Exception {
        Field field = BusinessTransfer.class.getDeclaredField("userCenter");
        field.setAccessible(true);
        return field;
    }

    /**
     * Returns the dispatcher's own map, not a copy, so changes made through it alter which
     * listeners receive events.
     */
    @SuppressWarnings("unchecked")
    private static Map<Object, Map<Object, Object>> listeners() throws Exception {
        Field field = EventDispatcher.class.getDeclaredField("mListeners");
        field.setAccessible(true);
        return (Map<Object, Map<Object, Object>>) field.get(EventDispatcher.getInstance());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The inner maps are copied, so listeners registered during the test do not appear in the
        // snapshot.
        listeners().forEach((type, map) -> appListeners.put(type, new LinkedHashMap<>(map)));
        // ARouter keeps the context of its first init (an earlier test's app): route on this one
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        // an earlier test class may have left its own user center: the app makes its own again (put back after)
        leftUserCenter = userCenter().get(BusinessTransfer.$());
        userCenter().set(BusinessTransfer.$(), null);
        server = LocalServer.start();
        OkHttpUtil.getInstance().setProxy(server.proxyMap());
        // Agreed and not a first entry is the second-run state, in which the splash goes to the
        // main page rather than to the agreement or the guide.
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_agree_privacy_agreement", true);
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("first_entry_app", false);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the main page stays open (closing it ends the process): its tabs close, and the event listeners added go
        for (MainActivity page : pages) {
            FragmentTransaction close = page.getSupportFragmentManager().beginTransaction();
            page.getSupportFragmentManager().getFragments().forEach(close::remove);
            // Committed at once, so the fragments are gone before the listener clean-up below
            // runs.
            close.commitNowAllowingStateLoss();
        }
        userCenter().set(BusinessTransfer.$(), leftUserCenter);
        // Types first seen during the test are removed first, because the next line looks up each
        // remaining type in the snapshot and would get null for these.
        listeners().keySet().removeIf(type -> !appListeners.containsKey(type));
        // Within the kept types, only listeners present before the test stay; a listener added
        // under an existing type is dropped.
        listeners().forEach((type, map) -> map.keySet().retainAll(appListeners.get(type).keySet()));
        // the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /** Runs the splash until it has asked for the ad and opened the next screen. */
    private Intent splash(Intent start) throws InterruptedException {
        Robolectric.buildActivity(SplashActivity.class, start).setup();
        Intent next = null;
        // Stops once an activity has started and the ad request is recorded. Each round advances
        // the main looper 100 ms, so 100 rounds cover up to 10 s of looper time; the result may be
        // null if nothing started in that time.
        for (int i = 0; i < 100 && (next == null || !server.calls.contains(LocalServer.API + "home/home/tail")); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Keeps the first started activity; later ones stay queued for the test to read.
            next = next != null ? next : shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    private MainActivity main(Intent intent) {
        pages.add(Robolectric.buildActivity(MainActivity.class, intent).setup().get());
        return pages.get(pages.size() - 1);
    }

    /** The activity ARouter starts next: it runs its interceptors on its pool, then starts it on the main thread. */
    private Intent next() throws InterruptedException {
        Intent next = null;
        for (int i = 0; i < 40 && next == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void secondRunOpensTheMainPageWithItsTabs() throws Exception {
        Intent main = splash(null);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        MainActivity page = main(main);
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager tabs = page.getSupportFragmentManager();
        // The page holds three tab fragments, and with no ad or start link in the server state, no
        // further activity follows.
        assertEquals(3, tabs.getFragments().size());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(tabs.findFragmentByTag("home").isHidden());
        // Tapping the learning tab hides the home fragment rather than removing it, so both tags
        // are still found.
        page.findViewById(R.id.ll_bottom_view_learning).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(tabs.findFragmentByTag("home").isHidden());
        assertFalse(tabs.findFragmentByTag("learning").isHidden());
    }

    @Test
    public void anAdvertisementOpensOverTheMainPage() throws Exception {
        server.state.put("shell.ad", new JSONObject().fluentPut("pic", "https://app.example/h5/v2/ad.png").fluentPut("second", "3")
                .fluentPut("url", "zgxt://com.zallalix.app/view/root/page"));
        main(splash(null));
        // Read directly, without polling, so the ad screen must already be queued by the time
        // main() returns.
        assertEquals("com.zallalix.app.advertisement.AdvertisementActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theLinkTheAppStartedWithOpensFromTheMainPage() throws Exception {
        // The link rides on the splash's start intent; the test hands the splash's next intent to
        // the main page, which must route it.
        Intent main = splash(new Intent(Intent.ACTION_VIEW, Uri.parse("zgxt://com.zallalix.app/view/hotfix/test?from=push")));
        main(main);
        assertEquals("zgxt.business.hotfix.tinker.test.TestActivity", next().getComponent().getClassName());
    }

    @Test
    public void aServerPopUpShowsAndIsRecorded() throws Exception {
        server.state.put("shell.popup", JSONObject.parseObject("{\"type\":4,\"info\":{\"id\":7,\"pic\":\"https://app.example/h5/v2/p.png\",\"show_button\":\"0\",\"link_button\":1}}"));
        main(splash(null));
        // Waits up to 40 rounds of 25 ms for the pop-up's record request, and the dialog is
        // checked only after that wait.
        for (int i = 0; i < 40 && !server.calls.contains(LocalServer.API + "popup/common/record"); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowDialog.getLatestDialog() instanceof BusinessDialog);
        assertTrue(server.calls.contains(LocalServer.API + "popup/common/record"));
    }

    @Test
    public void theLastCourseShowsInTheMiniPlayerWhichOpensItsPlayScreen() throws Exception {
        // Stores chapter "c100-2" of course "c100" with its title as the last play; the main
        // page's mini player reads it.
        PlaybackManager.saveLastPlay("c100-2", "c100", 0, "", 0, "亡羊补牢");
        MainActivity page = main(splash(null));
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The mini player is expected as the last view added to the content frame.
        View mini = content.getChildAt(content.getChildCount() - 1);
        assertTrue(mini instanceof QuickPlayView);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("亡羊补牢", ((TextView) mini.findViewById(R.id.tv_floatwindow_audioName)).getText().toString());
        Thread.sleep(600); // the view's own 500 ms click window
        mini.performClick();
        Intent play = next();
        // The chapter id saved above must reach the play screen as its chapterId extra.
        assertEquals("c100-2", play.getStringExtra("chapterId"));
        assertEquals("zgxt.business.mediaplay.audio.play.presentation.view.activity.PlayActivity", play.getComponent().getClassName());
    }

    @Test
    public void signedOutTheVipBannerShowsAndLeadsToLogin() throws Exception {
        MainActivity page = main(splash(null));
        View banner = page.findViewById(R.id.llSevenVip);
        // The banner's visibility changes after start-up, so it is polled for up to 40 rounds.
        for (int i = 0; i < 40 && banner.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("com.alvobex.passport.presentation.view.activity.LoginActivity", next().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeLeavingAndCancelStays() throws Exception {
        MainActivity page = main(splash(null));
        page.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        // The dialog's first content child is a layout whose child 0 is the message and whose
        // child 1 is the cancel button.
        ViewGroup dialog = (ViewGroup) ((ViewGroup) exit.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("您确定要退出APP吗？", ((TextView) dialog.getChildAt(0)).getText().toString());
        assertEquals("取消", ((TextView) dialog.getChildAt(1)).getText().toString());
        dialog.getChildAt(1).performClick();
        assertFalse(exit.isShowing());
        // Cancel only dismisses the dialog, and the page must not start finishing.
        assertFalse(page.isFinishing());
    }

    @Test
    public void theNewSchoolYearPopUpSendsTheChosenGrade() throws Exception {
        server.state.put("shell.popup", JSONObject.parseObject("{\"type\":6,\"info\":{\"user_grade_info\":{\"next_grade\":\"4\",\"next_grade_str\":\"四年级\",\"current_grade\":\"3\",\"current_grade_str\":\"三年级\"}}}"));
        main(splash(null));
        for (int i = 0; i < 40 && !(ShadowDialog.getLatestDialog() instanceof HigherSchoolDialog); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ViewGroup dialog = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // The button text is a fixed prefix joined to next_grade_str from the pop-up, so changing
        // that field changes the expected text.
        assertEquals("升入四年级", ((TextView) dialog.getChildAt(1)).getText().toString());
        dialog.getChildAt(1).performClick();
        for (int i = 0; i < 40 && server.state.get("shell.grade") == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The value sent is next_grade, "4", not the display string and not current_grade "3".
        assertEquals("4", server.state.get("shell.grade"));
    }
}
