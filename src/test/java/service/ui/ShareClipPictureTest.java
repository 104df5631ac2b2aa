/*
 * Starts just enough of the app to open the live share-card route: App, the router tables, the
 * transfer implementations, a proxy user center, the HTTP proxy to LocalServer and the passport
 * SDK. It then navigates to "/share/clipPicture" with share type 3 and id 42, catches the started
 * intent and builds that activity itself. The screen is polled until the server's card fills its
 * title. Then its fields are checked, along with the saved PNG path shown in the toast. Teardown
 * resets the static init flags and caches these libraries keep, so the next test class can start
 * them again.
 */
package service.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;

import com.alvobex.passport.PassportSdk;

import business.interfaces.BusinessTransfer;
import business.interfaces.IUserCenter;
import component.interfaces.ComponentTransfer;
import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import service.interfaces.ServiceTransfer;
import component.net.util.OkHttpUtil;
import component.route.AppRouterManager;
import service.share.R;
import service.ui.activity.ShareClipPictureLiveActivity;
import stubs.server.LocalServer;

/** The share-card screen draws the card the server gives for its share type and id, and saves it as a PNG. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareClipPictureTest {

    /**
     * Started when the test instance is built, so each test method gets its own server, and
     * tearDown stops it.
     */
    private final LocalServer server = LocalServer.start();

    @After
    public void tearDown() throws Exception {
        server.stop();
        // ARouter, the passport start and SPUtils hold this test's app: the next test class starts them on its own app
        PassportSdk.hasInit = false;
        // SPUtils keeps its instances in a private static map; clearing it by reflection drops the
        // entries tied to this test's app.
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
        // Warehouse.clear is not public, so it is called by reflection to drop the route tables
        // cached for this app.
        Method clear = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredMethod("clear");
        clear.setAccessible(true);
        clear.invoke(null);
        // The public router and its internal class each keep a static hasInit flag, and both are
        // reset.
        for (Class<?> router : new Class[]{ARouter.class, Class.forName("com.alibaba.android.arouter.launcher._ARouter")}) {
            Field hasInit = router.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            hasInit.setBoolean(null, false);
        }
    }

    @Test
    public void drawsTheServersCardAndSavesIt() throws Exception {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        // as ZgxtAppProxy.initARouter does
        RouteTables.cache(RuntimeEnvironment.getApplication());
        AppRouterManager.initialize(RuntimeEnvironment.getApplication(), false, "", "", null);
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        ServiceTransfer.$().setImplClassName("baseApi", "com.zallalix.app.base.serviceimpl.BaseApiImpl");
        // the signed-in student as the user center answers it (its implementation is not in this build)
        Field userCenter = BusinessTransfer.class.getDeclaredField("userCenter");
        userCenter.setAccessible(true);
        // Only getStudentName answers, with "Lily", which the card shows in tvName; every other
        // user-center call returns null.
        userCenter.set(BusinessTransfer.$(), Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{IUserCenter.class},
                (p, m, a) -> "getStudentName".equals(m.getName()) ? "Lily" : null));
        // Sends the app's HTTP client through LocalServer's proxy map, so the card request is
        // answered locally.
        OkHttpUtil.getInstance().setProxy(server.proxyMap());
        PassportSdk.init(RuntimeEnvironment.getApplication(), false, "PASSPORT_APP_ID", "");
        // the route ShareUtil opens for a live class
        ARouter.getInstance().build("/share/clipPicture").withString("share_type", "3").withString("share_id", "42").navigation();
        Intent intent = null;
        // Looks for the started intent up to 100 times, 10 ms apart, draining the main looper each
        // round. If none appears, intent stays null and the next line fails.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertEquals(ShareClipPictureLiveActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric records a started intent without creating its activity, so the test builds
        // the activity from that intent.
        ShareClipPictureLiveActivity screen = Robolectric.buildActivity(ShareClipPictureLiveActivity.class, intent).setup().get();

        TextView title = screen.findViewById(R.id.tvTitle);
        // An empty title means the card has not arrived yet; up to 500 rounds of 10 ms are
        // allowed.
        for (int i = 0; i < 500 && title.length() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("直播课", title.getText().toString());
        assertEquals("一起来上课", ((TextView) screen.findViewById(R.id.tvTitle2)).getText().toString());
        assertEquals("Lily", ((TextView) screen.findViewById(R.id.tvName)).getText().toString());

        screen.findViewById(R.id.layout_download).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("文件保存在："));
        // The toast text after its prefix is the saved file's path, and a file must exist there.
        assertTrue(new File(toast.substring("文件保存在：".length())).isFile());
    }
}
