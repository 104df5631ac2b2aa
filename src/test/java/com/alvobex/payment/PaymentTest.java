/*
 * Pays orders through PayManager and the cashier screens against the local server and checks what
 * reaches the caller's PayCallBack. cashier() has PayManager start the regular or zero-price
 * cashier from a plain host activity, then builds that screen from the recorded intent. pay()
 * picks a channel, presses pay and waits until the pay request has gone out and its dialog has
 * closed. The tests then feed SDK results, mark orders paid on the server and count result polls,
 * while results records each callback as a string, in call order.
 */
package com.alvobex.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alvobex.payment.cashier.presentation.view.activity.PayActivity;
import com.alvobex.payment.cashier.presentation.view.activity.ZeroPayActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.server.LocalServer;
import stubs.server.PaymentEndpoints;

/** Pays orders through PayManager, the cashier screens and CashierPresenter against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentTest {
    /**
     * Shared across tests and started once, by the first setUp.
     */
    private static LocalServer server;
    /**
     * One entry per callback in arrival order, for example "success" or "error " followed by the
     * message.
     */
    private final List<String> results = new ArrayList<>();
    private final PayCallBack callBack = new PayCallBack() {
        public void onPaySuccess() { results.add("success"); }
        public void onPayError(String msg) { results.add("error " + msg); }
        public void onPayCancel() { results.add("cancel"); }
    };
    private Application app;

    @Before
    public void setUp() {
        if (server == null) {
            server = LocalServer.start();
        }
        app = RuntimeEnvironment.getApplication();
        // Points the payment host at the server before PayManager.init runs on this test's fresh
        // application.
        app.getSharedPreferences("zgxt_sp_common_config", 0).edit()
                .putString("server_host_address", server.url(LocalServer.API)).commit();
        PayManager.init(app, false);
    }

    @SuppressWarnings("unchecked")
    private Activity cashier(boolean zero, String order) {
        // A plain activity used only to launch from; the cashier's intent is read back from its
        // shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (zero) {
            PayManager.jumpZeroPay(host, order, "Bearer t1", callBack);
        } else {
            PayManager.jumpCashier(host, "9.90", "VIP", order, "Bearer t1", callBack);
        }
        // The shadow records the started intent instead of starting it, so the test builds the
        // screen itself with that intent and its extras.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals((zero ? ZeroPayActivity.class : PayActivity.class).getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<? extends Activity>) (zero ? ZeroPayActivity.class : PayActivity.class), intent).setup().get();
    }

    private void pay(Activity cashier, int channel) {
        // The channel is a radio button id such as rb_wxpay or rb_alipay.
        cashier.findViewById(channel).performClick();
        cashier.findViewById(R.id.btn_pay).performClick();
        // Done once the pay request is among the server's calls and the most recent dialog is no
        // longer showing.
        await(() -> server.calls.contains(LocalServer.API + "trade/order/pay") && !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Counts result polls over a copy of the calls, while other threads may still be adding to the
     * list.
     */
    private int polls() {
        int n = 0;
        for (String call : new ArrayList<>(server.calls)) {
            if (call.endsWith("trade/order/result")) n++;
        }
        return n;
    }

    private void await(BooleanSupplier done) {
        // Allows up to 30 seconds, idling between 20 ms sleeps, because polling runs on timers and
        // answers on other threads.
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * A pay SDK response with only the error code set; the tests pass 0 and -2, and -2 is expected
     * to end in onPayCancel.
     */
    private static PayResp wx(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void wechatPayIsConfirmedByTheServerThenPollingStops() throws Exception {
        // Cleared so the poll counts below see only this test's requests.
        server.calls.clear();
        Activity cashier = cashier(false, "o-paid");
        assertEquals("VIP", ((TextView) cashier.findViewById(R.id.tv_product_name)).getText().toString());
        pay(cashier, R.id.rb_wxpay);
        // Marked paid before the SDK result arrives, so the first poll already finds the order
        // paid.
        PaymentEndpoints.markPaid(server, "o-paid");
        PayManager.setWxPayResult(wx(0));
        await(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        assertTrue(cashier.isFinishing());
        int polls = polls();
        // Waits 2.5 s, so any poll still scheduled after success would show up in the second
        // count.
        Thread.sleep(2500);
        // Exactly one poll was needed, and none followed the success.
        assertEquals(1, polls);
        assertEquals(polls, polls());
    }

    @Test
    public void unpaidOrderFailsAfterTenPolls() {
        server.calls.clear();
        Activity cashier = cashier(false, "o-unpaid");
        pay(cashier, R.id.rb_wxpay);
        PayManager.setWxPayResult(wx(0));
        await(() -> !results.isEmpty());
        // An order never marked paid is polled 10 times, then reported as an error whose message
        // is also shown on the screen.
        assertEquals(10, polls());
        assertEquals("[error 订单未支付]", results.toString());
        assertEquals("订单未支付", ((TextView) cashier.findViewById(R.id.tv_pay_result)).getText().toString());
    }

    @Test
    public void paymentNotCompletedInTheSdkIsNoSuccess() {
        server.calls.clear();
        Activity cashier = cashier(false, "o-sdk");
        // The alipay channel ends in the failure callback, and no result poll is made.
        pay(cashier, R.id.rb_alipay);
        await(() -> !results.isEmpty());
        assertEquals("[error 支付失败]", results.toString());
        // A cancelled result from the other SDK afterwards still adds a cancel callback; 0 polls
        // shows that neither result started polling.
        PayManager.setWxPayResult(wx(-2));
        await(() -> results.size() == 2);
        assertEquals("cancel", results.get(1));
        assertEquals(0, polls());
    }

    @Test
    public void zeroPriceOrderIsConfirmedWithoutChannel() {
        server.calls.clear();
        // Marked paid before the screen opens, because the zero-price screen checks the order
        // result without any channel or pay request.
        PaymentEndpoints.markPaid(server, "o-zero");
        Activity zero = cashier(true, "o-zero");
        await(() -> !results.isEmpty());
        assertEquals("[success]", results.toString());
        assertTrue(zero.isFinishing());
        assertTrue(server.calls.contains(LocalServer.API + "trade/order/result"));
        assertTrue(!server.calls.contains(LocalServer.API + "trade/order/pay"));
    }

    @Test
    public void clearActivityStackClosesThePaymentScreens() {
        Activity cashier = cashier(false, "o-clear");
        // clearActivityStack finishes the cashier screen opened above.
        PayManager.clearActivityStack();
        assertTrue(cashier.isFinishing());
    }
}
