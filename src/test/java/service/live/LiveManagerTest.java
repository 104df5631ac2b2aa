/*
 * Checks LiveManager's entry points under Robolectric after LiveRig.setUp. Opening calls are
 * judged by the activity intent they start, read through next(), and by the status string they
 * return. initLiveSdk is judged by what lands in the static Constants.GlobalConfigure from the
 * stub server. shareLive is judged by the request that a proxy, put in place of ShareManager's
 * WeChat API, records.
 */
package service.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Activity;
import android.content.Intent;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.lanberio.util.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import service.share.ShareManager;
import service.live.duobei.presentation.view.activity.DuobeiBigScreeenPlaybackActivity;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;
import service.live.duobei.presentation.view.activity.DuobeiPlaybackActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveManagerTest {

    @Before
    public void setUp() throws Exception {
        LiveRig.setUp();
    }

    private Intent next() {
        // Robolectric takes the intent off the started queue, so each call returns the next one,
        // and null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openLiveOpensTheLiveRoomWithItsParams() {
        // After the type and platform, the strings map to the extras: room to dby_roomid, uid to
        // dby_uid, name to dby_nickname, the last to dby_sub_kid.
        assertEquals("参数ok", LiveManager.getInstance().openLive(0, "old_duobei", "jz4a1c", "u42", "Lily", "k1", "s1"));
        Intent intent = next();
        assertEquals(DuobeiLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("jz4a1c", intent.getStringExtra("dby_roomid"));
        assertEquals("u42", intent.getStringExtra("dby_uid"));
        assertEquals("Lily", intent.getStringExtra("dby_nickname"));
        assertEquals("s1", intent.getStringExtra("dby_sub_kid"));
    }

    @Test
    public void openPlaybackPicksTheScreenByPlatform() {
        LiveManager.getInstance().openPlayback(0, "old_duobei", "jz4a1c", "u42", "Lily", "k1", "s1");
        assertEquals(DuobeiPlaybackActivity.class.getName(), next().getComponent().getClassName());

        // The big-screen overload takes a stream URL and a name, and the URL travels in
        // big_screen_url.
        LiveManager.getInstance().openPlayback(0, "big_screen_duobei", "http://cdn.example/c.m3u8", "Class 3");
        Intent intent = next();
        assertEquals(DuobeiBigScreeenPlaybackActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://cdn.example/c.m3u8", intent.getStringExtra("big_screen_url"));
    }

    @Test
    public void badTypeOrEmptyParamIsReported() {
        // An unknown type returns an error and starts nothing.
        assertEquals("直播类型LiveType错误", LiveManager.getInstance().openLive(1, "old_duobei", "r"));
        assertNull(next());
        // an empty param is only reported: the room still opens
        assertEquals("param[2]是空的null", LiveManager.getInstance().openLive(0, "old_duobei", "jz4a1c", "", "Lily", "k1", "s1"));
        assertEquals(DuobeiLiveActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void liveBusinessOpensTheRoomsThroughLiveManager() {
        com.zallalix.app.base.businessimpl.LiveBusinessImpl business = new com.zallalix.app.base.businessimpl.LiveBusinessImpl();
        business.goDuobeiLiveRoomPage("jz4a1c", "u42", "Lily", "k1", "s1");
        Intent intent = next();
        assertEquals(DuobeiLiveActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("k1", intent.getStringExtra("dby_kid"));
        // a big-screen class without its stream or name opens nothing
        business.goDuobeiBigScreenLiveRoomPage(null, "Class 3");
        assertNull(next());
    }

    @Test
    public void initLiveSdkLoadsTheClientConfiguration() throws Exception {
        // GlobalConfigure is static, so it is cleared first; otherwise a config left by an earlier
        // test would satisfy the wait.
        Constants.GlobalConfigure = null;
        LiveManager.getInstance().initLiveSdk(RuntimeEnvironment.getApplication());
        LiveRig.await(() -> Constants.GlobalConfigure != null);
        // The first playback route points to the stub server's PLAYBACK endpoint.
        assertEquals(LiveRig.server.url(stubs.server.LiveEndpoints.PLAYBACK),
                Constants.GlobalConfigure.comon.PLAYBACK_URL.get(0).url);
    }

    @Test
    public void aNewConfigVersionIsLoadedAgainAfterItsDownloadFailed() throws Exception {
        String conf = "/liveclass/clientconf-next";
        com.alibaba.fastjson.JSONObject route = new com.alibaba.fastjson.JSONObject();
        route.put("url", "http://cdn.example/playback");
        // A minimal config with one PLAYBACK_URL route, the form the asserts read back.
        String config = "{\"comon\":{\"PLAYBACK_URL\":[" + route.toJSONString() + "]}}";
        java.util.concurrent.atomic.AtomicInteger asked = new java.util.concurrent.atomic.AtomicInteger();
        // version.txt names version 4, so the SDK fetches config-4.json. asked counts those
        // downloads, and because getAndIncrement returns 0 only on the first, only the first gets
        // a 500.
        LiveRig.server.on(conf + "/version.txt", request -> new stubs.server.LocalServer.Raw("4"));
        // the first download of config-4.json fails, the next one succeeds
        LiveRig.server.on(conf + "/config-4.json", request -> asked.getAndIncrement() == 0
                ? new stubs.server.LocalServer.Raw(500, "down") : new stubs.server.LocalServer.Raw(config));
        // Points the SDK's client config base at the stub path.
        Constants.CLIENT_CONFIG = LiveRig.server.url(conf);
        Constants.GlobalConfigure = null;
        LiveManager.getInstance().initLiveSdk(RuntimeEnvironment.getApplication());
        // Waits for the failed first download.
        LiveRig.await(() -> asked.get() == 1);

        // The second init must fetch version 4 again instead of treating it as loaded.
        LiveManager.getInstance().initLiveSdk(RuntimeEnvironment.getApplication());
        LiveRig.await(() -> Constants.GlobalConfigure != null);
        assertNotNull(Constants.GlobalConfigure);
        assertEquals("http://cdn.example/playback", Constants.GlobalConfigure.comon.PLAYBACK_URL.get(0).url);
    }

    @Test
    public void shareLiveSendsTheLinkToWeChat() throws Exception {
        java.io.File cover = java.io.File.createTempFile("cover", ".png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", cover);
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        Field api = ShareManager.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        // Stands in for the WeChat API: sendReq records the request and returns true from add, and
        // other boolean methods answer true.
        api.set(ShareManager.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IWXAPI.class},
                (p, m, a) -> m.getName().equals("sendReq") ? sent.add((SendMessageToWX.Req) a[0]) : m.getReturnType() == boolean.class));
        component.toolkit.utils.App.getInstance().app = RuntimeEnvironment.getApplication();
        // A plain activity is enough as the sharing context.
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();

        // Array order is description, page URL, cover image path, title, as the asserts on the
        // message show.
        LiveManager.getInstance().shareLive(room, new String[]{"Come and learn", "https://app.example/live?kid=k1", cover.getPath(), "Class 3"});
        LiveRig.await(() -> !sent.isEmpty());
        WXMediaMessage msg = sent.get(0).message;
        // WXSceneSession is WeChat's chat session scene.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals("Class 3", msg.title);
        assertEquals("Come and learn", msg.description);
        assertEquals("https://app.example/live?kid=k1", ((WXWebpageObject) msg.mediaObject).webpageUrl);
    }
}
