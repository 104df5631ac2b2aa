package service.live;

import android.app.Application;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.service.PretreatmentService;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.lanberio.common.DBYHelper;
import com.lanberio.live.DBYSDK;
import com.lanberio.util.Constants;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import stubs.host.ShadowDBYSDK;
import stubs.server.LiveEndpoints;
import stubs.server.LocalServer;

/**
 * What the live tests share: the backend stand-in with the live-class service's endpoints, the SDK's hosts pointed at
 * it, and ARouter with the app's route groups (a JVM has no dex files for ARouter to scan).
 */
public final class LiveRig {
    /**
     * Started on the first setUp and kept for the rest of the JVM, so every test talks to the same
     * server and port.
     */
    static LocalServer server;

    static void setUp() throws Exception {
        if (server == null) {
            server = LocalServer.start();
        }
        pointSdkAt(server);
        Application app = RuntimeEnvironment.getApplication();
        ShadowDBYSDK.sent.clear();
        // On a JVM ARouter.init finds no route classes to scan, so the Warehouse maps it reads are
        // filled directly below.
        ARouter.init(app);
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        Map<String, Class<? extends IRouteGroup>> groups = field(warehouse, "groupsIndex");
        // The root tables register group names against group classes, the arouterapi providers
        // table fills providersIndex, and the app's root adds its own groups to the same groups
        // map.
        new ARouter$$Root$$arouterapi().loadInto(groups);
        new ARouter$$Providers$$arouterapi().loadInto(field(warehouse, "providersIndex"));
        new com.alibaba.android.arouter.routes.ARouter$$Root$$app().loadInto(groups);
        Map<String, RouteMeta> routes = field(warehouse, "routes");
        // ActivityStarter is registered as a provider twice: under /livetest/starter in routes,
        // and as the PretreatmentService entry in providersIndex, so ARouter finds it when it
        // looks up its pretreatment service.
        RouteMeta starter = RouteMeta.build(RouteType.PROVIDER, ActivityStarter.class, "/livetest/starter", "livetest", null, -1, Integer.MIN_VALUE);
        routes.put(starter.getPath(), starter);
        Map<String, RouteMeta> providers = field(warehouse, "providersIndex");
        providers.put(PretreatmentService.class.getName(), starter);
        Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
        // mContext is set and afterInit is invoked by reflection only after the maps are filled,
        // so the lookups afterInit makes find the entries registered above.
        Field context = router.getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, app);
        Method afterInit = router.getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }

    /** Points the live SDK's hosts at the stand-in (StartApp does it too); call it after the app has started, whose live setup asks for https. */
    public static void pointSdkAt(LocalServer server) throws ReflectiveOperationException {
        Constants.AUTHINFOBASEURL_V4 = server.url(LiveEndpoints.AUTHINFO);
        Constants.PLAYBACK_URL = server.url(LiveEndpoints.PLAYBACK);
        Constants.CLIENT_CONFIG = server.url(LiveEndpoints.CLIENT_CONFIG);
        // the local service speaks plain http (the SDK checks the protocol of its URLs against this setting)
        Field https = DBYHelper.class.getDeclaredField("useHttpsProtocol");
        https.setAccessible(true);
        // The flag lives on the DBYHelper singleton, so one write covers every later SDK request.
        https.setBoolean(DBYHelper.getInstance(), false);
    }

    /** The screen with the extras DuobeiLiveLauncher routes to it: room jz4a1c, user u42 (Lily), course k1/s1. */
    static android.content.Intent roomIntent(Class<?> screen) {
        return new android.content.Intent(RuntimeEnvironment.getApplication(), screen).putExtra("dby_roomid", "jz4a1c")
                .putExtra("dby_uid", "u42").putExtra("dby_nickname", "Lily").putExtra("dby_kid", "k1").putExtra("dby_sub_kid", "s1");
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(null);
    }

    /** Calls a method of the SDK's JNI bridge the way its native side does (by reflection). */
    static void fromNative(String method, Class<?>[] types, Object... args) throws Exception {
        // getDeclaredMethod needs the exact parameter types; totalTimeCallBack, for example, is
        // found with long.class and would not be found with Long.class.
        Method m = DBYSDK.class.getDeclaredMethod(method, types);
        m.setAccessible(true);
        m.invoke(DBYSDK.getInstance(), args);
    }

    /** Runs the main looper until `done` holds (the SDK answers on its own threads). */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Runs at most 3000 rounds of 10 ms, about 30 s. On timeout it returns without failing,
        // leaving the caller's assertions to report it, and it idles once more so that work posted
        // after the last check still runs.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }
}
