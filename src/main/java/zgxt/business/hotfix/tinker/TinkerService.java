/*
 * An Android service that downloads one patch file into the cache directory's tpatch folder, hands
 * it to TinkerHelper for installation, then stops itself. startPatchService stores the URL and md5
 * in a static PatchInfo and starts the service unless a download is flagged as running.
 * onStartCommand posts messages to a main-thread Handler that lead to downloadPatch, which runs
 * the network download on a worker thread. Completion, cancel or failure clears the downloading
 * flag and posts the stop message, and a bound client can read the latest progress through
 * ProgressBinder.
 */
package zgxt.business.hotfix.tinker;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.ThreadManager;
import component.toolkit.utils.App;

import java.io.File;

import zgxt.business.hotfix.data.PatchInfo;

public class TinkerService extends Service {
    /**
     * Set in onCreate and read by downloadPatch, so it holds a path only after the service has
     * been created.
     */
    public static String patchDir;

    /**
     * Written by startPatchService before the service starts; read when the download begins and
     * again when it completes.
     */
    private static PatchInfo patchInfo = new PatchInfo();

    /**
     * Becomes true only at the first onProgress callback, not at start, so calls made before any
     * progress arrives start the service again.
     */
    private static boolean downloading = false;
    private float progress = 0f;
    private float lastProgress = 0f;

    // 主线程的Handler对象
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes: 1 runs the download, 2 starts it by posting 1, 3 stops the service.
            switch (msg.what) {
                case 1:
                    downloadPatch();
                    break;

                case 2:
                    startDownload();
                    break;

                case 3:
                    stopSelf();
                    break;
            }

        }
    };

    private ProgressBinder binder = new ProgressBinder();

    public TinkerService() {
    }


    @Override
    public void onCreate() {
        super.onCreate();

        prepareDirectory();
    }

    /**
     * From Android O, a service launched with startForegroundService must call startForeground
     * soon after starting, so this runs in onCreate, onStart and onStartCommand.
     */
    private void startForegroundIfNeeded() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            Notification notification = new NotificationCompat.Builder(this, "10002")
                    .build();
            startForeground(1, notification);
        }
    }


    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        startForegroundIfNeeded();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundIfNeeded();
        handler.sendEmptyMessage(2);
        // START_NOT_STICKY means a killed service is not recreated, so an interrupted download is
        // not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static void startPatchService(String md5, String url) {
        patchInfo.downloadUrl = url;
        patchInfo.md5 = md5;
        if (!downloading) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    App.getInstance().app.startForegroundService(new Intent(App.getInstance().app, TinkerService.class));
                } else {
                    App.getInstance().app.startService(new Intent(App.getInstance().app, TinkerService.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * If creating the directory throws, a stop message is posted.
     */
    private void prepareDirectory() {
        patchDir = getCacheDir().getAbsolutePath().concat("/tpatch/");
        File f = new File(patchDir);
        try {
            if (!f.exists()) {
                f.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(3);
        }
        startForegroundIfNeeded();
    }

    private void startDownload() {
        handler.sendEmptyMessage(1);
    }

    // 下载文件
    private void downloadPatch() {
        Log.d("TinkerService", "");
        ThreadManager.getInstance().newTask(new Runnable() {

            public void run() {
                // The fixed file name means each download overwrites the previous patch file in
                // the same folder.
                File patchFile = new File(patchDir, "tpatch.apk");
                NetHelper.getInstance().downLoadFile().fileName("tpatch.apk").dir(patchDir)
                        .url(patchInfo.downloadUrl).buildEvent().backOnMain(
                        true).downLoad(new DownloadProgressCallback() {

                    @Override
                    public void onComplete() {
                        downloading = false;
                        Log.d("TinkerService", "Patch下载成功开始安装");
                        // The file path and md5 go to Tinker before the stop message, so
                        // installation starts while the service is still alive.
                        TinkerHelper.onPatchReceived(patchFile.getAbsolutePath(), patchInfo.md5);
                        handler.sendEmptyMessage(3);
                        TinkerService.this.progress = 100f;
                    }

                    @Override
                    public void onProgress(long bytesWritten, long total, long progress) {
                        super.onProgress(bytesWritten, total, progress);
                        TinkerService.this.progress = progress;
                        downloading = true;
                    }

                    @Override
                    public void onCancel() {
                        downloading = false;
                        super.onCancel();
                        handler.sendEmptyMessage(3);
                    }

                    @Override
                    public void onFail(Exception e) {
                        downloading = false;
                        super.onFail(e);
                        handler.sendEmptyMessage(3);
                    }
                });
            }
        }).runOnWorker().execute();
    }


    /**
     * Reports the last progress value from the download callback; it is set to 100 once the
     * download completes.
     */
    public class ProgressBinder extends Binder {
        public float getProgress() {
            Log.d("TinkerService", "getProgress executed");
            return progress;
        }
    }

}
