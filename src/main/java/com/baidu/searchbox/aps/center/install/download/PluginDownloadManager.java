/*
 * Starts or continues the download of a plugin package and keeps one JSON record per package name
 * in the SharedPreferences file aps_download_info. download validates its arguments, and
 * handleDownload fetches the plugin group's second info and the saved record. Without a record,
 * handleNewDownload picks a URL and file and starts. Otherwise handleResumeDownload checks the
 * saved URL still matches and hands over to handleContinueDownload, which acts on the helper's
 * current state. A changed URL, or a failed, cancelled or unknown state, clears the old files and
 * record and starts again.
 */
package com.baidu.searchbox.aps.center.install.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.searchbox.aps.base.ApsPaths;
import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.db.PluginCache;
import com.baidu.searchbox.aps.base.plugin.PluginGroupQuery;
import com.baidu.searchbox.aps.base.utils.DebugUtils;
import com.baidu.searchbox.aps.center.install.mode.PauseReason;
import com.baidu.searchbox.aps.center.install.mode.PluginDownloadType;
import com.baidu.searchbox.aps.center.install.mode.PluginResumeMode;
import com.baidu.searchbox.aps.center.install.action.InstallStateManager;
import com.baidu.searchbox.aps.center.install.action.PluginInstallParams;
import com.baidu.searchbox.aps.download.DownloadListener;
import com.baidu.searchbox.aps.download.PluginDownloadHelper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类是下载插件的实现类.
 * <p>
 * 对插件下载的参数进行判断，同时进行相关处理，比如，是否是新下载、是否需要重新下载等等.
 */
final public class PluginDownloadManager {

    private static PluginDownloadManager instance;
    private Context context;

    private PluginDownloadManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Returns -4 when no usable URL exists; otherwise it records the choice, starts the download
     * and returns 1. A full download is forced when the caller asked for one or no main version is
     * cached (prevVersion below 0). Otherwise the patch URL is preferred, and the full URL is used
     * only when the patch URL is empty. The chosen type is written back into installParams, so
     * callers see it.
     */
    private int handleNewDownload(PluginInfo secondInfo, PluginInstallParams installParams) {
        String downloadUrl;
        File downloadPath;
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadManager", "handleNewDownload: params.downloadType=" + installParams.downloadType);
        }
        PluginCache pluginCache = PluginCache.getInstance(secondInfo.getPackageName());
        long prevVersion = pluginCache.getMainVersionUnchecked(context);
        // Example: prevVersion 5, a requested patch, an empty patchUrl and a set downloadUrl give
        // a full download into <package>.apk. With patchUrl set, the download would go to
        // <package>_patch.apk instead.
        if (installParams.downloadType == PluginDownloadType.FULL_DOWNLOAD_PLUGIN || prevVersion < 0) {
            installParams.downloadType = PluginDownloadType.FULL_DOWNLOAD_PLUGIN;
            if (TextUtils.isEmpty(secondInfo.downloadUrl)) {
                return -4;
            }
            downloadUrl = secondInfo.downloadUrl;
            downloadPath = fullApkFile(secondInfo.getPackageName());
        } else {
            if (!TextUtils.isEmpty(secondInfo.patchUrl)) {
                downloadUrl = secondInfo.patchUrl;
                installParams.downloadType = PluginDownloadType.PATCH_DOWNLOAD_PLUGIN;
                downloadPath = patchApkFile(secondInfo.getPackageName());
            } else if (!TextUtils.isEmpty(secondInfo.downloadUrl)) {
                downloadUrl = secondInfo.downloadUrl;
                installParams.downloadType = PluginDownloadType.FULL_DOWNLOAD_PLUGIN;
                downloadPath = fullApkFile(secondInfo.getPackageName());
            } else {
                return -4;
            }
        }
        DownloadListener listener;
        // Reuses the listener already registered for the package. Otherwise it registers a
        // BackgroundDownloadListener, so progress and completion still reach the state manager.
        if (InstallStateManager.getInstance(context).hasInfo(secondInfo.getPackageName())) {
            listener = InstallStateManager.getInstance(context).getInfo(secondInfo.getPackageName());
        } else {
            listener = new BackgroundDownloadListener(context, secondInfo.getPackageName());
            InstallStateManager.getInstance(context).addCallback(secondInfo.getPackageName(), listener);
        }
        PluginDownloadInfo info = new PluginDownloadInfo();
        info.packageName = secondInfo.getPackageName();
        info.downloadUrl = downloadUrl;
        info.filePath = downloadPath.getAbsolutePath();
        // Stored as 2 for patch and 1 for full, the encoding that handleResumeDownload reads back.
        info.downloadType = installParams.downloadType == PluginDownloadType.PATCH_DOWNLOAD_PLUGIN ? 2 : 1;
        // The record is saved before the download starts, so a success callback can already find
        // it through getDownloadInfo.
        saveDownloadInfo(secondInfo.getPackageName(), info);
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadManager", "handleNewDownload: info.packageName=" + info.packageName);
            Log.d("PluginDownloadManager", "handleNewDownload: info.downloadUrl=" + info.downloadUrl);
            Log.d("PluginDownloadManager", "handleNewDownload: info.filePath=" + info.filePath);
            Log.d("PluginDownloadManager", "handleNewDownload: info.downloadType=" + info.downloadType);
        }
        // Any existing transfer of the same URL is cancelled before the new start.
        PluginDownloadHelper.getInstance(context).cancelDownload(downloadUrl);
        PluginDownloadHelper.getInstance(context).startDownload(downloadUrl, downloadPath, listener);
        return 1;
    }

    /**
     * The instance is created on the first call, and the Context passed to later calls is ignored.
     */
    public static synchronized PluginDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PluginDownloadManager(context);
        }
        return instance;
    }

    /**
     * Restarts from scratch when the card's URL of the saved type no longer equals the saved URL.
     * For example, a saved full download of URL A, against a card whose downloadUrl is now B, is
     * cleared and handed to handleNewDownload. Otherwise the saved type overrides the caller's
     * requested downloadType before continuing.
     */
    private int handleResumeDownload(PluginInfo secondCard, PluginInstallParams params, PluginDownloadInfo info) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadManager", "handleResumeDownload: " + secondCard.toString());
        }
        boolean needRestart = info.downloadType == 1
                ? !TextUtils.equals(info.downloadUrl, secondCard.downloadUrl)
                : !TextUtils.equals(info.downloadUrl, secondCard.patchUrl);
        if (needRestart) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDownloadManager", "handleResumeDownload: need restart!");
            }
            clearDownload(info);
            return handleNewDownload(secondCard, params);
        }
        params.downloadType = info.downloadType == 1
                ? PluginDownloadType.FULL_DOWNLOAD_PLUGIN
                : PluginDownloadType.PATCH_DOWNLOAD_PLUGIN;
        return handleContinueDownload(secondCard, params, info);
    }

    /**
     * Returns 1 when the download is already running or was resumed, and 2 when it already
     * finished. Returns -5 when a manual pause forbids automatic resume, and the result of a fresh
     * download for any other state.
     */
    private int handleContinueDownload(PluginInfo secondCard, PluginInstallParams params,
                                       PluginDownloadInfo info) {
        DownloadListener listener;
        // The listener is registered before the state is checked, so it is in place even when the
        // method returns 2 or -5.
        if (InstallStateManager.getInstance(context).hasInfo(secondCard.getPackageName())) {
            listener = InstallStateManager.getInstance(context)
                    .getInfo(secondCard.getPackageName());
        } else {
            listener = new BackgroundDownloadListener(context, secondCard.getPackageName());
            InstallStateManager.getInstance(context).addCallback(secondCard.getPackageName(), listener);
        }
        PluginDownloadHelper.DownloadState state = PluginDownloadHelper
                .getInstance(context).getState(info.downloadUrl);
        switch (state) {
            case NOT_START_YET:
            case DOWNLOADING:
                // ignore, do nothing
                if (DebugUtils.isDebug()) {
                    Log.d("PluginDownloadManager", "handleContinueDownload: download state downloading or not start yet!");
                }
                break;
            case PAUSE:
                if (DebugUtils.isDebug()) {
                    Log.d("PluginDownloadManager", "handleContinueDownload: download state pause!");
                }
                // Only the pair of manual pause with automatic resume is refused. An automatic
                // pause, or any other resume mode, resumes with the listener.
                if (params.pauseMode == PauseReason.MANUAL_PAUSE_PLUGIN
                        && params.resumeMode == PluginResumeMode.AUTO_RESUME_PLUGIN) {
                    if (DebugUtils.isDebug()) {
                        Log.d("PluginDownloadManager", "handleContinueDownload: can not resume!");
                    }
                    return -5;
                }
                if (DebugUtils.isDebug()) {
                    Log.d("PluginDownloadManager", "handleContinueDownload: info.downloadUrl=" + info.downloadUrl);
                }
                PluginDownloadHelper.getInstance(context)
                        .resumeDownload(info.downloadUrl, listener);
                break;
            case SUCCESS:
                if (DebugUtils.isDebug()) {
                    Log.d("PluginDownloadManager", "handleContinueDownload: download state success!");
                }
                return 2;
            default:
                // NONE、FAILED、CANCEL：清除旧的下载后重新下载
                if (DebugUtils.isDebug()) {
                    Log.d("PluginDownloadManager", "handleContinueDownload: download state none, failed or cancel!");
                }
                // The fresh download may choose a different URL or type than the cleared record
                // held.
                clearDownload(info);
                return handleNewDownload(secondCard, params);
        }
        return 1;
    }

    private int handleDownload(String packageName, PluginInstallParams params) {
        if (DebugUtils.isDebug()) {
            Log.d("PluginDownloadManager", "handleDownload: packageName=" + packageName);
        }
        // secondInfo supplies the URLs to download from; without it, -3 is returned.
        PluginGroupQuery.PluginGroup pluginGroup = PluginGroupQuery.queryGroup(context, packageName);
        PluginInfo secondCard = pluginGroup.secondInfo;
        if (secondCard == null) {
            return -3;
        }
        PluginDownloadInfo info = getDownloadInfo(packageName);
        if (info == null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDownloadManager", "handleDownload: info == null");
            }
            return handleNewDownload(secondCard, params);
        } else {
            return handleResumeDownload(secondCard, params, info);
        }
    }

    /**
     * Writes an empty string instead of removing the key, and getDownloadInfo treats empty the
     * same as missing by returning null. commit writes synchronously, so the next read sees the
     * change.
     */
    private void clearDownloadInfo(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("aps_download_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(packageName, "");
        editor.commit();
    }

    /**
     * Fixed target paths in the download directory: <package>.apk for full downloads and
     * <package>_patch.apk for patch downloads.
     */
    private static File fullApkFile(String packageName) {
        return new File(ApsPaths.getDownloadDir(), packageName + ".apk");
    }

    private static File patchApkFile(String packageName) {
        return new File(ApsPaths.getDownloadDir(), packageName + "_patch.apk");
    }

    /**
     * 返回值：-1 参数错误，-3 无插件信息，-4 无下载地址，-5 手动暂停后不能自动恢复，
     * 1 已开始或继续下载，2 已下载完成
     */
    public int download(String packageName, PluginInstallParams installParams) {
        // installParams is not copied, so its downloadType may be changed by whichever download
        // path is taken.
        if (TextUtils.isEmpty(packageName) || (installParams == null)) {
            return -1;
        }
        return handleDownload(packageName, installParams);
    }

    /**
     * Returns null when the stored record is missing, empty, or lacks any of the four keys.
     */
    public PluginDownloadInfo getDownloadInfo(String packageName) {
        SharedPreferences preferences = context.getSharedPreferences("aps_download_info", Context.MODE_PRIVATE);
        String value = preferences.getString(packageName, null);
        return PluginDownloadInfo.parse(value);
    }

    /**
     * Deletes both fixed package files and the recorded filePath, then blanks the record. A null
     * info does nothing.
     */
    public void clearDownload(PluginDownloadInfo info) {
        if (info != null) {
            if (DebugUtils.isDebug()) {
                Log.d("PluginDownloadManager", "clearDownload: info=" + info.toJson());
            }
            File fullApkFile = fullApkFile(info.packageName);
            if (fullApkFile.exists()) {
                fullApkFile.delete();
            }
            File patchApkFile = patchApkFile(info.packageName);
            if (patchApkFile.exists()) {
                patchApkFile.delete();
            }
            File targetApkFile = new File(info.filePath);
            if (targetApkFile.exists()) {
                targetApkFile.delete();
            }
            clearDownloadInfo(info.packageName);
        }
    }

    /**
     * Silently ignores an empty package name or a null info, and overwrites any existing record
     * for the package.
     */
    public void saveDownloadInfo(String packageName, PluginDownloadInfo info) {
        if (TextUtils.isEmpty(packageName) || (info == null)) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(
                "aps_download_info", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(packageName, info.toJson());
        editor.commit();
    }

    /**
     * Persisted form of one download: package name, URL, target file path and download type.
     */
    public static class PluginDownloadInfo {

        public String packageName;

        public String downloadUrl;

        public String filePath;

        // 1 为全量下载，2 为增量(patch)下载
        public int downloadType = 2;

        /**
         * Every key is required, and a missing or wrongly typed value raises JSONException and
         * yields null.
         */
        public static PluginDownloadInfo parse(String jsonString) {
            if (TextUtils.isEmpty(jsonString)) {
                return null;
            }
            PluginDownloadInfo info = new PluginDownloadInfo();
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                info.packageName = jsonObject.getString("package_name");
                info.downloadUrl = jsonObject.getString("download_url");
                info.filePath = jsonObject.getString("file_path");
                info.downloadType = jsonObject.getInt("download_type");
                return info;
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        /**
         * Empty string fields are left out. A record written with an empty packageName,
         * downloadUrl or filePath therefore cannot be parsed back and reads as null.
         */
        public String toJson() {
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(packageName)) {
                    jsonObject.put("package_name", packageName);
                }
                if (!TextUtils.isEmpty(downloadUrl)) {
                    jsonObject.put("download_url", downloadUrl);
                }
                if (!TextUtils.isEmpty(filePath)) {
                    jsonObject.put("file_path", filePath);
                }
                jsonObject.put("download_type", downloadType);
            } catch (JSONException e) {
                if (DebugUtils.isDebug()) {
                    e.printStackTrace();
                }
            }
            return jsonObject.toString();
        }

    }
}
