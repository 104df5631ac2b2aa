/*
 * Colors an Activity's status bar according to API level. Newer levels set the window's bar color
 * directly. Older ones make the bar translucent, pad the content's first child below it, and
 * append a View of status bar height to android.R.id.content as a colored strip. The strip paths
 * need setContentView to have run, since they read child 0. getEmuiVersion reads a system property
 * by reflection for isEMUI31.
 */
package com.alvobex.payment.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Method;

class StatusBarBgColor {

    /**
     * From 23 the bar is left transparent over content drawn beneath it, so stateBarColor is used
     * only below 23.
     */
    public static void fitStatusBarWithoutLevel(Activity activity, int stateBarColor) {
        Window window = activity.getWindow();
        ViewGroup decor = (ViewGroup) window.getDecorView();
        ViewGroup decorContent = (ViewGroup) decor.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= 23) {
            // 23及以上的SDK直接使用属性，将顶部让出，状态栏设为透明
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for setStatusBarColor to apply.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            View statusView = new View(activity);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // Pads the layout by the system insets so it starts below the translucent bar.
            decorContent.getChildAt(0).setFitsSystemWindows(true);

            // The isXiaoMi branch colors the strip only if isDeepMiUi9 holds and otherwise leaves
            // it uncolored. The fallback alpha 0x1a is 26 of 255, about 10% black.
            if (StatusBarIconColor.isXiaoMi()) {
                if (StatusBarIconColor.isDeepMiUi9()) {
                    statusView.setBackgroundColor(stateBarColor);
                }
            } else if (StatusBarIconColor.isMeizu()) {
                statusView.setBackgroundColor(stateBarColor);
            } else {
                //其他机型
                statusView.setBackgroundColor(Color.parseColor("#1a000000"));
            }

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));

            // Each call appends another strip.
            decorContent.addView(statusView, lp);
        }
    }

    /**
     * 沉浸式状态栏
     */
    @TargetApi(21)
    public static void fitStatusBarInLevel(Activity activity, int stateBarColor) {

        // 5.0及以上沉浸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(stateBarColor);
        }

        // 4.4及以上 小于5.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Levels 19 and 20 reuse the strip approach; below 19 neither branch runs.
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            ViewGroup decorViewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
            decorViewGroup.getChildAt(0).setFitsSystemWindows(true);

            View statusBarView = new View(activity);
            statusBarView.setBackgroundColor(stateBarColor);

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(activity));
            decorViewGroup.addView(statusBarView, lp);
        }
    }

    /**
     * 检测EMUI  version版本
     */
    static boolean isEMUI31() {

        String EMUI = "EmotionUI_3.1";

        // With the literal on the left, a null value gives false instead of throwing.
        return EMUI.equals(getEmuiVersion());
    }

    static String getEmuiVersion() {
        try {
            Class<?> classType = Class.forName("android.os.SystemProperties");
            Method getMethod = classType.getDeclaredMethod("get", String.class);
            // SystemProperties is hidden, so get is reached by reflection; because the method is
            // static, the receiver given to invoke is ignored.
            String emuiVersion = (String) getMethod.invoke(classType, new Object[]{"ro.build.version.emui"});
            return emuiVersion;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reflection failures fall through to an empty string.
        return "";
    }
    
}
