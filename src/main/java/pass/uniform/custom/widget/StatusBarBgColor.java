/*
 * Colors or clears the status bar behind an activity, choosing by API level. Newer releases use
 * the platform status-bar color. Older releases make the bar translucent and add a view of
 * status-bar height painted in the color. fitStatusBarWithoutLevel lets content extend under the
 * bar, while fitStatusBarInLevel keeps content below a colored bar. The EMUI helpers read a system
 * property through reflection to identify a vendor build.
 */
package pass.uniform.custom.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

/**
 * @describe 修改状态栏背景颜色
 */
class StatusBarBgColor {

    /**
     * From M onward, the status bar is made transparent and content draws under it, so
     * stateBarColor is not used there. Below M, a view of status-bar height is added to the
     * decor view instead.
     */
    public static void fitStatusBarWithoutLevel(Activity activity, final int stateBarColor) {
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        //android6.0以后可以对status bar进行修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Translucent status must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
            // setStatusBarColor has no effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // LAYOUT_FULLSCREEN together with LAYOUT_STABLE lets content lay out under the status
            // bar while keeping insets stable.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //需要设置这个flag contentView才能延伸到状态栏
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // Below M the bar itself stays translucent, so any color comes from this view, added
            // to the decor view with the status bar's height.
            final View statusView = new View(activity);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View contentView = activity.findViewById(android.R.id.content);
            // fitsSystemWindows pads the content below the translucent bar so the status view does
            // not cover it.
            contentView.setFitsSystemWindows(true);

            // On Xiaomi the view is colored only in the deep-customized MIUI case and otherwise
            // has no background; Meizu gets the requested color, and any other maker gets a fixed
            // ARGB tint.
            if (StatusBarIconColor.isXiaoMi()) {
                // 深度定制miui9之前的版本
                if (StatusBarIconColor.isDeepMiUi9()) {
                    statusView.setBackgroundColor(stateBarColor);
                }
            } else if (StatusBarIconColor.isMeizu()) {
                statusView.setBackgroundColor(stateBarColor);
            } else {
                /*statusView 板块添加颜色 */
                statusView.setBackgroundColor(Color.parseColor("#1a000000"));
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
            decorView.addView(statusView, lp);
        }
    }


    /**
     * Keeps content below the status bar and paints the bar in stateBarColor; the two version
     * ranges don't overlap, and below KitKat nothing is changed.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void fitStatusBarInLevel(Activity activity, int stateBarColor) {
        //android5.0以后可以通过修改
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(stateBarColor);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // On KitKat the first child of the content frame is padded under the translucent bar,
            // and a colored view of status-bar height is appended to the content frame to fill
            // that gap.
            ViewGroup rootView = (ViewGroup) activity.findViewById(android.R.id.content);
            rootView.getChildAt(0).setFitsSystemWindows(true);

            View statusView = new View(activity);

            statusView.setBackgroundColor(stateBarColor);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));

            rootView.addView(statusView, lp);

        }
    }

    /**
     * 判断 emui 版本名称
     */
    static boolean isEMUI31() {
        // Exact match only, so any other EMUI name or a failed lookup gives false.
        if ("EmotionUI_3.1".equals(getEmuiVersion())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取EMUI版本名
     */
    static String getEmuiVersion() {
        try {
            // SystemProperties is hidden from the SDK, so its static get(String) is reached
            // through reflection; the receiver passed to invoke is ignored for a static method.
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            String version = (String) getMethod.invoke(classType, "ro.build.version.emui");
            return version;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";

    }

}
