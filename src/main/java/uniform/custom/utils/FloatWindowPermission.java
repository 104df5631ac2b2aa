/*
 * Checks and requests the draw-over-other-apps permission through a single lazily created
 * instance. Below Android M, the check and the request are routed to per-ROM helper classes,
 * chosen by `RomTypeDetector` in a fixed order. Otherwise, the default path calls
 * `Settings.canDrawOverlays` and opens the overlay settings screen by reflection.
 * `showPermissionDialog` shows an explanation with highlighted words, and its confirm button
 * starts the request.
 */
package uniform.custom.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import uniform.custom.R;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.ExtraDialog;
import uniform.custom.widget.CustomDialog;

public class FloatWindowPermission {
    /**
     * `volatile` lets the double-checked locking in `getInstance` publish a fully built instance
     * to other threads.
     */
    private static volatile FloatWindowPermission instance;

    public static FloatWindowPermission getInstance() {
        if (instance == null) {
            synchronized (FloatWindowPermission.class) {
                if (instance == null)
                    instance = new FloatWindowPermission();
            }
        }
        return instance;
    }

    /**
     * 判断Cannot draw over other apps权限是否开启
     */
    public boolean hasOverlayPermission(Context context) {
        // Below M, the first matching ROM wins, in the order B, C, A, D, E. With no match, the
        // check falls through to the default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeDetector.isRomB()) {
                return checkPermissionRomB(context);
            } else if (RomTypeDetector.isRomC()) {
                return checkPermissionRomC(context);
            } else if (RomTypeDetector.isRomA()) {
                return checkPermissionRomA(context);
            } else if (RomTypeDetector.isRomD()) {
                return checkPermissionRomD(context);
            } else if (RomTypeDetector.isRomE()) {
                return checkPermissionRomE(context);
            }
        }
        return checkPermissionDefault(context);
    }

    /**
     * 检查悬浮窗权限
     */
    private boolean checkPermissionRomA(Context context) {
        return OverlayPermissionRomA.hasPermission(context);
    }

    /**
     * 检查悬浮窗权限
     */
    private boolean checkPermissionRomB(Context context) {
        return OverlayPermissionRomB.hasPermission(context);
    }

    /**
     * 检查悬浮窗权限
     */
    private boolean checkPermissionRomC(Context context) {
        return OverlayPermissionRomC.hasPermission(context);
    }

    /**
     * 检查悬浮窗权限
     */
    private boolean checkPermissionRomD(Context context) {
        return OverlayPermissionRomD.hasPermission(context);
    }

    /**
     * 检查悬浮窗权限
     */
    private boolean checkPermissionRomE(Context context) {
        return OverlayPermissionRomE.hasPermission(context);
    }

    /**
     * 默认的检查权限方法
     */
    private boolean checkPermissionDefault(Context context) {
        // ROM C always uses its own helper, even on M and above.
        if (RomTypeDetector.isRomC()) {
            return checkPermissionRomC(context);
        }
        // The result starts as true, so below M with no ROM match it reports granted. It also
        // stays true if the reflective call fails.
        Boolean result = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Class clazz = Settings.class;
                // `canDrawOverlays` is looked up and invoked by reflection as a static method,
                // hence the null receiver.
                Method canDrawOverlays = clazz.getDeclaredMethod("canDrawOverlays", Context.class);
                result = (Boolean) canDrawOverlays.invoke(null, context);
            } catch (Exception e) {
                Log.e("FloatWindowManager", Log.getStackTraceString(e));
            }
        }
        return result;
    }

    /**
     * 申请权限
     */
    private void requestPermission(Context context) {
        // Below M with no matching ROM, none of the branches runs, so nothing is requested.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (RomTypeDetector.isRomB()) {
                requestPermissionRomB(context);
            } else if (RomTypeDetector.isRomC()) {
                requestPermissionRomC(context);
            } else if (RomTypeDetector.isRomA()) {
                requestPermissionRomA(context);
            } else if (RomTypeDetector.isRomD()) {
                requestPermissionRomD(context);
            } else if (RomTypeDetector.isRomE()) {
                requestPermissionRomE(context);
            }
        } else {
            requestPermissionDefault(context);
        }
    }

    /**
     * 悬浮窗权限申请
     */
    private void requestPermissionRomD(Context context) {
        OverlayPermissionRomD.requestPermission(context);
    }

    /**
     * 悬浮窗权限申请
     */
    private void requestPermissionRomA(Context context) {
        OverlayPermissionRomA.requestPermission(context);
    }

    /**
     * 申请悬浮窗权限
     */
    private void requestPermissionRomC(Context context) {
        OverlayPermissionRomC.requestPermission(context);
    }

    /**
     * 申请悬浮窗权限
     */
    private void requestPermissionRomB(Context context) {
        OverlayPermissionRomB.requestPermission(context);
    }

    /**
     * 申请悬浮窗权限
     */
    private void requestPermissionRomE(Context context) {
        OverlayPermissionRomE.requestPermission(context);
    }

    /**
     * 申请悬浮窗权限默认实现
     */
    private void requestPermissionDefault(Context context) {
        if (RomTypeDetector.isRomC()) {
            requestPermissionRomC(context);
        } else {
            // On M and above, the settings screen is opened. Exceptions from reflection or from
            // starting the activity are logged, not thrown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                try {
                    openOverlaySettings(context);
                } catch (Exception e) {
                    Log.e("FloatWindowManager", Log.getStackTraceString(e));
                }
            }
        }
    }

    public static void openOverlaySettings(Context context) throws NoSuchFieldException, IllegalAccessException {
        // Reads the `ACTION_MANAGE_OVERLAY_PERMISSION` constant by reflection and throws if the
        // field is absent.
        @SuppressLint("InlinedApi") final Field fieldAMOP = Settings.class.getDeclaredField("ACTION_MANAGE_OVERLAY_PERMISSION");
        @SuppressLint("InlinedApi") Intent intent = new Intent(fieldAMOP.get(null).toString());
        // `FLAG_ACTIVITY_NEW_TASK` lets a non-Activity context start the settings screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The `package:` URI points the settings screen at this app's own entry.
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        context.startActivity(intent);
    }

    /**
     * 显示申请权限的弹窗
     *
     * @param context        上下文对象
     * @param statmentText   权限申请文本描述
     * @param statmentInputs 文本描述中需要高亮显示的词语
     */
    public void showPermissionDialog(final Context context, String statmentText, String... statmentInputs) {
        SpannableString spanStatment = new SpannableString(statmentText);
        // Only the first occurrence of each word is highlighted. Empty words, and words not found
        // in the text, are skipped.
        for (String input : statmentInputs) {
            if (TextUtils.isEmpty(input))
                continue;
            int index = statmentText.indexOf(input);
            if (index < 0)
                continue;
            int len = input.length();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff6e07"));
            spanStatment.setSpan(colorSpan, index, index + len, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//高亮显示
        }

        ExtraDialog dialog = BaseDialog.createExtra(context);
        // The dialog cannot be dismissed with the back key or by touching outside it. Pressing the
        // confirm button runs `requestPermission` with the same context.
        dialog.setLayoutId(R.layout.dialog_confirm_permission)
                .setText(R.id.dialog_permission_tv_content, spanStatment)
                .shouldCancelOnBackKeyDown(false)
                .shouldCancelOnTouchOutside(false)
                .setOnClickListener(R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        requestPermission(context);
                    }
                });
        // The context is cast to Activity here, so callers must pass an Activity. Nothing is shown
        // while that Activity is finishing.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.setLocation(Gravity.BOTTOM);
            dialog.show();
        }
    }


    /**
     * Same result as `hasOverlayPermission`.
     */
    public boolean hasPermission(Context context) {
        return hasOverlayPermission(context);
    }
}
