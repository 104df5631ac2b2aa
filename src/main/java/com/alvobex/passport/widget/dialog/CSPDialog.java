/*
 * A full-screen, transparent dialog hosting a CSPWebView that runs a captcha. show clears the
 * previous result and loads a fresh captcha; when the web view reports a result, the JSON is
 * parsed for ticket and randstr on a task set to the main thread. The listener is called only when
 * a ticket was found, and the dialog then dismisses either way.
 */
package com.alvobex.passport.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.alvobex.passport.R;
import com.alvobex.passport.widget.CSPWebView;

import component.thread.ThreadManager;
import component.toolkit.utils.JsonUtils;

import java.util.Map;

import pass.uniform.custom.widget.dialog.BaseDialog;

/**
 * 验证码dialog
 */
public class CSPDialog extends BaseDialog {

    private CSPWebView webView;
    private String ticket; //验证通过后返回的ticket
    private String randStr; //验证通过后返回的randstr
    private CSPDialog.OnItemClickListener itemClickListener;

    public void setItemClickListener(@Nullable CSPDialog.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * dialog is dereferenced right after super, so the base constructor must already have created
     * it; the window is made transparent, undimmed and full screen so only the web content shows.
     */
    public CSPDialog(Context context) {
        super(context);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(R.color.transparent);
        window.setDimAmount(0f);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.dialog_csp, null);
    }

    @Override
    protected void initView() {
        webView = rootView.findViewById(R.id.web_view);
        webView.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initListener() {
        webView.setOnCSPClick(new CSPWebView.OnCSPClickListener() {
            @Override
            public void onCSPClick(final String result) {
                // Parsing, the listener call and dismiss run together in a task configured with
                // onMainThread.
                ThreadManager.getInstance().newTask(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("dev setOnCSPClick : ", result);
                        parseResult(result);
                        // An empty or missing ticket means no callback, and the caller is left
                        // waiting until the user tries again.
                        if (itemClickListener != null && !TextUtils.isEmpty(ticket)) {
                            itemClickListener.onItemClick(ticket, randStr);
                        }
                        dismiss();
                    }
                }).onMainThread().execute();
            }
        });
    }

    /**
     * Only the keys "ticket" and "randstr" are kept; other keys are logged and ignored, and a null
     * map leaves both fields unchanged.
     */
    private void parseResult(String result) {
        Map<String, String> map = JsonUtils.parseJson2Map(result);
        if (map != null) {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                Log.e("dev key : ", entry.getKey());
                Log.e("dev value : ", entry.getValue());
                if ("ticket".equals(entry.getKey())) {
                    ticket = entry.getValue();
                } else if ("randstr".equals(entry.getKey())) {
                    randStr = entry.getValue();
                }
            }
        }
    }

    /**
     * Clearing first stops a ticket from an earlier captcha from being reported again if the new
     * result lacks one.
     */
    @Override
    public void show() {
        ticket = null;
        randStr = null;
        webView.loadCaptcha();
        super.show();
    }

    public interface OnItemClickListener {
        void onItemClick(String ticket, String randStr);
    }
}
