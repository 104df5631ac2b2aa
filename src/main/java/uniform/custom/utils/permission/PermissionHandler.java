/*
 * Shared base for the permission handlers: it finds which permissions are missing, shows a bottom
 * tip dialog whose button asks the system for them, and shows a settings dialog that can open the
 * app's details screen. checkPermissions fills deniedPermissions, which showPermissionTip needs to
 * be non-empty and which the tip button requests, so a check must come before a tip. dialogAllowed
 * is cleared while a tip is pending and is set again by the dialog buttons. Subclasses supply
 * onGranted and onRequestPermissionsResult and report through the PermissionListener.
 */
package uniform.custom.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import uniform.custom.R;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.ExtraDialog;

public abstract class PermissionHandler implements PermissionCallback {

    protected Activity activity;

    protected PermissionListener listener;

    /**
     * Built on first use and then cached, so text passed to later showPermissionTip calls is not
     * used until dismissDialogs clears the field.
     */
    private ExtraDialog<ExtraDialog> tipDialog;
    private CustomBaseDialog settingDialog;

    /**
     * False from the moment a tip is shown until a tip or settings button is pressed; while it is
     * false, showPermissionTip returns without showing anything.
     */
    public boolean dialogAllowed = true;

    /**
     * Filled by the last checkPermissions call that had a non-empty list; the tip button requests
     * exactly these entries.
     */
    protected ArrayList<String> deniedPermissions = new ArrayList<>();

    public PermissionHandler(Activity activity) {
        this.activity = activity;
    }

    public void setListener(PermissionListener l) {
        listener = l;
    }

    public void showSettingDialog() {
        // Built through the overridable createSettingDialog, so a subclass can change the buttons
        // and their actions.
        if (settingDialog == null) {
            settingDialog = createSettingDialog();
        }
        // Skipped while the activity is finishing or the dialog is already up, so repeated denials
        // do not stack a second copy.
        if (activity != null && !activity.isFinishing() && !settingDialog.isShowing()) {
            settingDialog.setLocation(Gravity.BOTTOM);
            settingDialog.show();
        }
    }

    protected CustomBaseDialog createSettingDialog() {
        CustomBaseDialog dialog = BaseDialog.createBase(activity);
        dialog.setMessageText(activity.getString(R.string.custom_dialog_require_sd_permission))
                .setCancelText(activity.getString(R.string.custom_dialog_no_setting))
                .setSureText(activity.getString(R.string.custom_dialog_go_to_setting))
                .setCancelableOption(false)
                .setTouchOutsideCancelable(false)
                .setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
                    @Override
                    public void onSureClick() {
                        openAppSettings(activity);
                        // Re-enables tips so that a later showPermissionTip call can run.
                        dialogAllowed = true;
                    }

                    @Override
                    public void onCancelClick() {
                        dialogAllowed = true;
                        // In this base class, cancelling this dialog is the one path that reports
                        // onDenied.
                        if (listener != null) {
                            listener.onDenied();
                        }
                    }
                });
        return dialog;
    }

    /**
     *
     * @param permissions  权限列表
     * @return 是否全部已授权
     */
    public boolean checkPermissions(String... permissions) {
        boolean result = true;
        // A null or empty list returns true and leaves deniedPermissions unchanged.
        if (permissions != null && permissions.length > 0) {
            int length = permissions.length;
            deniedPermissions.clear();
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                // Example: if CAMERA is not held, it is added to the list and the result becomes
                // false; if everything is held, the result is true and the list is empty.
                int per = ContextCompat.checkSelfPermission(activity, permission);
                if (per != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissions.add(permission);
                    result = false;
                }
            }
        }
        return result;
    }

    /**
     * 显示提示权限框
     * @param declareContent 权限声明文字内容
     * @param permissions 列出的权限名词
     */
    public void showPermissionTip(String declareContent, String... permissions) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // An empty list means the last check found nothing missing, so there is nothing to ask
        // for.
        if (!deniedPermissions.isEmpty()) {
            if(!dialogAllowed){
                return;
            }
            // Cleared before the dialog is built, so any further call returns early until a button
            // sets it back.
            dialogAllowed = false;
            if (tipDialog == null) {
                tipDialog = createTipDialog(declareContent, permissions);
            }
            if (activity != null && !activity.isFinishing() && !tipDialog.isShowing()) {
                tipDialog.setLocation(Gravity.BOTTOM);
                tipDialog.show();
            }
        }
    }

    /**
     * 创建权限提示对话框
     * @param declare 权限申请提示语
     * @param permissions 提示语中高亮显示的权限名词
     * @return 提示对话框
     */
    private ExtraDialog<ExtraDialog> createTipDialog(String declare, String[] permissions) {
        if (activity == null) {
            return null;
        }
        // Empty text and an empty term list fall back to string resources, so the dialog still has
        // a message to show.
        if (TextUtils.isEmpty(declare)) {
            declare = activity.getString(R.string.custom_dialog_permission_tip);
        }
        if (permissions == null || permissions != null && permissions.length == 0) {
            permissions = new String[]{activity.getString(R.string.custom_dialog_save_permission)};
        }
        SpannableString span = new SpannableString(declare);
        int permissionLegth;
        for (String permission: permissions) {
            if (TextUtils.isEmpty(permission)) {
                continue;
            }
            // Only the first occurrence of each term is coloured. For example, a 7-character term
            // found at index 5 gets a span from 5 to 12 with the end excluded. Terms that are not
            // in the text are skipped.
            int index = declare.indexOf(permission);
            if (index >= 0) {
                permissionLegth = permission.length();
                span.setSpan(new ForegroundColorSpan(Color.parseColor("#6159A0")), index, index + permissionLegth, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        ExtraDialog<ExtraDialog> dialog = BaseDialog.createExtra(activity);
        dialog.setLayoutId(R.layout.dialog_confirm_permission)
                .setText(R.id.dialog_permission_tv_content, span)
                .shouldCancelOnBackKeyDown(false)
                .shouldCancelOnTouchOutside(false)
                .setOnClickListener(R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reset before the request so the next tip can show; the system result
                        // goes to the activity under the shared request code.
                        dialogAllowed = true;
                        String[] array = new String[deniedPermissions.size()];
                        ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(array), PermissionCallback.PERMISSION_REQUEST_CODE);
                    }
                });
        return dialog;
    }

    /**
     * 跳转到应用的设置界面
     * @param context 上下文环境
     */
    public void openAppSettings(Context context) {
        if (context != null) {
            Intent intent = new Intent();
            // The NEW_TASK flag lets a context that is not an activity start the settings screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            // The package-scheme URI points the app-details settings screen at this app's package.
            Uri uri = Uri.fromParts("package", context.getPackageName(), null);
            intent.setData(uri);
            context.startActivity(intent);
        }
    }

    public void dismissDialogs(){
        // The dialogs are dismissed only when the settings dialog exists. Nulling both fields
        // makes the next show rebuild them with fresh text.
        if (settingDialog != null) {
            try {
                if(settingDialog.isShowing()){
                    settingDialog.dismiss();
                }
                if(tipDialog != null && tipDialog.isShowing()){
                    tipDialog.dismiss();
                }
                settingDialog = null;
                tipDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
