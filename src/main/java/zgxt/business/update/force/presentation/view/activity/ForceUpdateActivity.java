/*
 * Shows the update prompt for the record held by ForceUpdateManager and takes the user through
 * storage permission, download and install. With no stored record the activity closes at once.
 * Otherwise the update dialog leads to a permission check and then startDownload: optional updates
 * are handed to the manager and the screen closes, while forced ones show a progress dialog. As
 * the manager's DownloadListener, the activity shows the percentage, offers a retry on errors and
 * opens an install dialog on completion. Whether the update is forced is re-read from the manager
 * at each step, and it decides whether cancelling closes the screen or returns to the update
 * dialog.
 */
package zgxt.business.update.force.presentation.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import uniform.custom.constants.EventConstants;
import component.event.EventMessage;
import component.mtj.MtjTracker;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;

import uniform.custom.activity.BaseAppCompatActivity;
import uniform.custom.utils.StorageUtils;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.CustomBaseDialog;
import uniform.custom.widget.CustomExtraDialog;
import uniform.custom.widget.ExtraDialog;

import zgxt.business.update.R;
import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.presentation.manager.ForceUpdateManager;
import zgxt.business.update.force.presentation.view.dialog.ApkUpdateDialog;
import zgxt.business.update.force.presentation.view.listener.DownloadListener;
import zgxt.business.update.install.AppInstaller;

/**
 * Opened through ARouter at /update/force. The record is not passed in the route; it is read from
 * the manager singleton.
 */
@Route(path="/update/force")
public class ForceUpdateActivity extends BaseAppCompatActivity implements DownloadListener {
    /**
     * Refilled by each checkPermissions call with the permissions still not granted.
     * showPermissionDialog acts only when this list is non-empty, and it requests exactly these
     * permissions.
     */
    protected ArrayList<String> pendingPermissions = new ArrayList<>();

    /**
     * Stops explanation dialogs from stacking: it is cleared when one is shown and set again once
     * the user confirms it and the system request is made.
     */
    public boolean permissionRequestPending = true;

    @Override
    protected Object getContentLayout() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so the activity's own key handling, including back, never
        // runs and the screen can only be left through dialog buttons.
        return true;
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
        ARouter.getInstance().inject(this);
        // Without a stored record there is nothing to show, so the activity closes.
        if (ForceUpdateManager.getInstance().getEntity() != null) {
            showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
        } else {
            finish();
        }
    }

    /**
     * Built once and reused, so later calls from a refused permission, a cancelled retry or a
     * return from settings simply show it again.
     */
    private ApkUpdateDialog updateDialog;

    private void showUpdateDialog(ForceUpdateEntity entity) {

        if (entity == null) return;

        // Captured once, when the listener is built together with the dialog; the listener keeps
        // this value for the life of the activity.
        final boolean forced = ForceUpdateManager.getInstance().isForceUpdate();
        if (updateDialog == null) {
            updateDialog = new ApkUpdateDialog(this);
            updateDialog.setVersion(entity.version)
                    .setDescription(entity.updateMsg)
                    .setForceUpdate(forced)
                    .setDismissible(false)
                    .setOutsideDismissible(false);
            updateDialog.setClickListener(new ApkUpdateDialog.OnDialogClickListener() {
                @Override
                public void onConfirm() {
                    // Storage permission is checked on every confirm. When it is missing,
                    // checkPermissions has already filled pendingPermissions for the explanation
                    // dialog to request, and the answer arrives in onRequestPermissionsResult.
                    if (!checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        String permissionTip = getString(R.string.update_permission_tip);
                        String permissionName = getString(R.string.update_save_permission);
                        showPermissionDialog(permissionTip, permissionName);
                    } else {
                        startDownload();
                    }
                    MtjTracker.onEvent(App.getInstance().app, forced ? "" : "", "");
                }

                @Override
                public void onCancel() {
                    MtjTracker.onEvent(App.getInstance().app, "", "");

                    EventDispatcher.getInstance().post(new EventMessage(EventConstants.EVENT_SHOW_NEW_USER_GUIDE, null));
                    finish();
                }
            });
        }

        // Skipped when the dialog is already showing or the activity is closing, so repeated calls
        // from the error and settings paths do not open a second window.
        if (!updateDialog.isShowing() && !isFinishing()) {
            updateDialog.show();
        }
    }

    /**
     * 如果有危险权限需要获取，请求权限的弹框
     */
    protected void showPermissionDialog(String permissionTips, String... permissionNames) {
        // Does nothing unless the last checkPermissions left something pending, or while an
        // earlier explanation dialog is still waiting for its confirm.
        if (!pendingPermissions.isEmpty()) {
            if (!permissionRequestPending) {
                return;
            }
            permissionRequestPending = false;
            if (TextUtils.isEmpty(permissionTips)) {
                permissionTips = getString(uniform.custom.R.string.custom_dialog_permission_tip);
            }
            // Fallback texts are used when the caller passes no tip or no permission names.
            if (permissionNames == null || (permissionNames != null && permissionNames.length == 0)) {
                permissionNames = new String[]{getString(uniform.custom.R.string.custom_dialog_save_permission)};
            }

            SpannableString spannableString = new SpannableString(permissionTips);
            for (String permissionName : permissionNames) {
                if (!TextUtils.isEmpty(permissionName)) {
                    // Only the first occurrence of each permission name in the tip is colored;
                    // names not found in the tip are skipped.
                    int start = permissionTips.indexOf(permissionName);
                    if (start >= 0) {
                        int end = start + permissionName.length();
                        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor(""));
                        spannableString.setSpan(foregroundColorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            BaseDialog.createExtra(this)
                    .setLayoutId(uniform.custom.R.layout.dialog_confirm_permission)
                    .setText(uniform.custom.R.id.dialog_permission_tv_content, spannableString)
                    .shouldClickAutoDismiss(false)
                    .shouldCancelOnTouchOutside(false)
                    .setOnClickListener(uniform.custom.R.id.dialog_permission_tv_sure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 1024 must match the check in
                            // onRequestPermissionsResult.
                            String[] permissionArray = new String[pendingPermissions.size()];
                            ActivityCompat.requestPermissions(ForceUpdateActivity.this, pendingPermissions.toArray(permissionArray),
                                    1024);
                            permissionRequestPending = true;
                        }
                    }).show();
        }
    }

    /**
     * 权限检查
     */
    protected boolean checkPermissions(String... checkingPermissions) {
        // With no arguments the result is true and pendingPermissions keeps its old contents,
        // because the list is cleared only inside the branch.
        boolean hasAllPermissions = true;
        int checkingLen;
        if (checkingPermissions != null && (checkingLen = checkingPermissions.length) > 0) {
            pendingPermissions.clear();
            for (int i = 0; i < checkingLen; i++) {
                String permission = checkingPermissions[i];
                if (ContextCompat.checkSelfPermission(this, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    pendingPermissions.add(permission);
                    hasAllPermissions = false;
                }
            }
        }
        return hasAllPermissions;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The grant state is re-read through StorageUtils.hasStoragePermission rather than taken
        // from grantResults. If storage is available the download starts.
        if (requestCode == 1024) {// 权限回调
            //有一个权限不允许，提示权限的用处
            if (!(StorageUtils.hasStoragePermission(this))) {
                // The settings dialog appears only for a permanent denial, meaning denied with no
                // rationale to show. After a plain denial no dialog is opened here.
                if (grantResults != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED
                        && !ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                    CustomBaseDialog dialog = BaseDialog.createBase(this)
                            .setMessageText(getString(R.string.require_sd_permission))
                            .setCancelText(getString(R.string.no_setting))
                            .setSureText(getString(R.string.go_to_setting))
                            .setCancelableOption(false)
                            .setTouchOutsideCancelable(false)
                            .setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
                                @Override
                                public void onSureClick() {
                                    openAppSettings();
                                }

                                @Override
                                public void onCancelClick() {
                                    // Declining to open settings returns to the update dialog, so
                                    // the user can confirm and be asked again.
                                    showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
                                }
                            });
                    dialog.show();
                }
            } else {
                startDownload();
            }

        }
    }

    private CustomExtraDialog progressDialog;

    private void startDownload() {
        // When offline, the activity shows a toast and returns to the update dialog instead of
        // opening the progress dialog.
        if (!NetworkUtils.isNetworkAvailable()) {
            ToastUtils.t("网络不可用，请检查网络");
            showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
            return;
        }

        // Built lazily. Errors and returns from settings set it to null, so a fresh dialog is
        // built next time.
        if (progressDialog == null) {
            progressDialog = BaseDialog.createExtra(this)
                    .setLayoutId(R.layout.progress_dialog)
                    .shouldClickAutoDismiss(false)
                    .shouldCancelOnTouchOutside(false);
        }

        // For forced updates the open progress dialog works as a guard: repeated taps do not start
        // a second download.
        if (!progressDialog.isShowing()) {
            ForceUpdateManager.getInstance().startDownload(this, this);
            // Optional updates are already passed to UpdateDownloader by the manager, so this
            // screen closes; forced ones stay open and show progress.
            if (ForceUpdateManager.getInstance().isForceUpdate()) {
                progressDialog.show();
                progressTextView = (TextView) progressDialog.getView(R.id.progress_text_view);
            } else {
                finish();
            }
        }
    }

    private TextView progressTextView;
    private String progressPercent;

    private void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package",getPackageName(),null);
        intent.setData(uri);
        // Reuses request code 1024; onActivityResult ignores the code and always rebuilds the
        // state on return.
        startActivityForResult(intent, 1024);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from settings drops any progress dialog and shows the update dialog again.
        // Confirming it re-runs the permission check.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDownloadComplete(String path, File file) {
        if (progressDialog != null && !isFinishing()) {
            if (progressDialog.isShowing()) {
                // The progress dialog closes after 300 ms and the install dialog opens after 600
                // ms, so the two never appear together.
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                    }
                }).onMainThread().executeDelayed(300);
            }
        }

        ThreadManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Read again here because the record may differ from when the update dialog was
                // built.
                final boolean forced = ForceUpdateManager.getInstance().isForceUpdate();
                if (isFinishing()) {
                    return;
                }
                final ExtraDialog finishDialog = BaseDialog.createExtra(ForceUpdateActivity.this);
                finishDialog.setLayoutId(R.layout.force_update_download_finish_dialog)
                        .shouldClickAutoDismiss(false)
                        .shouldCancelOnTouchOutside(false)
                        .shouldCancelOnBackKeyDown(false)
                        .setOnClickListener(R.id.tv_force_update_install, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Installs the file the manager delivered, whether it came from
                                // the cache or from a fresh download.
                                AppInstaller.installApk(ForceUpdateActivity.this, file);
                            }
                        });
                // Only optional updates get a cancel label and handler. For forced ones, back and
                // outside touches are also disabled on this dialog.
                if (!forced) {
                    finishDialog.setText(R.id.tv_force_update_install_cancel, "");
                    finishDialog.setOnClickListener(R.id.tv_force_update_install_cancel, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                            finishDialog.dismiss();
                        }
                    });
                }
                finishDialog.show();
            }
        }).onMainThread().executeDelayed(600);
    }

    @Override
    protected void onDestroy() {
        // Closes the progress dialog so no window stays attached to the destroyed activity.
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadProgress(long current, long total) {
        // The fraction is truncated by integer division: 8,000,000 of 16,000,000 bytes shows
        // "50%", and 99.9% shows "99%".
        if (current > 0 && total > 0) {
            progressPercent = current * 100 / total + "%";
        } else {
            // When the total is not positive, a fixed byte count is used as the divisor instead.
            progressPercent = current * 100 / 16720299L + "%";
        }
        progressTextView.setText(progressPercent);
    }

    @Override
    public void onDownloadError(int code, String msg) {
        // Dropping the dialog makes the next startDownload build a new one and start the download
        // again.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        CustomBaseDialog dialog = BaseDialog.createBase(this)
                .setTitleText("下载失败，是否重新下载");
        dialog.setSureText("");

        // For forced updates no cancel text is set. Its cancel handler returns to the update
        // dialog, while for optional updates cancelling closes the screen.
        final boolean forced = ForceUpdateManager.getInstance().isForceUpdate();
        if (!forced) {
            dialog.setCancelText("");
        }
        dialog.setOnDialogClickListener(new CustomBaseDialog.OnDialogClickListener() {
            @Override
            public void onSureClick() {
                // A retry goes back through startDownload, including the network check.
                startDownload();
            }

            @Override
            public void onCancelClick() {
                if (forced) {
                    showUpdateDialog(ForceUpdateManager.getInstance().getEntity());
                } else {
                    finish();
                }
            }
        }).setCancelableOption(false).setTouchOutsideCancelable(false).show();
    }
}
