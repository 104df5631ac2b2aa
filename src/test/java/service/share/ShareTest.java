/*
 * Robolectric tests of the QQ path of ShareUtil.shareWithLauncher. setUp points App at the test
 * application, hands that same application to ShareManager.init, builds a bare Activity and fills
 * one ShareMessage with a title, link and summary. installQq lets each test decide whether the
 * package manager knows QQ, and it is public static so the player tests can reuse it. Each test
 * checks either the Intent the activity tried to start or the latest toast.
 */
package service.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import component.toolkit.utils.App;
import service.share.model.ShareMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareTest {
    private Activity activity;
    private final ShareMessage message = new ShareMessage();

    @Before
    public void setUp() {
        // App's application must be set before the next line, because init is handed
        // App.getInstance().app and would otherwise get whatever an earlier test left there.
        App.getInstance().app = RuntimeEnvironment.getApplication();
        ShareManager.getInstance().init(App.getInstance().app);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        message.setTitle("Lesson 1");
        message.setLinkUrl("https://app.example/h5/v2/voiceshare-new?uid=1");
        message.setSummary("listen");
    }

    /** QQ installed, with the activity that takes its shares. */
    public static void installQq(Activity activity) {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Two registrations are needed: the package itself, and an activity that resolves the
        // shareToQQ action limited to that package.
        shadowOf(activity.getPackageManager()).installPackage(qq);
        ResolveInfo share = new ResolveInfo();
        share.activityInfo = new ActivityInfo();
        share.activityInfo.packageName = qq.packageName;
        share.activityInfo.name = "ShareActivity";
        // The positive test below expects the started Intent to carry this same action.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent("shareToQQ").setPackage(qq.packageName), share);
    }

    @Test
    public void qqShareHandsTheLinkToQqThroughTheSdk() {
        installQq(activity);
        ShareUtil.shareWithLauncher(activity, message);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("shareToQQ", sent.getAction());
        assertEquals("Lesson 1", sent.getStringExtra("title"));
        assertEquals(message.linkUrl, sent.getStringExtra("targetUrl"));
        // getIntExtra falls back to 0 when the extra is missing, so a share without req_type fails
        // this check instead of passing by accident.
        assertEquals(1, sent.getIntExtra("req_type", 0));
    }

    @Test
    public void qqShareStopsWithoutQqOrWithoutALink() {
        // installQq has not run yet, so the package manager has no QQ. Nothing is started and only
        // a toast is shown.
        ShareUtil.shareWithLauncher(activity, message);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("分享失败，安装QQ即可分享~", ShadowToast.getTextOfLatestToast());

        installQq(activity);
        // QQ is installed now, so the empty link alone makes this second share fail. Its toast is
        // read from its custom TextView rather than from the plain toast text.
        message.setLinkUrl("");
        ShareUtil.shareWithLauncher(activity, message);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("分享失败", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
    }
}
