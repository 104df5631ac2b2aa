/*
 * One link of a permission chain tied to an Activity. A caller runs checkNeedPermission first,
 * which refills the shared mDeniedPermissions list. If permissions are missing, showPermissionTip
 * explains why, and its confirm button requests whatever that list holds when it is tapped. The
 * system answers through the activity with REQUEST_CODE. A refusal can lead to
 * showSettingPermission, whose dialog a subclass supplies, and to getToSettingIntent.
 * mIsNeedRequest marks a return from the settings page.
 */
package uniform.custom.utils.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import uniform.custom.R;
import uniform.custom.widget.BaseDialog;
import uniform.custom.widget.CustomBaseDialog;

/**
 * A link of a permission chain: it checks and asks for its permissions, then hands on to the next link
 * (agreeHandlerNext) or stops the chain (refuseHandlerNext). Its request answers come back with code 1024.
 */
public abstract class BaseHandlerPermissions implements IHandlerPermissions {

    /**
     * Answers arrive in the activity's onRequestPermissionsResult with this code, which tells them
     * apart from other requests.
     */
    public static final int REQUEST_CODE = 1024;

    protected Activity mActivity;
    protected INextHandler mNextHandler;
    /** Set when the user went to the system settings: ask again on return. */
    protected boolean mIsNeedRequest;
    /**
     * Shared between the check and the tip's confirm button, so a later check before the tap
     * changes what gets requested.
     */
    protected final List<String> mDeniedPermissions = new ArrayList<>();
    private CustomBaseDialog settingDialog;

    public BaseHandlerPermissions(Activity activity) {
        mActivity = activity;
    }

    public void setNextHandler(INextHandler nextHandler) {
        mNextHandler = nextHandler;
    }

    /** True when all are granted; the missing ones are kept for the request. */
    @Override
    public boolean checkNeedPermission(String... permissions) {
        // Cleared first, so names left from an earlier check are never requested again.
        mDeniedPermissions.clear();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                mDeniedPermissions.add(permission);
            }
        }
        return mDeniedPermissions.isEmpty();
    }

    /** Tells why the permissions are needed (their names highlighted); confirming asks for the missing ones. */
    @Override
    public void showPermissionTip(String message, String... permissions) {
        StringBuilder text = new StringBuilder(message);
        for (String permission : permissions) text.append('\n').append(permission);
        SpannableString span = new SpannableString(text);
        for (String permission : permissions) {
            // Each name is coloured where indexOf finds it in the built text, after the message.
            int index = text.indexOf(permission);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#6159A0")), index, index + permission.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Neither back nor an outside touch closes it, so the confirm button is the only way on.
        BaseDialog.createExtra(mActivity)
                .setLayoutId(R.layout.dialog_confirm_permission)
                .setText(R.id.dialog_permission_tv_content, span)
                .shouldCancelOnBackKeyDown(false)
                .shouldCancelOnTouchOutside(false)
                .setOnClickListener(R.id.dialog_permission_tv_sure, v -> requestPermissions(mDeniedPermissions))
                .show();
    }

    protected void requestPermissions(List<String> permissions) {
        // The list becomes an array, and the answer comes back with REQUEST_CODE.
        ActivityCompat.requestPermissions(mActivity, permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void showSettingPermission() {
        // Built once through the subclass and reused, so repeated refusals do not stack new
        // dialogs.
        if (settingDialog == null) settingDialog = createSettingDialog();
        // Not shown on a finishing activity, whose window is going away, and not again while
        // already showing.
        if (!mActivity.isFinishing() && !settingDialog.isShowing()) settingDialog.show();
    }

    protected abstract CustomBaseDialog createSettingDialog();

    /** Opens this app's page in the system settings. */
    public static void getToSettingIntent(Context context) {
        // The package: URI opens this app's own details page.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        // Needed because the context may not be an Activity, and starting an activity from another
        // context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
