/*
 * Checks that GuideUtil.isDisplayGuide reports false once the live-guide flag is stored as true in
 * the guide preferences file.
 */
package uniform.custom.utils;

import static org.junit.Assert.assertFalse;

import android.app.Application;

import component.toolkit.utils.App;
import component.toolkit.utils.SPUtils;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import uniform.custom.constants.SPConstants;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GuideUtilTest {

    /** The guide flags of this test's app (an earlier test's preferences cache is dropped). */
    @Before
    public void thisAppsPreferences() throws Exception {
        App.getInstance().app = RuntimeEnvironment.getApplication();
        // INSTANCES is a private static map, so it is read with get(null). Emptying it means
        // getInstance cannot return a preferences object kept from an earlier test's application.
        Field instances = SPUtils.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    @Test
    public void aShownLiveGuideCountsAsAGuideShown() {
        SPUtils.getInstance(SPConstants.Guide.NAME_SP_GUIDE_INFO).putBoolean(SPConstants.Guide.KEY_SP_IS_DISPLAY_LIVE_GUIDE, true);
        assertFalse(GuideUtil.isDisplayGuide());
    }
}
