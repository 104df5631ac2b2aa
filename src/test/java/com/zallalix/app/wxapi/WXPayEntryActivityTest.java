/*
 * Robolectric test that registers a pay view recording each callback with the cashier presenter.
 * It then opens the WeChat pay entry activity with an intent built like the one WeChat returns,
 * holding a cancelled pay response. Only onCreate runs, and the entry must report exactly one
 * cancel and finish.
 */
package com.zallalix.app.wxapi;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.alvobex.payment.cashier.presentation.presenter.CashierPresenter;
import com.alvobex.payment.cashier.presentation.view.panel.PayView;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** WeChat's pay result reaches the cashier: a cancel is reported to the pay screen, and the entry closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WXPayEntryActivityTest {

    @Test
    public void cancelledPayReachesTheCashier() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> seen = new ArrayList<>();
        CashierPresenter.getInstance().init(app, new PayView() {
            public void onPaySuccess() { seen.add("success"); }
            public void onPayError() { seen.add("error"); }
            public void onPayCancel() { seen.add("cancel"); }
            public void onPayException(String msg) { seen.add(msg); }
        }, null, null, null);

        // the intent as WeChat sends it back
        PayResp resp = new PayResp();
        // This is the response code the test expects the cashier to report as a cancel.
        resp.errCode = -2;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + com.alvobex.payment.PayUtils.PAY_WX_APP_ID;
        // The content string, version value and package appear both as extras and as checksum
        // arguments, so a change to one must be made to both.
        Intent intent = new Intent(app, WXPayEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token").putExtra("_mmessage_sdkVersion", 0x27000D00)
                .putExtra("_mmessage_appPackage", "com.tencent.mm").putExtra("_mmessage_content", content)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, 0x27000D00, "com.tencent.mm"));

        // Only create() runs, so the result must be delivered and finishing requested during
        // onCreate.
        WXPayEntryActivity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).create().get();
        // The list's string form is "[cancel]" only if cancel was the single callback, so any
        // added success or error call fails it.
        assertEquals("[cancel]", seen.toString());
        assertTrue(activity.isFinishing());
    }
}
