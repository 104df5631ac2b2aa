/*
 * Exercises HotfixManager's channel filter and patch selection, and the two ways TinkerService
 * gets started. setUp sets the market channel to 1001 on MarketChannelHelper, and every channel
 * list and patch JSON below is judged against that channel. Starting a download is observed only
 * as a service Intent recorded by the shadow application.
 */
package zgxt.business.hotfix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareConstants;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.zallalix.app.ZgxtAppProxy;

import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import zgxt.business.hotfix.tinker.TinkerService;
import zgxt.business.hotfix.tinker.test.TestActivity;

/**
 * Which patches reach this channel (1001); the start installing Tinker and downloading this version's patch; the patch
 * test screen starting the patch download.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotfixTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        App.getInstance().app = app;
        MarketChannelHelper.getInstance(app).setChannelId("1001");
    }

    @Test
    public void patchesFollowTheChannelWhiteAndBlackLists() {
        // The arguments are the mode, the white list and the black list, each list of
        // comma-separated channel ids. White mode needs 1001 in the white list. Black mode rejects
        // 1001 only when it is listed, so an empty black list lets it through. An empty mode lets
        // nothing through.
        assertTrue(HotfixManager.isChannelAllowed("white", "1000,1001", ""));
        assertFalse(HotfixManager.isChannelAllowed("white", "1002", ""));
        assertFalse(HotfixManager.isChannelAllowed("black", "", "1001"));
        assertTrue(HotfixManager.isChannelAllowed("black", "", "1002"));
        assertTrue("an empty black list", HotfixManager.isChannelAllowed("black", "", ""));
        assertFalse("no mode", HotfixManager.isChannelAllowed("", "1001", ""));
        assertFalse("another version's patch", HotfixManager.applyMatchingPatch(
                "[{\"fix_ver\":\"2.0.0.0\",\"patch_md5\":\"m\",\"fix_url\":\"u\",\"fix_action\":\"load\",\"fix_pass_mode\":\"white\",\"fix_white\":\"1001\"}]",
                "2.1.1.0"));
    }

    @Test
    public void testScreenDownloadsThePatchThroughTheService() {
        // The md5 and url fields are filled before the click. Only the component of the started
        // service is checked, not its extras.
        TestActivity activity = Robolectric.buildActivity(TestActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.md5)).setText("abc");
        ((EditText) activity.findViewById(R.id.url)).setText("http://127.0.0.1:1/tpatch.apk");
        activity.findViewById(R.id.btn).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(TinkerService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void startInstallsTinkerAndThisVersionsPatchIsDownloaded() {
        Intent loaded = new Intent(); // the loader's result on a fresh install: no patch yet
        ShareIntentUtil.setIntentReturnCode(loaded, ShareConstants.ERROR_LOAD_PATCH_DIRECTORY_NOT_EXIST);
        // The proxy is built directly with TINKER_ENABLE_ALL and the loader result, then attached
        // to the test application. That attach step is what the next assertion finds installed.
        new ZgxtAppProxy(app, ShareConstants.TINKER_ENABLE_ALL, false, 0, 0, loaded).onBaseContextAttached(app);
        assertTrue(Tinker.isTinkerInstalled());
        // This JSON matches the rejected case except that fix_ver equals the app version and
        // fix_url is local. With Tinker installed the patch matches, and a TinkerService start is
        // queued.
        assertTrue(HotfixManager.applyMatchingPatch(
                "[{\"fix_ver\":\"2.1.1.0\",\"patch_md5\":\"m\",\"fix_url\":\"http://127.0.0.1:1/tpatch.apk\",\"fix_action\":\"load\",\"fix_pass_mode\":\"white\",\"fix_white\":\"1001\"}]",
                "2.1.1.0"));
        assertEquals(TinkerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
