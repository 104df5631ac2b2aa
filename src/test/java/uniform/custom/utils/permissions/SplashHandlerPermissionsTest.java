/*
 * Checks SplashHandlerPermissions as one link of a chain. When all three permissions are held it
 * calls agreeHandlerNext. When some are missing it shows a dialog and waits. A permission result
 * then leads to refuseHandlerNext or to another dialog, depending on which permission was denied.
 * The chain list records which next-link method ran, and each test starts with a fresh activity
 * and handler.
 */
package uniform.custom.utils.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SplashHandlerPermissionsTest {

    /**
     * The three permissions granted in the first test; each result array below follows this order.
     */
    private static final String[] ALL = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};
    private final List<String> chain = new ArrayList<>();
    private Activity activity;
    private SplashHandlerPermissions handler;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        component.toolkit.utils.App.getInstance().app = activity.getApplication();
        handler = new SplashHandlerPermissions(activity);
        handler.setNextHandler(new INextHandler() {
            public void agreeHandlerNext() { chain.add("agree"); }
            public void refuseHandlerNext() { chain.add("refuse"); }
        });
    }

    @Test
    public void grantedPermissionsHandOnToTheNextLink() {
        shadowOf(activity.getApplication()).grantPermissions(ALL);
        // With all three granted beforehand, the request goes straight on to agree.
        handler.requestPermissions();
        assertEquals(List.of("agree"), chain);
    }

    @Test
    public void missingPermissionsAreAskedForThenADenialStopsTheChain() {
        handler.requestPermissions();
        assertTrue("a tip explains the request", ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of(), chain);

        // Only phone state is denied here, and that ends the chain with refuse.
        handler.requestPermissionBack(1024, ALL, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(List.of("refuse"), chain);
    }

    @Test
    public void aPermanentlyRefusedStorageGrantLeadsToTheSettingsDialog() {
        // Denying the storage write instead shows a dialog and calls neither next-link method.
        handler.requestPermissionBack(1024, ALL, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of(), chain);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // A later all-granted result with the same code lets the chain go on to agree.
        handler.requestPermissionBack(1024, ALL, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals("other request codes and all-granted answers go on", List.of("agree"), chain);
    }
}
