/*
 * Builds intents that open an APK file in the system package installer. They are either wrapped as
 * PendingIntents for later use or started directly on a background task. A further PendingIntent
 * relaunches the app's own launch activity. On API 24 and above the file is exposed as a content
 * URI through a FileProvider with a fixed authority, and read permission is granted; older
 * versions use a plain file URI.
 */
package zgxt.business.update.install;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;

public class AppInstaller {

    public static PendingIntent getInstallPendingIntent(String path, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(App.getInstance().app, "zgxt.business.update.fileprovider", file);
            // The installer needs this grant to read the content URI, since the file belongs to
            // this app.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A flags value of 0 returns an existing matching PendingIntent unchanged, so requestCode
        // is what keeps separate entries apart.
        return PendingIntent.getActivity(App.getInstance().app, requestCode, intent, 0);
    }


    public static PendingIntent getRestartPendingIntent(int requestCode) {
        Application application = App.getInstance().app;
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        intent.setAction(Intent.ACTION_VIEW);
        // CLEAR_TOP with SINGLE_TOP brings an existing launch activity forward instead of stacking
        // a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with this requestCode take this
        // intent's extras.
        return PendingIntent.getActivity(App.getInstance().app, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 安装apk文件
     */
    public static void installApk(Context context, File apkFile) {
        // The intent is built and started on a ThreadManager task, not on the caller's thread.
        ThreadManager.getInstance().newTask(new Runnable() {
            @Override
            public void run() {
                Intent install = new Intent(Intent.ACTION_VIEW);
                if (Build.VERSION.SDK_INT >= 24) {
                    // setFlags replaces every earlier flag, which is why NEW_TASK is added
                    // afterwards instead of before.
                    install.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    install.setDataAndType(FileProvider.getUriForFile(context, "zgxt.business.update.fileprovider", apkFile), "application/vnd.android.package-archive");
                } else {
                    install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                }

                // Needed because the given context may not be an activity.
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(install);
            }
        }).build().execute();

    }
}
