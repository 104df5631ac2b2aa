package com.zallalix.app.base.businessimpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportTest;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.toolkit.bean.VideoEntity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

import stubs.server.LocalServer;
import stubs.server.MediaEndpoints;

/** The app's video manager against stubs/server: a video's play info for the players, asked for on worker threads. */
public class VideoManagerImplTest extends PassportTest {

    @Test
    public void eachCallerGetsTheInfoOfItsOwnVideo() throws InterruptedException {
        VideoManagerImpl manager = new VideoManagerImpl();
        // a video the user may not watch: the server answers 403 with the video but no url
        server.on(LocalServer.API + "course/video/info", r -> "locked".equals(r.param("id"))
                ? new LocalServer.Raw(new JSONObject().fluentPut("code", 403).fluentPut("tips", "请开通会员")
                        .fluentPut("data", new JSONObject().fluentPut("title", "锁定")))
                : new JSONObject().fluentPut("title", "认识汉字").fluentPut("video_url", "http://127.0.0.1/media/v1.mp4"));
        AtomicReference<Object> other = new AtomicReference<>();
        Thread otherCaller = new Thread(() -> other.set(manager.getVideoPlayInfo("v1", "1")));
        // while the locked video's answer is being handled (its 403 event), another player asks for v1
        EventListener whileHandled = event -> {
            otherCaller.start();
            try {
                otherCaller.join(2000);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
        EventDispatcher.getInstance().subscribe(18, whileHandled);
        try {
            assertNull(manager.getVideoPlayInfo("locked", "1"));
            otherCaller.join();
            assertEquals("v1", ((VideoEntity) other.get()).getId());
        } finally {
            EventDispatcher.getInstance().unsubscribe(18, whileHandled);
            MediaEndpoints.register(server);
        }
    }
}
