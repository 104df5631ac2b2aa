/*
 * Helpers for the update flow: PendingIntents that either install a downloaded APK or bring the
 * app's launcher activity forward, a direct start of the system package installer for a file, and
 * a check that a dotted version lies within a supported range. Both install paths choose a
 * FileProvider content URI on API 24 (N) and later and a plain file URI below that. The two
 * PendingIntent builders use the application context from App.
 */
package zgxt.business.update.utils;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import component.thread.FunctionalThread;
import component.toolkit.utils.App;

import java.io.File;

import uniform.custom.utils.StringUtil;

public class UpdateUtils {

    private final static String TAG = "UpdateUtils";

    public static PendingIntent buildInstallPendingIntent(String sysFilePath, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        File file = new File(sysFilePath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(App.getInstance().app, "zgxt.business.update.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // With flags 0, an existing equal PendingIntent for this requestCode is returned
        // unchanged.
        PendingIntent contentIntent = PendingIntent.getActivity(App.getInstance().app, requestCode, intent, 0);
        return contentIntent;
    }

    public static PendingIntent buildOpenPendingIntent(int requestCode) {
        Application context = App.getInstance().app;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP brings an existing launcher activity to the front instead of
        // stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT keeps an existing PendingIntent for this requestCode but replaces
        // its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(App.getInstance().app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }

    public static void systemInstallApk(final Context context, final File file) {
        // The intent is built and started inside a task given to FunctionalThread, which
        // onMainThread() directs to the main thread.
        FunctionalThread.start().submit(new Runnable() {
            @Override
            public void run() {
                //安装apk
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri apkUri = null;
                String authority = "zgxt.business.update.fileprovider";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // setFlags replaces all flags here; NEW_TASK is added after both branches so a
                    // non-Activity context can start the installer.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    apkUri = FileProvider.getUriForFile(context, authority, file);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }).onMainThread().execute();
    }



    /**
     * Dots are removed and the remaining digits are read as one integer, then min <= cur <= max is
     * checked inclusively. Example: cur "1.2.3", min "1.0.0", max "2.0.0" gives 123, 100 and 200,
     * so the result is true. An empty input counts as 0, so an empty max fails any positive
     * version. A non-numeric part or a value beyond int range throws inside the try and returns
     * false.
     */
    public static boolean isVersionInterval(String curVersion, String minSupportVersion, String maxSupportVersion) {
        try {
            int curVersionCode = 0;
            int minSupportVersionCode = 0;
            int maxSupportVersionCode = 0;
            if (!TextUtils.isEmpty(curVersion)) {
                curVersionCode = Integer.valueOf(curVersion.replace(".",""));
            }
            if (!StringUtil.isStringParamEmpty(minSupportVersion)) {
                minSupportVersionCode = Integer.valueOf(minSupportVersion.replace(".", ""));
            }
            if (!StringUtil.isStringParamEmpty(maxSupportVersion)) {
                maxSupportVersionCode = Integer.valueOf(maxSupportVersion.replace(".",""));
            }

            return curVersionCode >= minSupportVersionCode && curVersionCode <= maxSupportVersionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

}
