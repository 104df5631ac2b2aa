package zgxt.business.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.RouteTables;

import component.interfaces.ComponentTransfer;
import component.toolkit.helper.MarketChannelHelper;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.LocalServer;
import uniform.custom.utils.FileUtils;
import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.presentation.manager.ForceUpdateManager;
import zgxt.business.update.force.presentation.view.activity.ForceUpdateActivity;
import zgxt.business.update.force.presentation.view.listener.DownloadListener;
import zgxt.business.update.xpage.download.UpdateDownloader;

/** The update decision of ForceUpdateManager (installed 2.1.1.0, channel 1001), the forced download's MD5 check and the install notification. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForceUpdateTest {
    private final ForceUpdateManager manager = ForceUpdateManager.getInstance();
    private LocalServer server;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Set before ThreadManager and the channel helper, so code reading App.getInstance().app
        // finds the test application.
        App.getInstance().app = app;
        ThreadManager.init(app);
        // Channel 1001 is the one the entities below list or leave out.
        MarketChannelHelper.getInstance(app).setChannelId("1001");
        server = LocalServer.start();
        // The download URL answers with the same raw body every time, so the file it saves always
        // hashes alike.
        server.on(LocalServer.API + "download/zgxt.apk", r -> new LocalServer.Raw("apk body"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * force is 1 for a forced update and 0 for an optional one; channels is comma-separated, as in
     * 1000,1001.
     */
    private static ForceUpdateEntity entity(String version, int force, String channels) {
        ForceUpdateEntity entity = new ForceUpdateEntity();
        entity.version = version;
        entity.isForce = force;
        entity.channelId = channels;
        return entity;
    }

    /**
     * result is an array so the lambda can write it; it stays false unless the callback runs
     * before checkUpdate returns.
     */
    private boolean check(ForceUpdateEntity entity) {
        boolean[] result = {false};
        manager.checkUpdate(entity, has -> result[0] = has);
        return result[0];
    }

    @Test
    public void decidesForcedOptionalOrNone() {
        assertTrue(check(entity("2.1.2.0", 1, "1000,1001")));
        assertTrue(manager.isForceUpdate());
        assertTrue(check(entity("2.1.2.0", 0, "1001")));
        assertFalse(manager.isForceUpdate());
        assertFalse(check(entity("2.1.1.0", 1, "1001")));
        assertFalse(manager.isForceUpdate());
        assertFalse("another channel's update", check(entity("2.1.2.0", 1, "1002")));
    }

    /** Versions compare part by part: 2.1.10 is newer than the installed 2.1.1.0, in both managers. */
    @Test
    public void aTwoDigitPartIsANewerVersion() {
        // Part by part, 2 and 1 match and 10 beats 1, so 2.1.10 is newer though it has one part
        // fewer.
        assertTrue(check(entity("2.1.10", 1, "1001")));
        assertTrue(manager.isForceUpdate());
        boolean[] other = {false};
        // The presenter package's ForceUpdateManager must reach the same answer through
        // checkForUpdate.
        zgxt.business.update.force.presentation.presenter.ForceUpdateManager.getInstance()
                .checkForUpdate(entity("2.1.10", 1, "1001"), has -> other[0] = has);
        assertTrue(other[0]);
    }

    @Test
    public void forcedDownloadKeepsOnlyAnApkWithTheGivenMd5() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ForceUpdateEntity entity = entity("2.1.2.0", 1, "1001");
        entity.app_url = server.url(LocalServer.API + "download/zgxt.apk");
        entity.md5 = "00000000000000000000000000000000";
        // check is called only to hand this entity to the manager before startDownload; its answer
        // is not used.
        check(entity);
        // With this MD5 the download must end in error -1, not complete.
        assertEquals("error -1", download(activity));

        // The body saved in the download directory is hashed to give the matching MD5, then
        // deleted so the second run fetches it again and completes with the file's path.
        File apk = new File(FileUtils.getDownloadDir(activity), "zgxt.apk");
        entity.md5 = FileUtils.getFileMd5(apk);
        apk.delete();
        assertEquals("complete " + apk.getAbsolutePath(), download(activity));
    }

    @Test
    public void downloadedApkNotificationOpensTheInstallerOnIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File(FileUtils.getDownloadDir(app), "zgxt.apk");
        // The APK is written before startUpdate, with its own MD5 on an entity that has no
        // app_url, so the install step works on this file.
        try (FileWriter out = new FileWriter(apk)) {
            out.write("apk body");
        }
        ForceUpdateEntity entity = entity("2.1.2.0", 0, "1001");
        entity.md5 = FileUtils.getFileMd5(apk);
        UpdateDownloader.getInstance().startUpdate(entity);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification id 1001; the saved intent behind its content PendingIntent is what a tap
        // would start.
        Intent install = shadowOf(shadowOf(notifications).getNotification(1001).contentIntent).getSavedIntent();
        // The installer intent needs the APK MIME type, a content URI from the module's
        // FileProvider, and read permission granted on that URI so the installer can open the
        // file.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("zgxt.business.update.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /** Storage refused for good, then allowed in the app's settings: back from there, the update is offered again. */
    @Test
    public void updateIsOfferedAgainBackFromTheSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // ForceUpdateActivity's flow needs the activity-lifecycle component and ARouter's routes
        // registered on this application.
        ComponentTransfer.$().setImplClassName("activityLifeCycle", "com.zallalix.app.base.componentimpl.ActivityLifeCycleImpl");
        RouteTables.cache(app);
        ARouter.init(app);
        // Storage is denied at the start, so tapping update leads to the permission tip.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        check(entity("2.1.2.0", 1, "1001"));
        ForceUpdateActivity activity = Robolectric.buildActivity(ForceUpdateActivity.class).setup().get();
        Dialog update = ShadowDialog.getLatestDialog();
        update.findViewById(R.id.tv_update).performClick();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertEquals("需要存储权限", ((TextView) tip.findViewById(uniform.custom.R.id.dialog_permission_tv_content)).getText().toString());
        tip.findViewById(uniform.custom.R.id.dialog_permission_tv_sure).performClick();
        // the system's answer: refused, not to be asked again
        activity.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        // Confirming the follow-up dialog sends the user to the app's details settings.
        ShadowDialog.getLatestDialog().findViewById(uniform.custom.R.id.dialog_common_tv_sure).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        // Android answers only a start for a result in the screen's own task
        assertTrue(settings.requestCode >= 0 && (settings.intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0);
        // Storage is granted while away, then the screen gets the cancelled result Settings gives
        // back; the update dialog must show again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(activity).receiveResult(settings.intent, Activity.RESULT_CANCELED, null);
        assertTrue(update.isShowing());
    }

    /**
     * Polls up to 500 times at 10 ms, about 5 s, idling the main looper each time so posted
     * callbacks run; only the first result counts, and none means no callback came in time.
     */
    private String download(Activity activity) throws InterruptedException {
        List<String> results = new ArrayList<>();
        manager.startDownload(activity, new DownloadListener() {
            public void onDownloadProgress(long current, long total) {
            }

            public void onDownloadError(int code, String msg) {
                results.add("error " + code);
            }

            public void onDownloadComplete(String path, File file) {
                results.add("complete " + path);
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.isEmpty() ? "none" : results.get(0);
    }
}
