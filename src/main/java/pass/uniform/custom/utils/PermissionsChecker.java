/*
 * Checks and requests Android runtime permissions against the App application context, and offers
 * manufacturer tests. lacksPermission checks one permission, optionally confirmed through
 * AppOpsManager; lacksPermissions and hasAllPermissionsGranted reduce a set of checks or results
 * to one answer. Both requestPermissions overloads first ask the activity whether a rationale
 * should be shown. If one is due and a message is given, a dialog explains it and its button
 * starts the system request; otherwise the request starts at once. Results come back to the
 * activity's permission callback under PERMISSION_REQUEST_CODE or the caller's code.
 */
package pass.uniform.custom.utils;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import component.toolkit.utils.App;

import java.util.List;

import pass.uniform.custom.R;
import pass.uniform.custom.widget.dialog.CustomDialog;
import pass.uniform.custom.widget.dialog.CustomMsgDialog;

/**
 * 动态授权帮助类
 *
 */

public class PermissionsChecker {
    /**
     * Compared with equalsIgnoreCase, so letter case in Build.MANUFACTURER does not matter.
     */
    static final String MANUFACTURER_HUAWEI = "HUAWEI", MANUFACTURER_MEIZU = "meizu", MANUFACTURER_OPPO = "OPPO", MANUFACTURER_VIVO = "vivo", MANUFACTURER_XIAOMI = "XIAOMI";
    /**
     * Captured once, when the class loads.
     */
    static final String manufacturer = android.os.Build.MANUFACTURER;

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


    /**
     * PERMISSION_REQUEST_CODE is used by the list-based requestPermissions; the other overload
     * takes the caller's code.
     */
    public static final int PERMISSION_REQUEST_CODE = 111;
    public static final int WRITE_SETTING_PERMISSION_REQUEST_CODE = 112;

    private PermissionsChecker() {
    }

    /**
     * Holder-class singleton; the instance is created on the first getInstance call.
     */
    public static PermissionsChecker getInstance() {
        return PermissionsCheckerHolder.mInstance;
    }

    private static class PermissionsCheckerHolder {
        private static PermissionsChecker mInstance = new PermissionsChecker();
    }

    /**
     * 判断是否缺少权限
     *
     * @param permission 权限名
     * @return 是否缺少权限
     */
    public boolean lacksPermission(String permission) {
        // PERMISSION_DENIED is the only failing result, so a granted permission returns false.
        return ContextCompat.checkSelfPermission(App.getInstance().app, permission) ==
                PackageManager.PERMISSION_DENIED;
    }


    /**
     * Returns true if the runtime permission is denied. If it is granted and op is empty, returns
     * false; otherwise asks AppOpsManager whether the op is allowed for this uid and package. Any
     * outer Throwable reports the permission as missing.
     */
    public boolean lacksPermission(String permission, String op) {

        try {
            boolean per = ContextCompat.checkSelfPermission(App.getInstance().app, permission) ==
                    PackageManager.PERMISSION_DENIED;
            if (per) {
                return true;
            } else {
                if (!TextUtils.isEmpty(op)) {
                    // Starts at 0, the value of MODE_ALLOWED, so on SDKs before KitKat, or when
                    // the ops query throws, the op counts as allowed.
                    int result = 0;
                    try {
                        AppOpsManager opsManager = (AppOpsManager) App.getInstance().app.getSystemService(Context.APP_OPS_SERVICE);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            result = opsManager.checkOp(op, Process.myUid(), App.getInstance().app.getPackageName());
                        }
                    } catch (Throwable e) {
                        // 查询 op 失败时视为已允许
                    }
                    // Any mode other than allowed counts as missing; for example, checkOp
                    // returning MODE_IGNORED gives true.
                    return result != AppOpsManager.MODE_ALLOWED;
                } else {
                    return false;
                }
            }

        } catch (Throwable e) {
            return true;
        }
    }

    /**
     * 判断权限集合 返回是否缺少 权限 只要缺少一个
     *
     * @param permissions 权限名列表
     * @return 是否缺少权限
     */
    public boolean lacksPermissions(String... permissions) {
        // Stops at the first missing permission; an empty list returns false.
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断 requestcode 的所有结果集是否都是成功
     *
     * @param grantResults 授权结果
     * @return true 均未被拒绝
     */
    public boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        // An empty results array returns true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Highlights each name from permissionNameList inside showRationaleMsg, then shows a confirm
     * dialog before requesting with PERMISSION_REQUEST_CODE.
     */
    public void requestPermissions(Activity activity, String showRationaleMsg, List<String> permissionNameList, String... permissions) {
        boolean shouldShowRequest = false;
        // One permission needing a rationale is enough. If the check throws, the loop stops with
        // the flag left as it was.
        for (String permission : permissions) {
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    shouldShowRequest = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        // An empty message skips the dialog even when a rationale is due.
        if (shouldShowRequest && !TextUtils.isEmpty(showRationaleMsg)) {

            SpannableString s = new SpannableString(showRationaleMsg);
            if (permissionNameList!=null&&permissionNameList.size()>0){
                for (int i = 0; i <permissionNameList.size() ; i++) {
                    String permissionName = permissionNameList.get(i);
                    if (TextUtils.isEmpty(permissionName)){
                        continue;
                    }
                    // Only the first occurrence is colored: in the message "Needs Camera, Camera",
                    // the name "Camera" spans indexes 6 to 12. Names that are not found are
                    // skipped.
                    int start = showRationaleMsg.indexOf(permissionName);
                    if (start >= 0) {
                        int length = permissionName.length();
                        s.setSpan(new ForegroundColorSpan(Color.parseColor("#1296db")), start, start + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
            // Back-key presses and outside touches do not close this dialog, so the user leaves it
            // only through the confirm button.
            CustomDialog.createExtra(activity)
                    .setLayoutId(R.layout.dialog_confirm_permission)
                    .setText(R.id.dialog_permission_tv_content, s)
                    .shouldCancelOnBackKeyDown(false)
                    .shouldCancelOnTouchOutside(false)
                    .setOnClickListener(R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (null != activity) {
                                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
                            }
                            CustomDialog.createExtra(activity).dismiss();
                        }
                    }).show();
        } else {
            if (null != activity) {
                ActivityCompat.requestPermissions(activity, permissions, PERMISSION_REQUEST_CODE);
            }
        }
    }

    /**
     * Same rationale check as the list overload, but uses a CustomMsgDialog with no title or
     * cancel text and forwards the caller's requestCode.
     */
    public void requestPermissions(Activity activity, String showRationaleMsg, int requestCode, String... permissions) {
        boolean shouldShowRequest = false;
        for (String permission : permissions) {
            try {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                    shouldShowRequest = true;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        if (shouldShowRequest && !TextUtils.isEmpty(showRationaleMsg)) {
            // Final so the click listener can dismiss this same dialog after starting the request.
            final CustomMsgDialog dialog = new CustomMsgDialog(activity);
            dialog.hideTitle();
            dialog.setMessage(showRationaleMsg);
            dialog.hideCancelButtonText();
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (null != activity) {
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            // No rationale is due, or no message was given, so the request starts at once.
            if (null != activity) {
                ActivityCompat.requestPermissions(activity, permissions, requestCode);
            }
        }

    }

    /**
     * Both overloads only show a short toast with the permission_lack string.
     */
    public void showSettingDialog(Context context) {
        Toast.makeText(context, R.string.permission_lack, Toast.LENGTH_SHORT).show();
    }

    public void showSettingDialog(Context context, String optionName) {
        Toast.makeText(context, R.string.permission_lack, Toast.LENGTH_SHORT).show();
    }
}
