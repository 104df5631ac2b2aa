/*
 * Checks, under Robolectric, the pages the live business implementation opens and the jumps their
 * web bridges make. setUp wires the app's component and service registries by implementation class
 * name and plants a proxy user center. Each test then calls LiveBusinessImpl, pops the started
 * Intent, builds that activity from it, and drives its web fragment's onExtraBridge the way page
 * script would. The helpers idle the main looper before reading, since activity starts and
 * fragment commits are posted to it.
 */
package service.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSONObject;
import com.zallalix.app.base.businessimpl.LiveBusinessImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import service.extension.web.BaseWebFragment;
import service.interfaces.ServiceTransfer;
import stubs.server.LocalServer;
import zgxt.business.live.R;
import zgxt.business.live.beforeclass.presentation.view.activitiy.BeforePreviewLiveActivity;
import zgxt.business.live.beforeclass.presentation.view.fragment.BeforeClassFragment;
import zgxt.business.live.duobei.DuobeiH5PlayBackActivity;
import zgxt.business.live.livedetail.presentation.view.activity.LiveDetailActivity;
import zgxt.business.live.livedetail.presentation.view.fragment.LiveDetailFragment;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;
import service.live.duobei.presentation.view.activity.DuobeiPlaybackActivity;

/** The live detail page opens from LiveBusinessImpl; its page's jumps open the live room and the H5 playback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveBusinessScreensTest {

    @Before
    public void setUp() throws Exception {
        LiveRig.setUp();
        // App and ThreadManager get the Robolectric application before any registration or screen,
        // in place of the app's own start-up.
        component.toolkit.utils.App.getInstance().app = RuntimeEnvironment.getApplication();
        component.thread.ThreadManager.init(RuntimeEnvironment.getApplication());
        // Each registration maps a key to an implementation class name rather than an instance.
        component.interfaces.ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        component.interfaces.ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        service.interfaces.zgxt.ZgxtServiceTransfer.$().setImplClassName("throwingscreenservice", "com.zallalix.app.base.serviceimpl.ThrowingScreenImpl");
        service.interfaces.zgxt.ZgxtServiceTransfer.$().setImplClassName("videoservice", "com.zallalix.app.base.serviceimpl.VideoPlayerImpl");
        // the signed-in student as the user center answers it (its implementation is not in this build)
        java.lang.reflect.Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{business.interfaces.IUserCenter.class}, (p, m, a) -> "getStudentNo".equals(m.getName()) ? "u42" : null));
        BusinessTransfer.$().setImpl("liveBusiness", "com.zallalix.app.base.businessimpl.LiveBusinessImpl");
    }

    @After
    public void tearDown() {
        // Resets PassportSdk.hasInit after every test, so the flag set in one test does not carry
        // into the next.
        com.alvobex.passport.PassportSdk.hasInit = false;
    }

    /**
     * Idles the main looper so posted starts run, then pops the oldest started Intent; it returns
     * null when nothing was started, and each call consumes one Intent.
     */
    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Idling first lets the activity's fragment transaction commit; the cast expects the container
     * to hold a BaseWebFragment.
     */
    private static BaseWebFragment page(AppCompatActivity host, int container) {
        ShadowLooper.idleMainLooper();
        return (BaseWebFragment) host.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void liveDetailOpensItsPageAndJumpsToTheRoomAndTheH5Playback() {
        new LiveBusinessImpl().goLiveDetailPage("7", "1");
        Intent intent = next();
        assertEquals(LiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        LiveDetailActivity detail = Robolectric.buildActivity(LiveDetailActivity.class, intent).setup().get();
        LiveDetailFragment fragment = (LiveDetailFragment) page(detail, R.id.live_detail_container);
        // The fragment loads exactly the url extra, whose query carries the kid 7 and the active 1
        // passed to goLiveDetailPage.
        assertEquals(intent.getStringExtra("url"), shadowOf(fragment.getWebView()).getLastLoadedUrl());
        assertEquals(true, intent.getStringExtra("url").endsWith("courses?kid=7&active=1"));
        fragment.setTitle("Math");
        assertEquals("Math", ((TextView) detail.findViewById(R.id.live_detail_title)).getText().toString());

        String room = LocalServer.data("live").getJSONArray("rooms").getJSONObject(0).getString("roomId");
        JSONObject info = new JSONObject().fluentPut("roomId", room).fluentPut("nickname", "Lily").fluentPut("play_type", 0);
        // jumpDb with status 2 opens the live room; videoInfo is passed as a JSON string, not a
        // nested object, with kid and subKid beside it.
        fragment.onExtraBridge("live_detail", "jumpDb", false, "", "", new JSONObject().fluentPut("status", 2)
                .fluentPut("videoInfo", info.toJSONString()).fluentPut("kid", "k1").fluentPut("subKid", "s1"));
        Intent live = next();
        assertEquals(DuobeiLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(room, live.getStringExtra("dby_roomid"));
        // u42 comes from the proxied user center, not from videoInfo.
        assertEquals("u42", live.getStringExtra("dby_uid"));

        // a finished class (status 4) opens its recording: native playback, or the H5 page of a vod class
        fragment.onExtraBridge("live_detail", "jumpDb", false, "", "", new JSONObject().fluentPut("status", 4)
                .fluentPut("videoInfo", info.toJSONString()));
        // Without vod, the status-4 jump opens the native playback screen.
        assertEquals(DuobeiPlaybackActivity.class.getName(), next().getComponent().getClassName());
        String h5 = LiveRig.server.url(LocalServer.H5) + "playback?kid=k1";
        // Setting vod to true and giving an h5_url switches the same status-4 jump to the H5
        // screen, which must load that exact url.
        info.fluentPut("vod", true).fluentPut("h5_url", h5);
        fragment.onExtraBridge("live_detail", "jumpDb", false, "", "", new JSONObject().fluentPut("status", 4)
                .fluentPut("videoInfo", info.toJSONString()));
        Intent playback = next();
        assertEquals(DuobeiH5PlayBackActivity.class.getName(), playback.getComponent().getClassName());
        DuobeiH5PlayBackActivity screen = Robolectric.buildActivity(DuobeiH5PlayBackActivity.class, playback).setup().get();
        assertEquals(h5, shadowOf(page(screen, R.id.h5_playback_container).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void beforeClassOpensItsPageAndItsVideoAsksASignedOutUserToSignIn() throws Exception {
        new LiveBusinessImpl().goBeforePreviewLivePage("k1", "c9");
        Intent intent = next();
        assertEquals(BeforePreviewLiveActivity.class.getName(), intent.getComponent().getClassName());
        // The kid k1 and class c9 given to goBeforePreviewLivePage end up as the query of the page
        // url.
        assertEquals(true, intent.getStringExtra("url").endsWith("beforeClass?kid=k1&class_id=c9"));
        BeforePreviewLiveActivity before = Robolectric.buildActivity(BeforePreviewLiveActivity.class, intent).setup().get();
        BeforeClassFragment page = (BeforeClassFragment) page(before, R.id.before_web_container);
        assertEquals(intent.getStringExtra("url"), shadowOf(page.getWebView()).getLastLoadedUrl());
        // the cast view waits beneath the video until a cast brings it to the front
        android.view.ViewGroup top = (android.view.ViewGroup) before.header.videoPlayerContainer.getParent();
        // The cast view must sit exactly one index below the video container in the same parent,
        // so it is drawn beneath the video.
        assertEquals(top.indexOfChild(before.header.videoPlayerContainer) - 1, top.indexOfChild(before.findViewById(R.id.tsc)));

        // the page hands its video to the header's player; playing it needs a signed-in user
        page.onExtraBridge("MediaHandler", "playVideo", false, "", "", new JSONObject().fluentPut("video_id", "v1").fluentPut("kid", "k1")
                .fluentPut("cid", "c1").fluentPut("video_type", "http://cdn.example/v.mp4").fluentPut("is_audition", "1"));
        // signed out: SPUtils must not hold an earlier test's preferences
        java.lang.reflect.Field prefs = component.toolkit.utils.SPUtils.class.getDeclaredField("INSTANCES");
        // INSTANCES is read with get(null), so it is a static map; clearing it drops every cached
        // SPUtils instance at once.
        prefs.setAccessible(true);
        ((java.util.Map<?, ?>) prefs.get(null)).clear();
        // The passport SDK is started only after the clear, so it comes up against empty
        // preferences.
        com.alvobex.passport.PassportSdk.init(RuntimeEnvironment.getApplication(), false, "PASSPORT_APP_ID", "");
        before.header.videoPlayerContainer.findViewById(R.id.iv_start_play).performClick();
        // A one-element array lets the polling lambda keep the Intent it popped. Each poll
        // consumes a started Intent, so the first non-null one must be the login screen's.
        Intent[] login = new Intent[1];
        LiveRig.await(() -> (login[0] = next()) != null);
        assertEquals(com.alvobex.passport.presentation.view.activity.LoginActivity.class.getName(), login[0].getComponent().getClassName());
    }
}
