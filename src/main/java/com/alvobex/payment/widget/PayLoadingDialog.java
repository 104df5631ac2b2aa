/*
 * A Dialog whose whole content is a ProgressBar built in code; setCancelable(false) turns off
 * cancelling by both the back key and an outside touch.
 */
package com.alvobex.payment.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * 支付中的加载框，只能由 dismiss() 关闭
 */
public class PayLoadingDialog extends Dialog {

    public PayLoadingDialog(Context context) {
        super(context);
        setCancelable(false);
        setContentView(new ProgressBar(context));
    }
}
