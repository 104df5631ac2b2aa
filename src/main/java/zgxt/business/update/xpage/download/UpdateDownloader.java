/*
 * Downloads the update APK to one fixed file, checks it against the expected MD5 and hands it to
 * AppInstaller. Every stage is reported under notification id 1001. startUpdate copies the MD5,
 * URL and message from a ForceUpdateEntity, resets the progress throttle and posts the start
 * notification. downloadOrInstall then either installs a file that already matches or starts a
 * background download, whose callbacks post progress and the result. initPaths picks the notifier
 * once by SDK level, and every call site repeats that check so only the existing notifier is
 * touched.
 */
package zgxt.business.update.xpage.download;

import android.os.Build;
import android.text.TextUtils;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.ThreadManager;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.io.File;

import uniform.custom.utils.FileUtils;

import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.install.AppInstaller;
import zgxt.business.update.widgets.LegacyUpdateNotifier;
import zgxt.business.update.widgets.OreoUpdateNotifier;
import zgxt.business.update.xpage.data.XPageUpdateEntity;

public class UpdateDownloader {

    /**
     * One fixed name, so each download overwrites the previous APK, and the cached-file check
     * always reads the same path.
     */
    private static String APK_NAME = "zgxt.apk";

    /**
     * Static and reset by every constructor call, so all instances share the same directory and
     * path.
     */
    private static String apkDir;

    private static String apkPath;

    private XPageUpdateEntity updateEntity;

    private OreoUpdateNotifier oreoNotifier;
    private LegacyUpdateNotifier legacyNotifier;

    /**
     * Throttle state for onProgress; startUpdate resets it so each download starts posting from
     * zero.
     */
    private int lastProgress = 0;
    private long lastUpdateTime = 0l;

    private static UpdateDownloader instance;

    public synchronized static UpdateDownloader getInstance() {
        if (null == instance)
            instance = new UpdateDownloader();
        return instance;
    }

    public UpdateDownloader() {
        initPaths();
    }

    private void initPaths() {
        apkDir = FileUtils.getDownloadDir(App.getInstance().app);
        apkPath = apkDir + File.separator + APK_NAME;

        // Notification channels start at API 26, so exactly one notifier is created and the other
        // stays null.
        if(Build.VERSION.SDK_INT >= 26) {
            oreoNotifier = new OreoUpdateNotifier() ;
        }
        else
        {
            legacyNotifier = new LegacyUpdateNotifier() ;
        }
    }

    public void startUpdate(ForceUpdateEntity forceUpdateEntity) {
        if (forceUpdateEntity == null) {
            return;
        }
        try {
            updateEntity = new XPageUpdateEntity();
            updateEntity.appMd5 = forceUpdateEntity.md5;
            updateEntity.downloadUrl = forceUpdateEntity.app_url;
            updateEntity.verDesc = forceUpdateEntity.updateMsg;

            if (updateEntity == null)return;

            lastProgress = 0;
            lastUpdateTime = 0l ;

            if(Build.VERSION.SDK_INT >= 26) {
                // Removes any earlier result entry under id 1001 before the start notification is
                // posted.
                oreoNotifier.cancelNotification(1001);
                oreoNotifier.showDownloadStart(1001, AppInstaller.getRestartPendingIntent(3000));
            }
            else {
                legacyNotifier.cancelNotification(1001);
                legacyNotifier.showDownloadStart(1001, AppInstaller.getRestartPendingIntent(3000));
            }

            downloadOrInstall();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadOrInstall() {
        if (updateEntity == null) {
            return;
        }

        final File apkFile = new File(apkPath);
        // A file left by an earlier run is reused only when its MD5 equals the expected one. If
        // hashing throws, the exception is printed and the code goes on to a fresh download.
        try {
            /** apk 当前下载了的进行md5判断 */
            if (apkFile.exists() && FileUtils.getFileMd5(apkFile).equals(updateEntity.appMd5)) {
                if(Build.VERSION.SDK_INT >= 26) {
                    oreoNotifier.showResult(1001, 1, AppInstaller.getInstallPendingIntent(apkPath, 3000));
                }
                else {
                    legacyNotifier.showResult(1001, 1, AppInstaller.getInstallPendingIntent(apkPath, 3000));
                }
                AppInstaller.installApk(App.getInstance().app, apkFile);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or null URL ends the attempt with a toast and a failure result, and no download
        // starts.
        if (TextUtils.isEmpty(updateEntity.downloadUrl)) {
            ToastUtils.t("下载URL错误");
            if(Build.VERSION.SDK_INT >= 26) {
                oreoNotifier.showResult(1001, 2, AppInstaller.getRestartPendingIntent(3000));
            }
            else {
                legacyNotifier.showResult(1001, 2, AppInstaller.getRestartPendingIntent(3000));
            }
            return;
        }

        // The request runs from a ThreadManager task and writes to apkDir plus APK_NAME, the same
        // path apkFile points to, so onComplete hashes the file that was just written.
        ThreadManager.getInstance().task(new Runnable() {
            @Override
            public void run() {

                NetHelper.getInstance().downLoadFile()
                        .fileName(APK_NAME)
                        .dir(apkDir)
                        .url(updateEntity.downloadUrl)
                        .buildEvent()
                        .backOnMain(true)
                        .downLoad(new DownloadProgressCallback() {

                            @Override
                            public void onComplete() {
                                // A hash mismatch reports failure and skips installation. The file
                                // stays on disk, fails the cached check on the next attempt, and
                                // so triggers a new download.
                                if (!FileUtils.getFileMd5(apkFile).equals(updateEntity.appMd5)) {
                                    if(Build.VERSION.SDK_INT >= 26) {
                                        oreoNotifier.showResult(1001, 2, AppInstaller.getRestartPendingIntent(3000));
                                    }
                                    else {
                                        legacyNotifier.showResult(1001, 2, AppInstaller.getRestartPendingIntent(3000));
                                    }
                                    return;
                                }
                                if(Build.VERSION.SDK_INT >= 26) {
                                    oreoNotifier.showResult(1001, 1, AppInstaller.getInstallPendingIntent(apkPath, 3000));
                                }else {
                                    legacyNotifier.showResult(1001, 1, AppInstaller.getInstallPendingIntent(apkPath, 3000));
                                }
                                AppInstaller.installApk(App.getInstance().app, apkFile);
                            }

                            @Override
                            public void onProgress(long current, long total, long speed) {
                                super.onProgress(current, total, speed);
                                // Skips callbacks with an unknown or zero size, which also keeps
                                // the division below from dividing by zero.
                                if(current <=0 || total <= 0)return;

                                // For example, 512 of 2048 bytes gives 25, while 3 of 1000 gives
                                // 0, which is raised to 1 so the bar never looks empty once bytes
                                // arrive.
                                int progress = (int) (current * 100 / total);
                                if(progress < 1) progress = 1 ;
                                long time = System.currentTimeMillis()-lastUpdateTime ;
                                // Posts only when progress rose by at least one point and more
                                // than a second has passed. lastUpdateTime starts at 0, so the
                                // first qualifying callback posts at once.
                                if (progress - lastProgress >= 1 && time > 1000) {
                                    lastProgress = progress;
                                    lastUpdateTime = System.currentTimeMillis() ;
                                    if(Build.VERSION.SDK_INT >= 26) {
                                        oreoNotifier.showProgress(1001, progress);
                                    }else {
                                        legacyNotifier.showProgress(1001, progress);
                                    }
                                }

                            }

                            @Override
                            public void onFail(Exception error) {
                                // Reports failure before handing the error to the base callback.
                                if(Build.VERSION.SDK_INT >= 26) {
                                    oreoNotifier.showResult(1001, 2, AppInstaller.getRestartPendingIntent(3000));
                                }
                                else {
                                    legacyNotifier.showResult(1001, 2, AppInstaller.getRestartPendingIntent(3000));
                                }
                                super.onFail(error);
                            }
                        });

            }
        }).build().execute();
    }

}
