/*
 * Checks the guide, advertisement and hybrid web screens with the app's own Application, so the
 * real start-up runs before each test. Each test builds a screen with Robolectric, acts on it,
 * then uses next() to pick up the activity ARouter starts. That activity can arrive a little
 * later, since ARouter runs its interceptors on its own pool first. tearDown resets the passport's
 * init flag and SPUtils' instances, because both would otherwise keep this test's application.
 */
package com.zallalix.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alvobex.passport.PassportSdk;
import com.zallalix.app.advertisement.AdvertisementActivity;
import com.zallalix.app.base.webview.HybridWebActivity;
import com.zallalix.app.guide.GuidePageActivity;
import com.zallalix.app.splash.model.AdvertisementEntity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;

import component.toolkit.utils.SPUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The guide, advertisement and hybrid web screens, in the app as it starts (its Application). */
@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    @After
    public void tearDown() throws Exception {
        // the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        // INSTANCES is private, so it is reached by reflection; clearing it drops the preferences
        // bound to this test's application.
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    /** The activity ARouter starts next (it runs its interceptors on its pool first). */
    private static Intent next() throws InterruptedException {
        // Up to 40 rounds of idling and 25 ms sleeps, about one second, before returning null.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // Takes the intent off the queue, so each started activity is returned only once.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(25);
        }
        return null;
    }

    @Test
    public void guideShowsFivePagesAndSkipOpensTheMainPage() throws Exception {
        Activity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
        ViewPager pages = guide.findViewById(R.id.guide_viewpager);
        // Five pages, with indices 0 to 4.
        assertEquals(5, pages.getAdapter().getCount());
        pages.setCurrentItem(4);
        // the last page has its own entry button instead of skip
        assertEquals(View.GONE, guide.findViewById(R.id.jump_iv).getVisibility());
        // Back on the first page, where the skip button shows.
        pages.setCurrentItem(0);
        guide.findViewById(R.id.jump_iv).performClick();
        // Skip routes straight to the main page and finishes the guide.
        assertEquals("com.zallalix.app.main.presentation.view.activity.MainActivity", next().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void advertisementCountsDownOpensItsLinkAndCloses() throws Exception {
        AdvertisementEntity ad = new AdvertisementEntity();
        ad.pic = "https://app.example/h5/v2/ad.png";
        // A 3-second countdown, shown as "3" at first; after 4 seconds of looper time the screen
        // has finished.
        ad.second = "3";
        // A deep link in the app's own scheme, expected to route to the activity checked below.
        ad.url = "zgxt://com.zallalix.app/view/hotfix/test";
        Activity page = Robolectric.buildActivity(AdvertisementActivity.class,
                new Intent().putExtra("advertisementInfo", ad)).setup().get();
        assertEquals("3", ((TextView) page.findViewById(R.id.tvAdvertisingtime)).getText().toString());
        Thread.sleep(600); // the app's double-click window after an earlier test's click
        // Clicking the picture opens its link while the advertisement stays open.
        page.findViewById(R.id.ivAdvertisement).performClick();
        assertEquals("zgxt.business.hotfix.tinker.test.TestActivity", next().getComponent().getClassName());
        assertFalse(page.isFinishing());
        // idleFor advances the looper's clock, so the countdown runs out without waiting in real
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(page.isFinishing());
    }

    @Test
    public void hybridPageLoadsItsUrlAndItsRightActionOpensTheNextPage() throws Exception {
        // rightActionType 1 with rightText shows a right action carrying that text;
        // rightActionJumpUrl "grade" is a relative address.
        Activity page = Robolectric.buildActivity(HybridWebActivity.class, new Intent().putExtra("url", "https://app.example/h5/v2/courses?kid=1")
                .putExtra("title", "课程").putExtra("rightActionType", 1).putExtra("rightText", "选年级").putExtra("rightActionJumpUrl", "grade")).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Finds the right action by its text; the first view found is the one clicked.
        page.getWindow().getDecorView().findViewsWithText(found, "选年级", View.FIND_VIEWS_WITH_TEXT);
        // The shadow records the last URL loaded, so the page's load is checked without any
        // network.
        assertEquals("https://app.example/h5/v2/courses?kid=1", shadowOf(web(page.getWindow().getDecorView())).getLastLoadedUrl());
        // the action navigates without a context: ARouter's is its first init's (an earlier test's app)
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        found.get(0).performClick();
        Intent next = next();
        assertEquals(HybridWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://app.example/h5/v2/grade", next.getStringExtra("url"));
    }

    /**
     * Depth-first search that checks children before the view itself, returning the first WebView
     * found or null.
     */
    private static WebView web(View view) {
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView web = web(((ViewGroup) view).getChildAt(i));
            if (web != null) {
                return web;
            }
        }
        return view instanceof WebView ? (WebView) view : null;
    }
}
