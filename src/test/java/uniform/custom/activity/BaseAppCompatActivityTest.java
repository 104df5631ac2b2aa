/*
 * Builds a BaseAppCompatActivity subclass through Robolectric and records each hook it calls in a
 * static list. The expected order is the lifecycle implementation registered with
 * ComponentManager, then content, views, listeners and the head colour. It then checks that the
 * screen's permission handler is the one createShareHelper made, and that a granted result for
 * request code 1024 reaches the handler's listener. The list is static because the lifecycle class
 * is created by name, apart from the test instance.
 */
package uniform.custom.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import component.interfaces.ComponentManager;
import component.interfaces.IActivityLifeCycle;
import uniform.custom.utils.permission.PermissionHandler;
import uniform.custom.utils.permission.PermissionListener;
import uniform.custom.utils.permission.StoragePermissionHandler;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseAppCompatActivityTest {
    /**
     * Shared by LifeCycle and Screen, neither of which holds a reference to the test instance.
     */
    static final List<String> calls = new ArrayList<>();

    /**
     * Registered with ComponentManager by class name; its onCreate marks the first step of the
     * expected order.
     */
    public static class LifeCycle implements IActivityLifeCycle {
        public void onCreate(Activity activity) { calls.add("lifecycle"); }
        public void onRestart(Activity activity) { }
        public void onResume(Activity activity) { }
        public void onPause(Activity activity) { }
        public void onStop(Activity activity) { }
        public void onDestroy(Activity activity) { }
        public Activity getCurrentActivity() { return null; }
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { }
    }

    public static class Screen extends BaseAppCompatActivity<PermissionHandler> implements PermissionListener {
        @Override protected void onCreate(Bundle state) {
            // The AppCompat theme is set before super.onCreate, since AppCompat activities need an
            // AppCompat theme when they are created.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(state);
        }
        /**
         * Returns a view rather than a layout id, and the text1 id lets initContent confirm the
         * view is already installed.
         */
        @Override protected Object getLayoutRes() {
            TextView view = new TextView(this);
            view.setId(android.R.id.text1);
            return view;
        }
        @Override protected void initContent(Intent intent) {
            // Records whether the view from getLayoutRes can already be found, which the expected
            // "content true" requires.
            calls.add("content " + (findViewById(android.R.id.text1) != null));
            super.initContent(intent);
        }
        @Override protected void initViews(Intent intent) { calls.add("views"); }
        @Override protected void initListeners() { calls.add("listeners"); }
        @Override public PermissionHandler createShareHelper() { return new StoragePermissionHandler(this); }
        @Override public void refreshHeadColor() { calls.add("head"); }
        public void onGranted() { calls.add("granted"); }
        public void onDenied() { calls.add("denied"); }
    }

    @Test
    public void screenHooksRunInOrderAndItsPermissionHandlerGetsTheResult() {
        ComponentManager.getInstance().setImplClassName("activityLifeCycle", LifeCycle.class.getName());
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("lifecycle", "content true", "views", "listeners", "head"), calls);

        assertTrue(screen.getPermissionHandler() instanceof StoragePermissionHandler);
        screen.getPermissionHandler().setListener(screen);
        // A granted storage result under code 1024 must end in onGranted on the screen set as
        // listener.
        screen.onRequestPermissionsResult(1024, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("granted", calls.get(calls.size() - 1));
    }
}
