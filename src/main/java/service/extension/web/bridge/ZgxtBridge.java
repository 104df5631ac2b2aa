/*
 * Exposes page-control actions to JavaScript through the same dispatch scheme: handle maps an
 * action name to a same-named public static method, resolves it reflectively once per
 * SoftReference lifetime, and invokes it. Most handlers read fields from param and forward them to
 * the view. The view must implement ZgxtView or PictureShareView for the casts to succeed. Only
 * getStatusBarHeight produces a value, which it either returns for synchronous calls or sends
 * through onJsCallback. openWX starts another app's launcher activity from the application
 * context.
 */
package service.extension.web.bridge;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import service.extension.web.view.PictureShareView;
import service.extension.web.view.ZgxtView;
import service.web.panel.BasisView;
import service.web.system.bridge.HandlerMethod;

/**
 * zgxt 接口
 */
public class ZgxtBridge {

    public static final String HANDLE_NAME = "zgxt";
    public static final Method HANDLE_METHOD;

    static {
        // A lookup failure leaves HANDLE_METHOD null rather than aborting class loading.
        Method handleMethod;
        try {
            handleMethod = ZgxtBridge.class.getMethod("handle"
                    , String.class
                    , boolean.class
                    , String.class
                    , String.class
                    , JSONObject.class
                    , BasisView.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            handleMethod = null;
        }
        HANDLE_METHOD = handleMethod;
    }


    /**
     * Returns null for unregistered actions and for handlers declared void; only
     * getStatusBarHeight's return value reaches the caller as a string.
     */
    public static String handle(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) throws Exception {

        HandlerMethod handlerMethod = action2Method.get(action);

        if (handlerMethod != null) {
            if (handlerMethod.method == null || handlerMethod.method.get() == null) {
                Method method = ZgxtBridge.class.getMethod(handlerMethod.name
                        , String.class
                        , boolean.class
                        , String.class
                        , String.class
                        , JSONObject.class
                        , BasisView.class);
                handlerMethod.method = new SoftReference<>(method);
            }

            return (String) handlerMethod.method.get().invoke(null, action, isSync, cb, pkg, param, view);
        }
        return null;
    }

    /**
     * Each key must equal the name of a public static method below with the six-parameter handler
     * signature, because handle resolves the method with getMethod by that name.
     */
    private static final Map<String, HandlerMethod> action2Method = new HashMap<String, HandlerMethod>() {
        {
            put("isAllowSlide", new HandlerMethod("isAllowSlide", null));
            put("cellphone", new HandlerMethod("cellphone", null));
            put("showLoadingDialog", new HandlerMethod("showLoadingDialog", null));
            put("hideLoadingDialog", new HandlerMethod("hideLoadingDialog", null));
            put("getStatusBarHeight", new HandlerMethod("getStatusBarHeight", null));
            put("showCourseLiveNavigation", new HandlerMethod("showCourseLiveNavigation", null));
            put("savePicture", new HandlerMethod("savePicture", null));
            put("share", new HandlerMethod("share", null));
            put("openWX", new HandlerMethod("openWX", null));
        }
    };


    public static void isAllowSlide(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        // Throws ClassCastException if the view does not implement ZgxtView; the whole param
        // object is passed through for the view to interpret.
        ZgxtView zgxtView = (ZgxtView) view;
        zgxtView.allowSlide(param);

    }

    public static void cellphone(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        // A missing phone key gives null, which is forwarded unchanged.
        String phone = param.getString("phone");
        ZgxtView zgxtView = (ZgxtView) view;
        zgxtView.onPhoneCall(phone);

    }

    // 加载动画开启
    public static void showLoadingDialog(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        String text = param.getString("tips");
        ZgxtView zgxtView = (ZgxtView) view;
        zgxtView.showLoading2(text);
    }

    // 加载动画关闭
    public static void hideLoadingDialog(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        ZgxtView zgxtView = (ZgxtView) view;
        zgxtView.hideLoading();
    }

    public static void showCourseLiveNavigation(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        try {
            // getBoolean returns a Boolean, so a missing show key unboxes into a
            // NullPointerException. The catch absorbs it, and the navigation stays as it was.
            boolean show = param.getBoolean("show");
            ZgxtView zgxtView = (ZgxtView) view;
            zgxtView.setCourseLiveNavigationVisible(show);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getStatusBarHeight(String action, boolean isSync, String cb, String pkg, JSONObject param, BasisView view) {
        ZgxtView zgxtView = (ZgxtView) view;
        String height = zgxtView.getStatusBarHeight();
        // Synchronous calls receive the height as the return value and get no callback;
        // asynchronous calls receive it through the callback, and the method returns an empty
        // string.
        if (isSync) {
            return height;
        } else {
            view.onJsCallback(cb, pkg, height);
        }
        return "";
    }

    public static void savePicture(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        String img = param.getString("imgUrl");
        // Casts to PictureShareView, which ZgxtView extends, so any ZgxtView also serves this
        // action and share.
        PictureShareView pictureShareView = (PictureShareView) view;
        pictureShareView.savePicture(img);

    }

    public static void share(String action, boolean isSync, String cb, String pkg
            , JSONObject param, BasisView view) {

        // The Integer from getInteger is unboxed, so a missing type key throws
        // NullPointerException, which reaches handle's caller wrapped by Method.invoke.
        int type = param.getInteger("type");
        String imgUrl = param.getString("imgUrl");
        PictureShareView pictureShareView = (PictureShareView) view;
        pictureShareView.share(type, imgUrl);

    }

    public static void openWX(String action, boolean isSync, String cb,
                              String pkg, JSONObject param, BasisView view) {

        try {
            // Builds an explicit launcher intent for the named component. FLAG_ACTIVITY_NEW_TASK
            // is required because the activity is started from the application context rather than
            // from an Activity.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            App.getInstance().app.startActivity(intent);
        } catch (ActivityNotFoundException e) {

            // Thrown when that component is not installed; the user then sees a toast instead of
            // the call failing.
            ToastUtils.showToast(App.getInstance().app, "检查到您手机没有安装微信，请安装后使用该功能");
        }
    }

}
