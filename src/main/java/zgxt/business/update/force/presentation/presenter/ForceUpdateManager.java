/*
 * Decides from a stored update description whether the installed app should be offered an update
 * and whether that update is mandatory, then fetches the mandatory package. checkForUpdate stores
 * the entity and reports the "needs update" verdict to the listener. downloadApk later reads that
 * same stored entity, so checkForUpdate must run first. Non-mandatory updates are handed to
 * XPageUpdateManager. Mandatory ones reuse a cached zgxt.apk whose MD5 matches, or else download
 * it on an IO thread and report progress, success or failure to a DownloadApkView.
 */
package zgxt.business.update.force.presentation.presenter;

import android.app.Activity;
import android.text.TextUtils;

import business.interfaces.IUpdateManager;

import component.net.NetHelper;
import component.net.callback.DownloadProgressCallback;
import component.thread.FunctionalThread;
import component.toolkit.helper.MarketChannelHelper;
import component.toolkit.utils.App;
import component.toolkit.utils.ToastUtils;

import java.io.File;

import uniform.custom.utils.DeviceUtil;
import uniform.custom.utils.FileUtil;
import uniform.custom.utils.FileUtils;
import uniform.custom.utils.StringUtil;

import zgxt.business.update.force.data.model.ForceUpdateEntity;
import zgxt.business.update.force.presentation.view.panel.DownloadApkView;
import zgxt.business.update.xpage.manager.XPageUpdateManager;

public class ForceUpdateManager {

    /**
     * Created lazily by getInstance; every caller shares the stored entity, the progress fields
     * and the download flag through it.
     */
    private static volatile ForceUpdateManager instance;
    /**
     * Written only by getForceUpdateInfo; while it is null, isForceUpdate returns false.
     */
    private ForceUpdateEntity mForceUpdateEntity;

    /**
     * Last percentage forwarded to the view; reset to 0 at the start of each mandatory download.
     */
    private float lastProgress = 0;
    /**
     * Reset to 0 together with lastProgress and compared against System.currentTimeMillis in
     * onProgress.
     */
    private float lastProgressTime = 0;
    /**
     * Set true by any progress callback and cleared on cancel, on failure or on an MD5 mismatch; a
     * successful completion leaves it unchanged.
     */
    private static boolean isDownloading;

    private ForceUpdateManager() {
    }

    public static ForceUpdateManager getInstance() {
        if (instance == null) {
            instance = new ForceUpdateManager();
        }
        return instance;
    }


    public void checkForUpdate(ForceUpdateEntity entity, IUpdateManager.UpdateManagerCallBack listener) {
        getForceUpdateInfo(entity, listener);
    }

    /**
     * The entity is stored before the checks because isNeedUpdate and isForceUpdate read the
     * field. Any exception they throw is caught and reported to the listener as false, for example
     * a NullPointerException when the entity or its channelId is null.
     */
    private void getForceUpdateInfo(ForceUpdateEntity entity, IUpdateManager.UpdateManagerCallBack listener) {
        try
        {
            mForceUpdateEntity = entity;
            if(listener !=null){
                listener.updateCallBack(isNeedUpdate());
            }
            isForceUpdate();
        } catch (Exception exception) {
            exception.printStackTrace();
            if(listener !=null){
                listener.updateCallBack(false);
            }
        }
    }

    /**
     * 是否需要更新
     */
    private boolean isNeedUpdate() {
        // channelId holds a comma-separated whitelist, and the app's channel must equal one entry
        // exactly. For example, "a,b" with channel "b" matches, so the version comparison runs.
        String[] hannelWhiteList = getChannelIdWhiteList(mForceUpdateEntity.channelId);//白名单
        boolean containChannelId = isCotainsChannelId(hannelWhiteList,MarketChannelHelper.getInstance(App.getInstance().app).getChannelID());
        if(containChannelId) {
            if (mForceUpdateEntity != null) {
                String versionName = DeviceUtil.getPackageInfo(App.getInstance().app).versionName;
                // An empty installed version or an empty target version falls back to "0" before
                // comparing.
                String oldVersion = "0";
                String newVersion = "0";
                int compared;
                try {
                    if (!TextUtils.isEmpty(versionName)) {
                        oldVersion = versionName;
                    }
                    if (!StringUtil.isStringParamEmpty(mForceUpdateEntity.version)) {
                        newVersion = mForceUpdateEntity.version;
                    }
                    // A negative result means the installed version sorts before the target, so an
                    // update is needed. A NumberFormatException from the comparison yields false
                    // instead.
                    compared = zgxt.business.update.force.presentation.manager.ForceUpdateManager.compareVersions(oldVersion, newVersion);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    return false;
                }
                return compared < 0;
            }
            return false;
        }else{
            return false;
        }
    }


    /**
     * Uses the same comparison as isNeedUpdate but skips the channel whitelist. It also requires
     * isForce to be nonzero, so an entity flagged as mandatory with a newer version returns true
     * for any channel.
     */
    public boolean isForceUpdate() {
        if (mForceUpdateEntity != null) {
            String versionName = DeviceUtil.getPackageInfo(App.getInstance().app).versionName;
            String oldVersion = "0";
            String newVersion = "0";
            int compared;
            try {
                if (!TextUtils.isEmpty(versionName)) {
                    oldVersion = versionName;
                }
                if (!StringUtil.isStringParamEmpty(mForceUpdateEntity.version)) {
                    newVersion = mForceUpdateEntity.version;
                }
                compared = zgxt.business.update.force.presentation.manager.ForceUpdateManager.compareVersions(oldVersion, newVersion);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return false;
            }
            return compared < 0 && mForceUpdateEntity.isForce != 0;
        }
        return false;
    }

    public void downloadApk(final Activity context, final DownloadApkView downloadApkView) {
        if(!isForceUpdate()){
            //非强制,走x页面逻辑
            XPageUpdateManager.getInstance().startUpdate(mForceUpdateEntity);
            return;
        }
        // Resets the throttling state so that reports from an earlier download do not suppress
        // progress for this one.
        lastProgress = 0;
        lastProgressTime = 0;
        final String fileDir = FileUtil.getRootDirPath(context);
        // Uses a fixed file name in the root directory, reused across updates and validated only
        // by its MD5.
        final File file = new File(fileDir, "zgxt.apk");
        try {
            // A cached file whose MD5 matches is reported as a success at once on the caller's
            // thread, with no network request.
            if (file.exists()&&FileUtils.getFileMd5(file).equals(mForceUpdateEntity.md5)) {
                downloadApkView.onSuccess(file.getAbsolutePath(),file);
            }
            else {
                FunctionalThread.start().submit(new Runnable() {
                    @Override
                    public void run() {
                        NetHelper
                                .getInstance()
                                .downLoadFile()
                                .fileName("zgxt.apk")
                                .dir(fileDir)
                                .url(mForceUpdateEntity.app_url)
                                .buildEvent()
                                .backOnMain(true)
                                .downLoad(new DownloadProgressCallback() {

                                    @Override
                                    public void onComplete() {
                                        try {
                                            // The finished file is hashed again before success is
                                            // reported. A mismatch shows a toast and reports code
                                            // -1. If hashing throws, the exception is only
                                            // printed, so the view receives neither onSuccess nor
                                            // onFailure.
                                            if(!FileUtils.getFileMd5(file).equals(mForceUpdateEntity.md5)){
                                                isDownloading = false;
                                                ToastUtils.t("数据非法");
                                                downloadApkView.onFailure(-1, "数据非法");
                                            }else{
                                                downloadApkView.onSuccess(file.getAbsolutePath(),file);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onProgress(long bytesRead, long contentLength, long speed) {
                                        super.onProgress(bytesRead, contentLength, speed);
                                        isDownloading = true;
                                        if (bytesRead > 0 && contentLength > 0) {
                                            // The percentage uses long arithmetic before it
                                            // becomes a float. For example, 512 of 2048 bytes
                                            // gives 51200 / 2048 = 25.
                                            float progress = 100L * bytesRead / contentLength;
                                            long progressTime = System.currentTimeMillis();
                                            //进度超过1且时间间隔超过1000ms时返回新进度
                                            if (progress - lastProgress >= 1 && progressTime - lastProgressTime >= 1000) {
                                                lastProgress = progress;
                                                // The view receives the raw byte counts, not the
                                                // computed percentage.
                                                downloadApkView.onProgress(bytesRead, contentLength);
                                            }
                                        }
                                    }

                                    @Override
                                    public void onCancel() {
                                        isDownloading = false;
                                        // Cancel and failure both clear the flag and report code
                                        // -1 before delegating to the base callback.
                                        downloadApkView.onFailure(-1, "onCancel");
                                        super.onCancel();
                                    }

                                    @Override
                                    public void onFail(Exception e) {
                                        isDownloading = false;
                                        downloadApkView.onFailure(-1, e.getMessage());
                                        super.onFail(e);
                                    }

                                });
                    }
                }).onIO().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 检查传进来的是否 在集合中
     */
    public static boolean isCotainsChannelId(String[] arr, String targetValue) {
        // Linear scan using exact, case-sensitive equals. A null target matches nothing, and a
        // null array throws.
        for (String s : arr) {
            if (s.equals(targetValue)) {
                return true;
            }
        }
        return false;
    }

    /** 获取更新 白名单**/
    public String[] getChannelIdWhiteList(String channelWhiteListStr) {
        // String.split keeps surrounding spaces, so "a, b" yields " b", which will not match "b".
        // Trailing empty entries are dropped.
        String[] channelIdWhiteList= channelWhiteListStr.split(",");
        return channelIdWhiteList;


    }

    /**
     * 返回更新信息
     */
    public ForceUpdateEntity getForceUpdateEntity() {
        // Returns null until checkForUpdate has stored an entity.
        return mForceUpdateEntity;
    }





    /**
     * Reads the static flag that the download callbacks maintain.
     */
    public static boolean isDownloading(){
        return isDownloading;
    }


}
