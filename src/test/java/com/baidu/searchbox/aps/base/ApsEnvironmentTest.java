/*
 * Checks under Robolectric that after ApsEnvironment.init with the application,
 * getApplicationInfo2 returns info for that application's package.
 */
package com.baidu.searchbox.aps.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApsEnvironmentTest {

    @Test
    public void initGivesTheGettersTheApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        ApsEnvironment.init(app);

        // A non-null result whose packageName equals the app's shows the info came from the
        // context passed to init.
        ApplicationInfo info = ApsEnvironment.getApplicationInfo2();
        assertNotNull(info);
        assertEquals(app.getPackageName(), info.packageName);
    }
}
