/*
 * Drives the classics detail page from end to end. The page opens from its router path with a URL
 * on the local H5 server and loads that URL in its web view. It then receives bridge calls as the
 * page's script would send them: one starts a chapter through the audio playback manager, and the
 * next asks which track plays. The answer to that second call goes back to the page as evaluated
 * JavaScript. The database and the playback-service binding are prepared first, and the player
 * singletons are reset so that the player uses them.
 */
package zgxt.business.member.masterpiece;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import service.database.DBManager;
import service.extension.web.BaseWebActivity;
import service.media.manager.MediaPlayManager;
import service.media.service.PlaybackService;
import stubs.server.LocalServer;
import zgxt.business.mediaplay.audio.play.listener.PlaybackManager;
import zgxt.business.member.MemberTest;
import zgxt.business.member.masterpiece.presentation.view.activity.ClassicsDetailsActivity;

/** The classics detail page plays the audio its page asks for through the app's player, and answers what plays. */
public class ClassicsDetailsActivityTest extends MemberTest {

    @Test
    public void pageStartsTheChapterAndIsToldWhatPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DBManager.getInstance().setDatabase("zgxt_android.db", "com.zallalix.app.base.db.ZgxtSQLiteOpenHelper");
        // a fresh player bound to the playback service, as the system binds it (earlier tests' singletons dropped)
        for (Class<?> single : new Class<?>[]{PlaybackManager.class, MediaPlayManager.class}) {
            Field instance = single.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        PlaybackService service = Robolectric.setupService(PlaybackService.class);
        // A bindService call for this component now gets the binder of the service created just
        // above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PlaybackService.class),
                service.onBind(new Intent(app, PlaybackService.class)));

        String url = server.url(LocalServer.H5) + "classics?id=c100";
        ARouter.getInstance().build("/classics/details/webview").withString("url", url).navigation();
        BaseWebActivity page = next(ClassicsDetailsActivity.class);
        // The web view must have loaded exactly the URL passed on the route.
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());

        // openAuto with a column id and an audio id starts that audio, which then becomes the
        // manager's current track.
        page.onExtraBridge("classics_detail", "openAuto", false, "cb", "onPlayer", new JSONObject().fluentPut("colId", "c100").fluentPut("audioId", "c100-1"));
        await(() -> "c100-1".equals(PlaybackManager.getInstance().getCurrentTrackId()));
        page.onExtraBridge("classics_detail", "getPlayerId", false, "cb", "onPlayer", new JSONObject());
        // The reply reaches the page as evaluated script, so the test waits for the last evaluated
        // JavaScript to contain the track id.
        await(() -> String.valueOf(shadowOf(page.getWebView()).getLastEvaluatedJavascript()).contains("c100-1"));
        page.finish();
    }
}
