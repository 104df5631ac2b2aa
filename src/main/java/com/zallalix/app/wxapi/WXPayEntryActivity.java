/*
 * Receives the WeChat pay callback, hands the response to PayManager and closes itself. onCreate
 * and onNewIntent both feed their intent to the WeChat API object with this activity as the
 * handler, so onResp runs whether the activity was newly created or reused.
 */
package com.zallalix.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alvobex.payment.PayManager;
import com.alvobex.payment.PayUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat returns the pay result to <package>.wxapi.WXPayEntryActivity; the result goes to the cashier through PayManager.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API object is created against the pay app id from PayUtils and kept in a field for
        // onNewIntent.
        api = WXAPIFactory.createWXAPI(this, PayUtils.PAY_WX_APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the newest callback intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // The activity finishes after every response, whatever the result, so it doesn't stay on
        // screen once the result has been passed on.
        PayManager.setWxPayResult(resp);
        finish();
    }
}
