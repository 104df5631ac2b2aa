/*
 * Opens the H5 order screen by its route, passes pay requests in through its web bridge as the
 * page would, and checks which screen each request starts. next() collects screen starts from the
 * application, so it sees starts from the router and from any activity. Every test first calls
 * order(): it sets up the payment manager and stores the local API host before the order screen is
 * built from the captured intent. The zero-price path needs the order marked paid on the server
 * before the bridge call; the cashier then leads to the result page and closes the order page.
 */
package zgxt.business.member.synchron.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.alvobex.passport.PassportTest;
import com.alvobex.payment.PayManager;
import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.alvobex.payment.cashier.presentation.view.activity.ZeroPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import service.extension.web.BaseWebActivity;
import stubs.server.LocalServer;
import stubs.server.PaymentEndpoints;
import zgxt.business.member.synchron.order.presentation.view.activity.OrderActivity;
import zgxt.business.member.synchron.order.presentation.view.activity.PaymentResultActivity;

/** The H5 order page hands its pay requests to the cashier; a confirmed order opens the result page. */
public class OrderPagesTest extends PassportTest {

    /**
     * Polls up to 400 times at 25 ms, about ten seconds; on timeout it returns null, so a caller's
     * getComponent() throws instead of failing an assertion.
     */
    private Intent next() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (int i = 0; i < 400 && started == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(25);
        }
        return started;
    }

    private OrderActivity order() throws InterruptedException {
        PayManager.init(RuntimeEnvironment.getApplication(), false);
        // SPUtils keeps the preferences of an earlier test's app: the payment host goes in through it
        component.toolkit.utils.SPUtils.getInstance("zgxt_sp_common_config").put("server_host_address", server.url(LocalServer.API));
        String url = server.url(LocalServer.H5) + "order";
        // The route only records an intent here; the activity itself is built below from that
        // intent so its extras reach it.
        ARouter.getInstance().build("/order/webview").withString("url", url).withInt("source_judge", 2).navigation();
        Intent started = next();
        assertEquals(OrderActivity.class.getName(), started.getComponent().getClassName());
        OrderActivity page = Robolectric.buildActivity(OrderActivity.class, started).setup().get();
        // The web view must have loaded exactly the URL that was passed to the route.
        assertEquals(url, shadowOf(page.getWebView()).getLastLoadedUrl());
        return page;
    }

    /**
     * Only order_num differs between tests, so each test's payment on the server is kept apart.
     */
    private static JSONObject request(String orderNum) {
        return new JSONObject().fluentPut("source", 1).fluentPut("type", 1).fluentPut("order_price", "9.90")
                .fluentPut("product_name", "VIP").fluentPut("order_num", orderNum);
    }

    @Test
    public void payRequestOfThePageOpensTheCashier() throws Exception {
        OrderActivity page = order();
        // The same call the page's script would make; it must start the cashier.
        page.onExtraBridge("order_business", "startToPay", false, "", "", request("o-page"));
        Intent cashier = next();
        assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
        // Back on the order page must close it.
        page.onBackClicked();
        assertTrue(page.isFinishing());
    }

    @Test
    public void confirmedOrderOpensTheResultPage() throws Exception {
        OrderActivity page = order();
        // The order is marked paid first, so the zero-price screen finds it confirmed.
        PaymentEndpoints.markPaid(server, "o-result");
        page.onExtraBridge("order_business", "zeroElementPayResult", false, "", "", request("o-result"));
        Intent zero = next();
        assertEquals(ZeroPayActivity.class.getName(), zero.getComponent().getClassName());
        // Setting up the zero-price screen is what starts the result page; the order page is
        // already finishing by then.
        Robolectric.buildActivity(ZeroPayActivity.class, zero).setup();
        Intent result = next();
        assertEquals(PaymentResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(page.isFinishing());
        BaseWebActivity resultPage = Robolectric.buildActivity(PaymentResultActivity.class, result).setup().get();
        // Running the looper lets the result page's web view load its URL before the check; the
        // URL carries the order number.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(resultPage.getWebView()).getLastLoadedUrl().endsWith("pay-success?refersh=true&order_num=o-result"));
    }
}
