/*
 * Wraps Android runtime permission checks and requests behind a lazily created singleton. Checks
 * use the application context from App, and one overload adds an AppOps check. Requests use a host
 * Activity: when the system says a rationale should be shown and a message is given, a
 * CustomMsgDialog explains the permission first. The request itself goes through
 * ActivityCompat.requestPermissions, and the Activity receives the request code back with the
 * results. Static helpers compare Build.MANUFACTURER against a few vendor names.
 */
package com.alvobex.payment.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alvobex.payment.R;
import uniform.custom.widget.CustomMsgDialog;

import component.toolkit.utils.App;

public class PermissionsChecker {
    static final String MANUFACTURER_MEIZU = "meizu";
    static final String MANUFACTURER_HUAWEI = "HUAWEI";
    static final String MANUFACTURER_XIAOMI = "XIAOMI";
    static final String MANUFACTURER_VIVO = "vivo";
    static final String MANUFACTURER_OPPO = "OPPO";
    /**
     * Read once when the class loads. Every is* check below compares it case-insensitively, so
     * "Xiaomi" and "XIAOMI" both match.
     */
    static final String manufacturer = Build.MANUFACTURER;

    /**
     * Used by the requestPermissions overload that takes no code of its own; the host Activity
     * receives it back with the results.
     */
    public static final int PERMISSION_REQUEST_CODE = 111;
    public static final int WRITE_SETTING_PERMISSION_REQUEST_CODE = 112;

    public static String getManufacturer() {
        return manufacturer;
    }

    public static boolean isXIAOMI() {
        return getManufacturer().equalsIgnoreCase(MANUFACTURER_XIAOMI);
    }
    public static boolean isOPPO() {
        return getManufacturer().equalsIgnoreCase(MANUFACTURER_OPPO);
    }
    public static boolean isVIVO() {
        return getManufacturer().equalsIgnoreCase(MANUFACTURER_VIVO);
    }
    public static boolean isMEIZU() {
        return getManufacturer().equalsIgnoreCase(MANUFACTURER_MEIZU);
    }

    public static boolean isHuawei() {
        return getManufacturer().equalsIgnoreCase(MANUFACTURER_HUAWEI);
    }


    // 单例模式
    private static class InstanceHolder {
        /**
         * Created the first time getInstance touches the holder class; JVM class initialization
         * makes that happen exactly once.
         */
        private static PermissionsChecker instance = new PermissionsChecker();
    }

    private PermissionsChecker() {
    }

    public static PermissionsChecker getInstance() {
        return InstanceHolder.instance;
    }


    // 权限判断
    public boolean lacksPermission(String permission) {
        // True only for a denied runtime permission.
        return ContextCompat.checkSelfPermission(App.getInstance().app, permission) == PackageManager.PERMISSION_DENIED;
    }

    /**
     * 判断权限，并结合AppOps校验
     */
    public boolean lacksPermission(String permission, String ops) {
        // Returns true when the runtime permission is denied. Otherwise, with a non-empty ops
        // name, it also asks AppOps and returns false only when the mode is MODE_ALLOWED; any
        // other mode, such as ignored, returns true. An empty ops means only the runtime check
        // counts.
        try {
            final boolean cp = ContextCompat.checkSelfPermission(App.getInstance().app, permission) == PackageManager.PERMISSION_DENIED;
            if (cp) {
                return cp;
            }

            if (TextUtils.isEmpty(ops)) {
                return cp;
            }

            // 0 equals AppOpsManager.MODE_ALLOWED, so below API 19, or when the AppOps query
            // throws, the op counts as allowed.
            int op = 0;

            try {
                AppOpsManager appOpsManager = (AppOpsManager) App.getInstance().app.getSystemService(Context.APP_OPS_SERVICE);

                if (Build.VERSION.SDK_INT >= 19) {
                    op = appOpsManager.checkOp(ops, android.os.Process.myUid(), App.getInstance().app.getPackageName());
                }
            } catch (Throwable e) {

            }

            // cp is always false at this point, so the result rests on op alone.
            if (cp || op == AppOpsManager.MODE_ALLOWED) {
                return false;
            }
        } catch (Throwable e) {
            // Any failure in the runtime check counts as lacking the permission.
            return true;
        }

        return true;
    }

    /**
     * 判断权限集合
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty list reports nothing missing.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }


    // 判断是否全部授权
    public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty results array counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    // 请求权限
    public void requestPermissions(final Activity hostActivity, final String message,final String... permissions) {
        // Set if any permission should show a rationale, meaning the user denied it before without
        // choosing not to be asked again. An exception stops the scan and keeps whatever was found
        // so far.
        boolean shouldShowRequestPermission = false;
        for (String permission : permissions) {
            //如果用户没勾选不再提醒的选择
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permission)) {
                    shouldShowRequestPermission = true;
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        // The system request is deferred to the dialog's click listener, so the user sees the
        // message first. Without a message or a rationale, the request goes out at once.
        if (shouldShowRequestPermission && !TextUtils.isEmpty(message)) {
            //进入到这里代表之前权限弹窗被拒绝了，此时需要告知用户一下权限的用途
            final CustomMsgDialog dialog = new CustomMsgDialog(hostActivity);
            dialog.hideTitle();
            dialog.setMessage(message);
            dialog.hideCancelButtonText();
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != hostActivity) {
                            ActivityCompat.requestPermissions(hostActivity, permissions, PERMISSION_REQUEST_CODE);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            //否则直接弹申请权限的窗口
            if (null != hostActivity) {
                ActivityCompat.requestPermissions(hostActivity, permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    // 请求权限
    public void requestPermissions(final Activity hostActivity, final String message, final int requestCode, final String... permissions) {
        // Same flow as the overload above, but it passes the caller's requestCode so the Activity
        // can tell several requests apart in its result callback.
        boolean shouldShowRequestPermission = false;

        for (String permission : permissions) {
            //如果用户没勾选不再提醒的选择
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(hostActivity, permission)) {
                    shouldShowRequestPermission = true;
                    break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        if (shouldShowRequestPermission && !TextUtils.isEmpty(message)) {
            //进入到这里代表之前权限弹窗被拒绝了，此时需要告知用户一下权限的用途
            final CustomMsgDialog dialog = new CustomMsgDialog(hostActivity);
            dialog.hideTitle();
            dialog.setMessage(message);
            dialog.hideCancelButtonText();
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != hostActivity) {
                        ActivityCompat.requestPermissions(hostActivity, permissions, requestCode);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            //否则直接弹申请权限的窗口
            if (null != hostActivity) {
                ActivityCompat.requestPermissions(hostActivity, permissions, requestCode);
            }
        }
    }


    // 显示权限不足提示
    public void showSettingDialog(final Context context) {
        // Only shows a short toast with R.string.permission_lack; no dialog or settings screen is
        // opened.
        Toast.makeText(context, R.string.permission_lack, Toast.LENGTH_SHORT).show();
    }

    public void showSettingDialog(final Context context, final String msg) {
        Toast.makeText(context, R.string.permission_lack, Toast.LENGTH_SHORT).show();
    }

}
