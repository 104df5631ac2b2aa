package service.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import business.interfaces.BusinessTransfer;

import com.alibaba.fastjson.JSONObject;
import com.zallalix.app.base.businessimpl.LiveBusinessImpl;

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
import zgxt.business.live.beforeclass.presentation.view.fragment.BeforeClassFragment;
import zgxt.business.live.duobei.DuobeiH5PlayBackActivity;
import zgxt.business.live.livedetail.presentation.view.activity.LiveDetailActivity;
import zgxt.business.live.livedetail.presentation.view.fragment.LiveDetailFragment;
import service.live.duobei.presentation.view.activity.DuobeiLiveActivity;

/** The live detail page opens from LiveBusinessImpl; its page's jumps open the live room and the H5 playback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveBusinessScreensTest {

    @Before
    public void setUp() throws Exception {
        LiveRig.setUp();
        component.toolkit.utils.App.getInstance().app = RuntimeEnvironment.getApplication();
        component.interfaces.ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        component.interfaces.ComponentTransfer.$().setImplClassName("fragmentLifeCycle", "com.zallalix.app.base.componentimpl.FragmentLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        // the signed-in student as the user center answers it (its implementation is not in this build)
        java.lang.reflect.Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        userCenter.set(BusinessTransfer.$(), java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{business.interfaces.IUserCenter.class}, (p, m, a) -> "getStudentNo".equals(m.getName()) ? "u42" : null));
        BusinessTransfer.$().setImpl("liveBusiness", "com.zallalix.app.base.businessimpl.LiveBusinessImpl");
    }

    private Intent next() {
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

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
        assertEquals(intent.getStringExtra("url"), shadowOf(fragment.getWebView()).getLastLoadedUrl());
        assertEquals(true, intent.getStringExtra("url").endsWith("courses?kid=7&active=1"));
        fragment.setTitle("Math");
        assertEquals("Math", ((TextView) detail.findViewById(R.id.live_detail_title)).getText().toString());

        String room = LocalServer.data("live").getJSONArray("rooms").getJSONObject(0).getString("roomId");
        JSONObject info = new JSONObject().fluentPut("roomId", room).fluentPut("nickname", "Lily").fluentPut("play_type", 0);
        fragment.onExtraBridge("live_detail", "jumpDb", false, "", "", new JSONObject().fluentPut("status", 2)
                .fluentPut("videoInfo", info.toJSONString()).fluentPut("kid", "k1").fluentPut("subKid", "s1"));
        Intent live = next();
        assertEquals(DuobeiLiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals(room, live.getStringExtra("dby_roomid"));
        assertEquals("u42", live.getStringExtra("dby_uid"));

        String h5 = LiveRig.server.url(LocalServer.H5) + "playback?kid=k1";
        info.fluentPut("vod", true).fluentPut("h5_url", h5);
        fragment.onExtraBridge("live_detail", "jumpDb", false, "", "", new JSONObject().fluentPut("status", 4)
                .fluentPut("videoInfo", info.toJSONString()));
        Intent playback = next();
        assertEquals(DuobeiH5PlayBackActivity.class.getName(), playback.getComponent().getClassName());
        DuobeiH5PlayBackActivity screen = Robolectric.buildActivity(DuobeiH5PlayBackActivity.class, playback).setup().get();
        assertEquals(h5, shadowOf(page(screen, R.id.h5_playback_container).getWebView()).getLastLoadedUrl());
    }

    @Test
    public void beforeClassPageHandsThePagesVideoToItsListener() {
        BeforeClassFragment page = new BeforeClassFragment();
        List<String> got = new ArrayList<>();
        page.setVideoInfoListener((id, uid, mediaId, title, url, cover, duration, free) -> got.add(id + " " + uid + " " + mediaId + " " + url + " " + duration + " " + free));
        page.onExtraBridge("MediaHandler", "playVideo", false, "", "", new JSONObject().fluentPut("video_id", "v1").fluentPut("kid", "k1")
                .fluentPut("cid", "c1").fluentPut("video_type", "http://cdn.example/v.mp4").fluentPut("flag", 90).fluentPut("is_audition", "1"));
        assertEquals("[v1 k1 c1 http://cdn.example/v.mp4 90 true]", got.toString());
    }
}
