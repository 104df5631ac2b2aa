/*
 * Keeps the latest update record in a process-wide singleton and decides whether the installed app
 * is older than it and whether the update is forced. checkUpdate stores the record and reports
 * availability, filtered by market channel, to the callback. isForceUpdate, startDownload and
 * getEntity all read that stored record later, so checkUpdate must run first. startDownload hands
 * optional updates to UpdateDownloader; for forced ones it reuses a cached APK whose MD5 matches,
 * or downloads it on an IO thread and reports progress, completion or failure through a
 * DownloadListener.
 */
package zgxt.business.update.force.presentation.manager;

import android.app.Activity;
import android.text.TextUtils;

import business.interfaces.IUpdateManager;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.ThreadManager;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.io.File;

import uniform.custom.utils.AppInfoUtils;
import uniform.custom.utils.StorageUtils;
import uniform.custom.utils.StringUtils;

import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.presentation.view.listener.DownloadListener;
import zgxt.business.update.xpage.download.UpdateDownloader;

public class ForceUpdateManager {
    private static volatile ForceUpdateManager instance;

    /**
     * Record from the last checkUpdate, null until then; the activity reads it through getEntity
     * to decide what to show.
     */
    private ForceUpdateEntity entity;

    private ForceUpdateManager() {
    }

    /**
     * Creates the shared manager lazily on the first call and returns the same object afterwards.
     */
    public static ForceUpdateManager getInstance() {
        if (instance == null) {
            instance = new ForceUpdateManager();
        }
        return instance;
    }

    public void checkUpdate(ForceUpdateEntity entity, IUpdateManager.UpdateManagerCallBack callBack) {
        checkAndNotify(entity, callBack);
    }

    /**
     * If anything in the try block throws, the callback receives false. A null channelId is one
     * such case, since splitCommas throws on it. If the callback itself throws after receiving
     * true, it is called a second time with false.
     */
    private void checkAndNotify(final ForceUpdateEntity updateEntity, final IUpdateManager.UpdateManagerCallBack callback) {

        try {
            // Stored before the checks run because isUpdateAvailable and isForceUpdate read the
            // field, not the parameter.
            entity = updateEntity;
            if (callback != null) {
                callback.updateCallBack(isUpdateAvailable());
            }
            isForceUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.updateCallBack(false);
            }
        }
    }

    /**
     * True only when the device's market channel ID appears among the comma-separated IDs in
     * channelId and the server version is numerically higher than the installed versionName. For
     * example, channelId "a,b" with local channel "b", local 2.1.9 and server 2.1.10 gives true.
     */
    private boolean isUpdateAvailable() {
        if (contains(splitCommas(entity.channelId), MarketChannelHelper.getInstance(App.getInstance().app).getChannelID())) {
            if (entity == null) return false;
            String localVersion = AppInfoUtils.getPackageInfo(App.getInstance().app).versionName;
            try {
                String localCode = !TextUtils.isEmpty(localVersion) ? localVersion : "0";
                // A version that StringUtils reports as empty is replaced by "0", which
                // compareVersions never ranks above a local version made of non-negative parts, so
                // no update is reported.
                String serverCode = !StringUtils.isEmpty(new String[]{entity.version}) ? entity.version : "0";
                return compareVersions(localCode, serverCode) < 0;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Runs the same version test as isUpdateAvailable, without the channel filter, and also
     * requires isForce to be nonzero. The activity calls it again at each step to choose between
     * the forced and optional flows.
     */
    public boolean isForceUpdate() {
        if (entity != null) {
            String localVersion = AppInfoUtils.getPackageInfo(App.getInstance().app).versionName;
            try {
                String localCode = !TextUtils.isEmpty(localVersion) ? localVersion : "0";
                String serverCode = !StringUtils.isEmpty(new String[]{entity.version}) ? entity.version : "0";
                return compareVersions(localCode, serverCode) < 0 && 0 != entity.isForce;
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0, so 2.1.10 is
     * newer than 2.1.9 and 2.2 newer than 2.1.1.0.
     */
    public static int compareVersions(String a, String b) {
        // "".split yields one empty part that parseInt rejects, which is why callers substitute
        // "0" first. Only the sign of the result matters: 2.1.10 against 2.1.9 ties on 2 and 1,
        // then 10 versus 9 returns a positive value.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int diff = Integer.compare(i < x.length ? Integer.parseInt(x[i]) : 0, i < y.length ? Integer.parseInt(y[i]) : 0);
            if (diff != 0) return diff;
        }
        return 0;
    }

    /**
     * Set to true while bytes arrive and cleared on cancel, failure or checksum mismatch; it stays
     * true after a successful download.
     */
    private static boolean downloading = false;

    public void startDownload(final Activity activity, final DownloadListener listener) {

        // Optional updates go to UpdateDownloader and none of the listener callbacks below fire
        // for them.
        if (!isForceUpdate()) {
            UpdateDownloader.getInstance().startUpdate(entity);
            return;
        }

        // Resets the throttle state so that a repeated download reports progress from zero again.
        lastPercent = 0;
        lastProgressTime = 0;

        final String dir = StorageUtils.getDownloadDir(activity);
        final File apkFile = new File(dir, "zgxt.apk");
        try {
            // A previously downloaded zgxt.apk whose MD5 equals the record's is delivered at once,
            // with no network request.
            if (apkFile.exists() && StorageUtils.getFileMd5(apkFile).equals(entity.md5)) {
                listener.onDownloadComplete(apkFile.getAbsolutePath(), apkFile);
            } else {

                // The request is issued from an IO thread through ThreadManager; the fixed file
                // name means each download overwrites the cached APK checked above.
                ThreadManager.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        NetHelper.getInstance().downLoadFile()
                                .fileName("zgxt.apk")
                                .dir(dir)
                                .url(entity.app_url).buildEvent().backOnMain(true)
                                .downLoad(new DownloadProgressCallback() {
                                    @Override
                                    public void onComplete() {
                                        try {
                                            // The finished file is checked against the expected
                                            // MD5 again. On a mismatch the listener gets error
                                            // code -1, which lets the user retry.
                                            if (StorageUtils.getFileMd5(apkFile).equals(entity.md5)) {
                                                listener.onDownloadComplete(apkFile.getAbsolutePath(), apkFile);
                                            } else {
                                                downloading = false;
                                                ToastUtils.t("");
                                                listener.onDownloadError(-1, "");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onProgress(long soFarBytes, long totalBytes, long speedKB) {
                                        super.onProgress(soFarBytes, totalBytes, speedKB);

                                        downloading = true;
                                        if (soFarBytes > 0 && totalBytes > 0) {
                                            // Integer division happens before the widening to
                                            // float. For example, 5,000,000 of 16,000,000 bytes
                                            // gives 31.0, not 31.25.
                                            float percent = soFarBytes * 100 / totalBytes;
                                            long currentSystemTime = System.currentTimeMillis();
                                            // lastProgressTime keeps the 0 set in startDownload,
                                            // so the time test passes on every call. In practice,
                                            // reporting is limited only by the one-point step in
                                            // percent.
                                            if (percent - lastPercent >= 1 && currentSystemTime - lastProgressTime >= 1000) {
                                                lastPercent = percent;
                                                listener.onDownloadProgress(soFarBytes, totalBytes);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        downloading = false;
                                        listener.onDownloadError(-1, "onCancel");
                                        super.onCancel();
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        downloading = false;
                                        listener.onDownloadError(-1, e.getMessage());
                                        super.onFail(e);
                                    }
                                });
                    }
                }).onIoThread().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Throttle state for onProgress. It lives on the singleton, so it is shared across downloads
     * and reset only by startDownload.
     */
    private float lastProgressTime = 0;
    private float lastPercent = 0;

    /**
     * Matches exactly and case-sensitively; a list written as "a, b" yields " b", which does not
     * match "b".
     */
    public static boolean contains(String[] strs, String channel) {
        for (String str : strs) {
            if (str.equals(channel)) return true;
        }
        return false;
    }

    /**
     * Throws on a null channel, and checkAndNotify turns that into a false callback. Trailing
     * empty entries are dropped by String.split.
     */
    public String[] splitCommas(String channel) {
        return channel.split(",");
    }

    /**
     * Null until checkUpdate has run; the activity finishes itself when it gets null here.
     */
    public ForceUpdateEntity getEntity() {
        return entity;
    }
}
