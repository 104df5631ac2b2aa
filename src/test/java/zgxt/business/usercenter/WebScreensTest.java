package zgxt.business.usercenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import service.extension.web.BaseWebActivity;
import zgxt.business.usercenter.view.activity.AddressHomeActivity;
import zgxt.business.usercenter.view.activity.CustomerServiceActivity;
import zgxt.business.usercenter.view.activity.EditAddressActivity;
import zgxt.business.usercenter.view.activity.FmGiftActivity;
import zgxt.business.usercenter.view.activity.FmGiftListActivity;

/** The user center's web pages open from their routes with the page they are given; customer service dials. */
public class WebScreensTest extends UsercenterTest {

    private static <T extends BaseWebActivity> T page(String route, Class<T> screen) {
        String url = server.url("/h5/v2/" + route.substring(route.lastIndexOf('/') + 1));
        ARouter.getInstance().build(route).withString("url", url).navigation();
        T activity = next(screen);
        assertEquals(url, shadowOf(activity.getWebView()).getLastLoadedUrl());
        return activity;
    }

    @Test
    public void pagesOpenFromTheirRoutes() {
        page("/userCenter/addressHome", AddressHomeActivity.class);
        page("/userCenter/editAddress", EditAddressActivity.class);
        page("/userCenter/fmReveice", FmGiftActivity.class);
        page("/userCenter/giftList", FmGiftListActivity.class);
    }

    @Test
    public void customerServiceDialsTheNumberThePageGives() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        CustomerServiceActivity service = page("/userCenter/customerService", CustomerServiceActivity.class);
        service.onExtraBridge("customer_service", "cellPhone", false, null, null, JSONObject.parseObject("{\"phone\":\"4000000000\"}"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }
}
