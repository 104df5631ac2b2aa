/*
 * Downloads an app update package to a fixed file and installs it, showing progress in a system
 * notification. startUpdate copies the MD5, download URL and description from a ForceUpdateEntity
 * into the held XPageUpdateEntity. It then resets the progress throttle, replaces the notification
 * and calls downloadApk. downloadApk installs an existing file whose MD5 already matches;
 * otherwise it starts a network download from an IO thread with callbacks on the main thread, and
 * checks the MD5 again before installing. Android O and later use NotifyOreoProgressBar and older
 * releases NotifyProgressBar; init builds only one, so every later call repeats the same SDK
 * check.
 */
package zgxt.business.update.xpage.manager;

import android.os.Build;
import android.text.TextUtils;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.FunctionalThread;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.io.File;

import uniform.custom.utils.FileUtil;
import uniform.custom.utils.FileUtils;

import zgxt.business.update.R;
import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.utils.UpdateUtils;
import zgxt.business.update.widgets.NotifyOreoProgressBar;
import zgxt.business.update.widgets.NotifyProgressBar;
import zgxt.business.update.xpage.data.XPageUpdateEntity;

public class XPageUpdateManager {
    /**
     * Passed as the request code to every open and install PendingIntent built here.
     */
    private static final int requestCode = 3000;
    /**
     * Every cancel, create and update call uses this id, so each new run replaces the same
     * notification instead of adding one.
     */
    public static final int NOTIFICATION_X_PAGE_ID = 1001;
    /**
     * Fixed name, so each download overwrites the same file that the leftover-file MD5 check in
     * downloadApk reads.
     */
    private static String mFileName = "zgxt.apk";
    /**
     * Static, but written again by init on every constructor call.
     */
    private static String mFilePath;
    private static String mFileAllPath;
    private static XPageUpdateManager instance;
   

    /**
     * Null until startUpdate first runs; each startUpdate replaces it with a new entity.
     */
    private XPageUpdateEntity mXPageUpdateEntity;

    /**
     * Only one of the two bars is created, by SDK level in init; the other stays null, so callers
     * must branch on the same SDK check.
     */
    private NotifyProgressBar mNotifyProgressBar;
    private NotifyOreoProgressBar mNotifyOreoProgressBar;
    private int lastProgress = 0;//上一次通知回调的状态值
    private long lastUpdateProgressTime = 0;//上一次回调通知的时间戳
    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized XPageUpdateManager getInstance() {
        if (instance == null) {
            instance = new XPageUpdateManager();
        }
        return instance;
    }
    
   /**
    * Falls back to the update_default_description string when startUpdate has not run yet or the
    * stored description is empty.
    */
   public String getUpdateDes(){
       String updateDes = App.getInstance().app.getString(R.string.update_default_description);
       if(mXPageUpdateEntity != null && !TextUtils.isEmpty(mXPageUpdateEntity.verDesc)){
           updateDes = mXPageUpdateEntity.verDesc;
       }
       return updateDes;
   }

    public XPageUpdateManager() {
        init();
    }

    /**
     * The full path is the root dir from FileUtil, the platform separator, then mFileName;
     * downloadApk and the download request both rely on this same location.
     */
    private void init() {
        mFilePath = FileUtil.getRootDirPath(App.getInstance().app);
        mFileAllPath = mFilePath + File.separator + mFileName;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotifyOreoProgressBar = new NotifyOreoProgressBar();
        }else{
            mNotifyProgressBar = new NotifyProgressBar();
        }
    }

    /**
     * A null entity does nothing, with no notification. Any exception thrown here, including one
     * from downloadApk before the download is queued, is printed and swallowed.
     */
    public void startUpdate(ForceUpdateEntity forceUpdateEntity) {
        if (forceUpdateEntity == null) {
            return;
        }
        try {
            mXPageUpdateEntity = new XPageUpdateEntity();
            mXPageUpdateEntity.appMd5 = forceUpdateEntity.md5;
            mXPageUpdateEntity.downloadUrl = forceUpdateEntity.app_url;
            mXPageUpdateEntity.verDesc = forceUpdateEntity.updateMsg;
            if(mXPageUpdateEntity == null){
                return;
            }
            //初始化进度
            lastProgress = 0;
            // Reset before each run so the throttle in onProgress starts fresh; otherwise a high
            // lastProgress from an earlier run would hold back updates until passed.
            lastUpdateProgressTime = 0;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Cancelling first clears a finished or failed notification from an earlier run
                // before a new progress bar is shown.
                mNotifyOreoProgressBar.cancelNotify(NOTIFICATION_X_PAGE_ID);
                mNotifyOreoProgressBar.createProgressBar(NOTIFICATION_X_PAGE_ID, UpdateUtils.buildOpenPendingIntent(requestCode));
            } else {
                mNotifyProgressBar.cancelNotify(NOTIFICATION_X_PAGE_ID);
                mNotifyProgressBar.createProgressBar(NOTIFICATION_X_PAGE_ID, UpdateUtils.buildOpenPendingIntent(requestCode));
            }

            downloadApk();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadApk() {
        if (mXPageUpdateEntity == null)
            return;
        // Same file the download writes (dir plus fileName), so onComplete hashes the freshly
        // downloaded package.
        final File file = new File(mFileAllPath);
        try {
            if (file.exists()) {
                // A leftover file with the expected MD5 is marked STATUS_FINISHED and installed
                // without going to the network. If hashing throws, the code falls through to a
                // fresh download.
                if (FileUtils.getFileMd5(file).equals(mXPageUpdateEntity.appMd5)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        mNotifyOreoProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyOreoProgressBar.STATUS_FINISHED, UpdateUtils.buildInstallPendingIntent(mFileAllPath, requestCode));
                    } else {
                        mNotifyProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyProgressBar.STATUS_FINISHED, UpdateUtils.buildInstallPendingIntent(mFileAllPath, requestCode));
                    }
                    UpdateUtils.systemInstallApk(App.getInstance().app, file);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // STATUS_FAILED is used on every failure path here, always with the intent that opens the app
        // instead of installing.
        if (TextUtils.isEmpty(mXPageUpdateEntity.downloadUrl)){
            ToastUtils.t("下载URL错误");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mNotifyOreoProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyOreoProgressBar.STATUS_FAILED, UpdateUtils.buildOpenPendingIntent(requestCode));
            } else {
                mNotifyProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyProgressBar.STATUS_FAILED, UpdateUtils.buildOpenPendingIntent(requestCode));
            }
            return;
        }

        // The download is started from an IO thread; backOnMain(true) brings the callbacks back to
        // the main thread, where notifications and the install are triggered.
        FunctionalThread.start()
                .submit(new Runnable() {
                    @Override
                    public void run() {

                        NetHelper.getInstance()
                                .downLoadFile()
                                .fileName(mFileName)
                                .dir(mFilePath)
                                .url(mXPageUpdateEntity.downloadUrl)
                                .buildEvent()
                                .backOnMain(true)
                                .downLoad(new DownloadProgressCallback() {
                                    @Override
                                    public void onComplete() {
                                        // A package whose MD5 differs from the expected value is
                                        // never installed; only the failed status is shown.
                                        if (!FileUtils.getFileMd5(file).equals(mXPageUpdateEntity.appMd5)) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                mNotifyOreoProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyOreoProgressBar.STATUS_FAILED, UpdateUtils.buildOpenPendingIntent(requestCode));
                                            } else {
                                                mNotifyProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyProgressBar.STATUS_FAILED, UpdateUtils.buildOpenPendingIntent(requestCode));
                                            }
                                            return;
                                        }
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            mNotifyOreoProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyOreoProgressBar.STATUS_FINISHED, UpdateUtils.buildInstallPendingIntent(mFileAllPath, requestCode));
                                        } else {
                                            mNotifyProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyProgressBar.STATUS_FINISHED, UpdateUtils.buildInstallPendingIntent(mFileAllPath, requestCode));
                                        }
                                        // Install runs only after the finished status is posted,
                                        // so the notification's install intent is already in
                                        // place.
                                        UpdateUtils.systemInstallApk(App.getInstance().app, file);
                                    }

                                    @Override
                                    public void onProgress(long currentBytes, long totalBytes, long progress) {
                                        super.onProgress(currentBytes, totalBytes, progress);
                                        // Unknown or zero sizes are skipped, which also keeps the
                                        // division below from dividing by zero.
                                        if (currentBytes <= 0 || totalBytes <= 0)
                                            return;
                                        //进度前进至少1%且距上次通知超过1秒时才通知一次进度
                                        int currentProgress = (int) (currentBytes * 100 / totalBytes);
                                        // Example: 100,000 of 20,000,000 bytes gives 0, clamped to
                                        // 1, so the first report exceeds the reset lastProgress of
                                        // 0; 5,000,000 of 20,000,000 gives 25.
                                        currentProgress = currentProgress < 1 ? 1 : currentProgress;
                                        long now = System.currentTimeMillis();
                                        // lastUpdateProgressTime starts at 0, so the first span is
                                        // far over 1000 ms and only the percentage condition
                                        // decides.
                                        long span = now - lastUpdateProgressTime;
                                        if (currentProgress - lastProgress >= 1 && span > 1000) {
                                            lastProgress = currentProgress;
                                            lastUpdateProgressTime = now;
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                                mNotifyOreoProgressBar.updateProgressBar(NOTIFICATION_X_PAGE_ID, currentProgress);
                                            } else {
                                                mNotifyProgressBar.updateProgressBar(NOTIFICATION_X_PAGE_ID, currentProgress);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                            mNotifyOreoProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyOreoProgressBar.STATUS_FAILED, UpdateUtils.buildOpenPendingIntent(requestCode));
                                        } else {
                                            mNotifyProgressBar.updateDownloadStatus(NOTIFICATION_X_PAGE_ID, NotifyProgressBar.STATUS_FAILED, UpdateUtils.buildOpenPendingIntent(requestCode));
                                        }
                                        super.onFail(e);
                                    }
                                });

                    }
                }).onIO().execute();
    }
}
