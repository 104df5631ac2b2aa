/*
 * Drives a launcher activity that turns intent extras into a plugin invocation. start sets the
 * content view and finds the loading view, then invoke parses the extras into InvokeParams, lets
 * the InvokeCallback add arguments and veto the call, and picks one of three paths: launching a
 * component in the plugin, loading the plugin, or calling a named plugin method. The first two
 * finish the activity at once; the method call shows the loading view and finishes later through
 * CompletionListener or ErrorListener, both of which reach onInvokeFinished. Every path that
 * reaches a plugin is reported through PluginInvoker with a result code.
 */
package com.baidu.searchbox.aps.invoker.delegate;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.megapp.util.AppDebugFlags;
import com.baidu.searchbox.aps.base.ApsEnvironment;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.ui.PluginLoadingView;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.activate.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.report.PluginInvoker;
import com.baidu.searchbox.plugin.api.ErrorCallback;
import com.baidu.searchbox.plugin.api.PluginApi;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

public class PluginInvokeDelegate {
    private Context context;
    private InvokeCallback callback;
    /**
     * Created in start on the main looper; onInvokeFinished posts through it, so start must run
     * before any listener fires.
     */
    private Handler handler;
    private PluginLoadingView loadingView;
    /**
     * Makes onInvokeFinished one-shot, so a second call from either listener neither hides the
     * view again nor repeats onFinish.
     */
    private boolean finished = false;

    public interface InvokeCallback {
        void onFinish();

        void onParsed(Intent intent, InvokeParams invokeParams);

        boolean interceptInvoke(Intent intent, InvokeParams invokeParams, Object[] objArr);

        Object[] parseArgs(Intent intent);
    }

    /**
     * Values read from the launching intent's string extras by parseParams; packageName is
     * required, a non-empty methodName selects the method-call path, and intent plus className
     * drive the launch path.
     */
    public static class InvokeParams {
        public String className;
        public Intent intent;
        public boolean loading;
        public String methodName;
        public String packageName;
        public String params;
        public String from;
        public int flag;
    }

    public PluginInvokeDelegate(Context context, InvokeCallback invokeCallback) {
        // Only the application context is kept; the activity itself is passed to start and invoke
        // instead.
        this.context = context.getApplicationContext();
        this.callback = invokeCallback;
    }

    /**
     * Turns the flag extra into an int, giving 0 for null, empty or non-numeric text; for example
     * "4" gives 4 and "abc" gives 0.
     */
    private int parseFlag(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return Integer.valueOf(str).intValue();
        } catch (NumberFormatException e2) {
            if (DebugUtils.isDebug()) {
                e2.printStackTrace();
            }
            return 0;
        }
    }

    private int loadPlugin(String str, int i, Object[] objArr) {
        // When monitoring is enabled, the start time is recorded in PluginApi.invokeStartTime
        // before loading begins.
        if (AppDebugFlags.isMonitorEnabled()) {
            PluginApi.invokeStartTime = System.currentTimeMillis();
            AppDebugFlags.setFileSize(PluginApi.invokeStartTime);
        }
        return TargetActivatorProxy.loadPluginFallback(ApsEnvironment.getContext(), str, i, objArr);
    }

    private int launchPluginIntent(String str, Intent intent, String str2, int i, Object[] objArr) {
        if (AppDebugFlags.isMonitorEnabled()) {
            PluginApi.invokeStartTime = System.currentTimeMillis();
            AppDebugFlags.setFileSize(PluginApi.invokeStartTime);
        }
        // The parsed intent is copied so setting the component leaves the InvokeParams copy
        // untouched; with no class name, package p yields ComponentName(p, "").
        Intent intent2 = new Intent(intent);
        if (TextUtils.isEmpty(str2)) {
            intent2.setComponent(new ComponentName(str, ""));
        } else {
            intent2.setComponent(new ComponentName(str, str2));
        }
        return TargetActivatorProxy.launchIntent(ApsEnvironment.getContext(), intent2, i, objArr);
    }

    private InvokeParams parseParams(Intent intent) {
        InvokeParams invokeParams = new InvokeParams();
        invokeParams.packageName = intent.getStringExtra("package_name");
        invokeParams.methodName = intent.getStringExtra("method_name");
        String stringExtra = intent.getStringExtra("params");
        String stringExtra2 = intent.getStringExtra("params_encoded");
        invokeParams.params = decodeParams(stringExtra, stringExtra2);
        invokeParams.intent = parseIntentUri(intent.getStringExtra("intent"));
        invokeParams.className = intent.getStringExtra("class");
        invokeParams.from = intent.getStringExtra("from");
        invokeParams.flag = parseFlag(intent.getStringExtra("flag"));
        // Loading is on only when the extra is exactly "1"; values such as "true" or "0" leave it
        // off.
        invokeParams.loading = TextUtils.equals("1", intent.getStringExtra("loading"));
        return invokeParams;
    }

    /**
     * URL-decodes params only when params_encoded is exactly "1" and params is non-empty; any
     * decoding failure returns the raw string. For example "a%3Db" with the flag becomes "a=b",
     * and without it stays "a%3Db".
     */
    private String decodeParams(String str, String str2) {
        if (!TextUtils.equals("1", str2) || TextUtils.isEmpty(str)) {
            return str;
        }
        try {
            return URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e2) {
            if (DebugUtils.isDebug()) {
                e2.printStackTrace();
            }
            return str;
        } catch (Exception e3) {
            if (DebugUtils.isDebug()) {
                e3.printStackTrace();
            }
            return str;
        }
    }

    private Intent parseIntentUri(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        Intent intentF = null;
        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so strings in the intent: scheme form are
            // accepted as well as plain URIs.
            intentF = Intent.parseUri(str, 1);
        } catch (URISyntaxException e2) {
            if (DebugUtils.isDebug()) {
                e2.printStackTrace();
            }
        }
        // retry with the URL-decoded form
        if (intentF == null) {
            String strDecode = null;
            try {
                strDecode = URLDecoder.decode(str, "UTF-8");
            } catch (UnsupportedEncodingException e3) {
                if (DebugUtils.isDebug()) {
                    e3.printStackTrace();
                }
            } catch (Exception e4) {
                if (DebugUtils.isDebug()) {
                    e4.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(strDecode)) {
                try {
                    intentF = Intent.parseUri(strDecode, 1);
                } catch (URISyntaxException e5) {
                    if (DebugUtils.isDebug()) {
                        e5.printStackTrace();
                    }
                }
            }
        }
        // Null when the extra is missing, or when neither the raw form nor the decoded form
        // parses.
        return intentF;
    }

    private void callPluginMethod(String str, String str2, String str3, String str4, PluginApi.InvokeFinishListener finishListener, ErrorCallback errorCallback, int i, Object[] objArr) {
        PluginApi.invokePluginMethod(ApsEnvironment.getContext(), str, str2, str3, str4, finishListener, errorCallback, null, i, objArr);
    }

    /**
     * Completion is claimed under the lock, while the UI and callback work runs outside it; only
     * the first caller gets past this check.
     */
    final void onInvokeFinished() {
        synchronized (this) {
            if (!this.finished) {
                this.finished = true;
            } else {
                return;
            }
        }
        // Posted rather than called directly, so the view change runs on the main looper whichever
        // thread delivered the notification.
        this.handler.post(new HideLoadingTask(this));
        InvokeCallback invokeCallback = this.callback;
        if (invokeCallback != null) {
            invokeCallback.onFinish();
        }
    }

    private void showLoading() {
        if (this.loadingView != null) {
            // 0 is View.VISIBLE; a layout without the loading view leaves loadingView null, and
            // this call is then skipped.
            this.loadingView.setVisibility(0);
        }
    }

    final void hideLoading() {
        if (this.loadingView != null) {
            // 8 is View.GONE, which also removes the view from layout.
            this.loadingView.setVisibility(8);
        }
    }

    public void start(Activity activity) {
        // Must come before invoke, because the method-call path's listeners post through this
        // handler.
        this.handler = new Handler(Looper.getMainLooper());
        activity.setContentView(ResourceUtils.getLayoutId("aps_invoker_plugin_invoke_layout"));
        this.loadingView = (PluginLoadingView) activity.findViewById(ResourceUtils.getViewId("aps_invoker_plugin_invoke_loading"));
        Intent intent = activity.getIntent();
        // Without a launching intent there is nothing to invoke, so the activity closes
        // immediately.
        if (intent == null) {
            activity.finish();
        } else {
            invoke(activity, intent);
        }
    }

    private void invoke(Activity activity, Intent intent) {
        Object[] objArr;
        boolean shouldFinish;
        int resultCode;
        InvokeParams invokeParamsA = parseParams(intent);
        // Callback order is fixed: parseArgs runs first so its arguments reach interceptInvoke,
        // then onParsed, then the veto; a veto finishes the activity without any report.
        if (this.callback != null) {
            objArr = this.callback.parseArgs(intent);
            this.callback.onParsed(intent, invokeParamsA);
            if (this.callback.interceptInvoke(intent, invokeParamsA, objArr)) {
                activity.finish();
                return;
            }
        } else {
            objArr = null;
        }
        // Without a package name nothing can be invoked or reported, so the activity closes
        // silently.
        if (TextUtils.isEmpty(invokeParamsA.packageName)) {
            activity.finish();
            return;
        }
        boolean shouldReport = false;
        if (TextUtils.isEmpty(invokeParamsA.methodName)) {
            // With no method name, a parsed intent means launching a component in the plugin, and
            // otherwise the plugin is only loaded; the returned code is reported and the activity
            // closes right away.
            int iA = invokeParamsA.intent != null ? launchPluginIntent(invokeParamsA.packageName, invokeParamsA.intent, invokeParamsA.className, invokeParamsA.flag, objArr) : loadPlugin(invokeParamsA.packageName, invokeParamsA.flag, objArr);
            shouldFinish = true;
            shouldReport = true;
            resultCode = iA;
        } else {
            // method calls finish through the listeners
            showLoading();
            callPluginMethod(invokeParamsA.packageName, invokeParamsA.methodName, invokeParamsA.from, invokeParamsA.params, new CompletionListener(this), new ErrorListener(this), invokeParamsA.flag, objArr);
            // Every method call is reported with this fixed code, because the call's outcome only
            // arrives later through the listeners.
            resultCode = -1000000;
            shouldFinish = false;
            shouldReport = true;
        }
        if (shouldReport) {
            // The blacklist flag is looked up by package and method name when the report is made;
            // on the launch and load paths the method name is empty.
            PluginInvoker.invoke(this.context, resultCode, invokeParamsA.packageName, invokeParamsA.methodName, invokeParamsA.from, invokeParamsA.flag, objArr, PluginCache.getInstance(invokeParamsA.packageName).isBlacklisted(this.context, invokeParamsA.methodName));
        }
        if (shouldFinish) {
            activity.finish();
        }
    }
}
