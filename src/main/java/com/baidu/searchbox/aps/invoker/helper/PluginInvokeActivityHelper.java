/*
 * Handles the Intent that opens a plugin-invoking Activity. onCreate sets the host layout, reads
 * the launching Intent and passes it to handleAction, which turns the string extras into a
 * BaseExtra and lets the host interface claim the request first. With no method name, it launches
 * a plugin target through TargetActivatorProxy, either from a parsed Intent URI or from the
 * package name alone. It then reports the result and finishes at once. With a method name, it
 * shows the loading view and calls PluginInvoker, and the Activity stays open until
 * handleFinishInCallback runs.
 */
package com.baidu.searchbox.aps.invoker.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.baidu.megapp.util.MegUtils;
import com.baidu.searchbox.aps.base.PluginManager;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.ui.PluginLoadingView;
import com.baidu.searchbox.aps.base.utils.BaseConfiger;
import com.baidu.searchbox.aps.base.utils.ResourceUtils;
import com.baidu.searchbox.aps.center.activator.TargetActivatorProxy;
import com.baidu.searchbox.aps.invoker.statistic.InvokeReporter;
import com.baidu.searchbox.plugin.api.InvokeCallback;
import com.baidu.searchbox.plugin.api.PluginInvoker;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLDecoder;

/**
 * 可以直接继承这里封装的这个PluginInvokeActivityHelper类，在onCreate方法调用相应方法，然后实现InvokeActivityInterface接口
 */
public class PluginInvokeActivityHelper {
    /**
     * Action string for the invoking Activity; every extra below is read as a string, so even the
     * numeric flag and the "1" switches arrive as text.
     */
    public static final String INVOKE_ACTION = "com.baidu.searchbox.plugin.action.INVOKE";

    // 包名
    public static final String EXTRA_PACKAGE_NAME = "package_name";
    // 方法名
    public static final String EXTRA_METHOD_NAME = "method_name";
    // 方法参数
    public static final String EXTRA_PARAMS = "params";
    // 方法参数，是否需要解码
    public static final String EXTRA_PARAMS_ENCODED = "params_encoded";
    // 可选，要启动组件的Intent URI
    public static final String EXTRA_INTENT = "intent";
    // 可选，用来传递要启动组件的ComponentName
    public static final String EXTRA_CLASS = "class";
    // 可选，记录调用者的标识
    public static final String EXTRA_FROM = "from";
    // 激活接口参数
    public static final String EXTRA_FLAG = "flag";
    // 可选，是否要在调用前先启动宿主的loading
    public static final String EXTRA_LOADING = "loading";
    /**
     * Application context taken in the constructor, so the helper holds no reference to the
     * Activity it serves.
     */
    private Context mAppContext;
    /**
     * Main-looper Handler, created only in onCreate; handleFinishInCallback posts to it, so
     * onCreate has to run before any finish request.
     */
    private Handler mHandler;
    /**
     * Makes finishing happen once; it is read and written only under the helper's own monitor.
     */
    private boolean mHasFinished = false;
    /**
     * May be null when the layout has no such view; showLoadingView and hideLoadingView both check
     * for that.
     */
    private PluginLoadingView mLoadingView;
    private InvokeActivityInterface mInterface;


    public PluginInvokeActivityHelper(Context appContext, InvokeActivityInterface inter) {
        mAppContext = appContext.getApplicationContext();
        mInterface = inter;
    }

    /**
     * Host hooks see the request before any check, so a host can accept an Intent that has no
     * package_name. The array from parseExtraInHost is passed unchanged to the activator or
     * invoker and to the reporter. For example, package_name set, method_name empty and no intent
     * extra lead to handlePackageName, a report and finish; with method_name set the Activity is
     * left open.
     */
    private void handleAction(Activity activity, Intent intent) {
        BaseExtra baseExtra = parseBaseExtra(intent);
        Object[] customObject = null;
        if (mInterface != null) {
            customObject = mInterface.parseExtraInHost(intent);
            mInterface.parseExtraInHost(intent, baseExtra);
            if (mInterface.handleActionInHost(intent, baseExtra, customObject)) {
                activity.finish();
                return;
            }
        }
        if (TextUtils.isEmpty(baseExtra.packageName)) {
            activity.finish();
            return;
        }
        if (TextUtils.isEmpty(baseExtra.methodName)) {
            // intent模式
            int result;
            if (baseExtra.intent != null) {
                result = handleIntent(baseExtra.packageName, baseExtra.intent, baseExtra.clazz,
                        baseExtra.flag, customObject);
            } else {
                // 普通模式
                result = handlePackageName(baseExtra.packageName, baseExtra.flag, customObject);
            }
            boolean shouldReport = PluginCache.getInstance(baseExtra.packageName)
                    .isInstallInvokeMethod(mAppContext, baseExtra.methodName);
            InvokeReporter.report(mAppContext, result, baseExtra.packageName,
                    baseExtra.methodName, baseExtra.from, baseExtra.flag, customObject,
                    shouldReport);
            // The launch is already done synchronously here, so the Activity closes without
            // waiting for any callback.
            activity.finish();
        } else {
            // Each callback is given this helper; the Activity is not finished in this branch, so
            // closing it rests on handleFinishInCallback.
            showLoadingView();
            LoadCallback loadCallback = new LoadCallback(this);
            InvokeResultCallback callback = new InvokeResultCallback(this);
            handleInvoke(baseExtra.packageName, baseExtra.methodName, baseExtra.from,
                    baseExtra.params, loadCallback, callback, baseExtra.flag,
                    customObject);
        }
    }

    /**
     * Only the first call has any effect: the flag is tested and set inside the lock, while
     * FinishRunnable is posted and the interface's finish is called outside it, so any later
     * caller returns at once.
     */
    final void handleFinishInCallback() {
        synchronized (this) {
            if (mHasFinished) {
                return;
            }
            mHasFinished = true;
        }
        mHandler.post(new FinishRunnable(this));
        if (mInterface != null) {
            mInterface.finish();
        }
    }

    /**
     * Copies the parsed Intent before setting its component, so baseExtra.intent itself is not
     * changed; a missing class name gives a ComponentName of the package with an empty class.
     */
    private int handleIntent(String packageName, Intent intent, String className, int flag,
            Object[] argsObjects) {
        // In speed-debug mode the start time is stamped into both PluginInvoker and MegUtils
        // before loading begins.
        if (MegUtils.isCallPluginSpeedDebug()) {
            PluginInvoker.sTime = System.currentTimeMillis();
            MegUtils.setCallPluginSpeedTime(PluginInvoker.sTime);
        }

        ComponentName componentName;
        Intent intent1 = new Intent(intent);
        if (TextUtils.isEmpty(className)) {
            componentName = new ComponentName(packageName, "");
        } else {
            componentName = new ComponentName(packageName, className);
        }
        intent1.setComponent(componentName);
        int result = TargetActivatorProxy.loadTargetAndRun(PluginManager.getAppContext(), intent1,
                flag, argsObjects);
        return result;
    }

    private void handleInvoke(String packageName, String methodName, String from, String params,
            PluginInvoker.LoadContextCallback callback,
            InvokeCallback invokeCallback, int intParam, Object[] object) {
        PluginInvoker.invokePlugin(PluginManager.getAppContext(), packageName, methodName, from,
                params,
                callback, invokeCallback, null, intParam,
                object);
    }


    private int handlePackageName(String packageName, int flag, Object[] argsObjects) {
        if (MegUtils.isCallPluginSpeedDebug()) {
            PluginInvoker.sTime = System.currentTimeMillis();
            MegUtils.setCallPluginSpeedTime(PluginInvoker.sTime);
        }
        int result = TargetActivatorProxy.loadTargetAndRun(PluginManager.getAppContext(),
                packageName, flag, argsObjects);
        return result;
    }

    final void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Every field comes from a string extra; a missing extra leaves the string fields and intent
     * null, flag 0 and needLoading false.
     */
    private BaseExtra parseBaseExtra(Intent intent) {
        BaseExtra e = new BaseExtra();
        e.packageName = intent.getStringExtra(EXTRA_PACKAGE_NAME);
        e.methodName = intent.getStringExtra(EXTRA_METHOD_NAME);
        e.params = parseExtraParams(intent.getStringExtra(EXTRA_PARAMS),
                intent.getStringExtra(EXTRA_PARAMS_ENCODED));
        e.intent = parseExtraIntent(intent.getStringExtra(EXTRA_INTENT));
        e.clazz = intent.getStringExtra(EXTRA_CLASS);
        e.from = intent.getStringExtra(EXTRA_FROM);
        e.flag = parseExtraFlag(intent.getStringExtra(EXTRA_FLAG));
        e.needLoading = TextUtils.equals("1", intent.getStringExtra(EXTRA_LOADING));
        return e;
    }

    /**
     * Returns 0 for a missing or empty flag and for any text that is not a decimal int: "12" gives
     * 12, while "abc" or "99999999999" gives 0.
     */
    private int parseExtraFlag(String flag) {
        int result = 0;
        if (TextUtils.isEmpty(flag)) {
            return 0;
        }
        try {
            result = Integer.valueOf(flag);
        } catch (NumberFormatException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Tries the raw text as an intent: URI first; only if that fails is it URL-decoded as UTF-8
     * and parsed again, so both plain and percent-encoded URIs work. Any failure ends in null,
     * which sends handleAction to the package-only path.
     */
    private Intent parseExtraIntent(String intentStr) {
        if (TextUtils.isEmpty(intentStr)) {
            return null;
        }
        Intent intent = null;
        try {
            intent = Intent.parseUri(intentStr, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            if (BaseConfiger.isDebug()) {
                e.printStackTrace();
            }
        }
        if (intent == null) {
            String decodeIntentStr = null;
            try {
                decodeIntentStr = URLDecoder.decode(intentStr, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                if (BaseConfiger.isDebug()) {
                    e.printStackTrace();
                }
            } catch (Exception e){
                if (BaseConfiger.isDebug()) {
                    e.printStackTrace();
                }
            }
            if (!TextUtils.isEmpty(decodeIntentStr)) {
                try {
                    intent = Intent.parseUri(decodeIntentStr, Intent.URI_INTENT_SCHEME);
                } catch (URISyntaxException e) {
                    if (BaseConfiger.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return intent;
    }

    /**
     * Decodes only when params_encoded is exactly "1" and params is non-empty; for example
     * "a%20b+c" becomes "a b c". If decoding throws, the original text is returned unchanged.
     */
    private String parseExtraParams(String params, String encoded) {
        if (TextUtils.equals("1", encoded)) {
            if (!TextUtils.isEmpty(params)) {
                try {
                    params = URLDecoder.decode(params, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    if (BaseConfiger.isDebug()) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    if (BaseConfiger.isDebug()) {
                        e.printStackTrace();
                    }
                }
                return params;
            }
        }
        return params;
    }

    private void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run first, because it creates mHandler and looks up mLoadingView. A null Intent
     * finishes the Activity without calling the interface.
     */
    public void onCreate(Activity activity) {
        mHandler = new Handler(Looper.getMainLooper());
        int layout = ResourceUtils.getHostLayoutId("aps_invoker_plugin_invoke_layout");
        activity.setContentView(layout);
        mLoadingView =
                (PluginLoadingView) activity.findViewById(ResourceUtils.getHostIdId("aps_invoker_plugin_invoke_loading"));
        Intent intent = activity.getIntent();
        if (intent == null) {
            activity.finish();
            return;
        }
        handleAction(activity, intent);
    }

    /**
     * Holder filled by parseBaseExtra; its public fields can be changed by the host in
     * parseExtraInHost before handleAction reads them.
     */
    public static class BaseExtra {
        public String packageName;
        public String methodName;
        public String params;
        public Intent intent;
        public String clazz;
        public String from;
        public int flag;
        public boolean needLoading;
    }

    /**
     * Host-side hooks, called in this order: the array-returning parseExtraInHost, then the one
     * taking BaseExtra, then handleActionInHost; finish is called from handleFinishInCallback.
     */
    public interface InvokeActivityInterface {
        // 从Intent中解析宿主自定义参数
        Object[] parseExtraInHost(Intent intent);

        /**
         * Receives the freshly parsed BaseExtra and may change its fields before handleAction
         * checks the package and method names.
         */
        void parseExtraInHost(Intent intent, BaseExtra extra);

        // 返回true表示宿主已处理，页面随即关闭
        boolean handleActionInHost(Intent intent, BaseExtra info, Object[] object);

        void finish();
    }
}
