/*
 * Keeps process-wide static state for the plugin framework: an application context captured once
 * by init, a lazily created main-thread Handler, cached ApplicationInfo with meta-data, and a
 * cached answer to whether this is the main process. init must run first, since
 * getApplicationInfoWithMetaData and isMainProcess dereference sAppContext. Each lazy value is
 * created under the class lock.
 */
package com.baidu.searchbox.aps.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.baidu.megapp.util.MegUtils;
import com.baidu.searchbox.aps.base.utils.BaseConfiger;

import java.util.List;

public class PluginManager {

	/**
	 * Holds the application context, not the context passed to init.
	 */
	private static Context sAppContext;
	private static Handler sMainHandler;
	private static String sAppProcessName = null;
    private static String sCurrentProcessName = null;
    private static boolean sIsMainProcess = true;
    private static ApplicationInfo sAppInfo = null;

	public static Context getAppContext(){
		return sAppContext;
	}

	/**
	 * Looks up the info once under the class lock; if the lookup fails, sAppInfo stays null, null
	 * is returned and the next call tries again.
	 */
	public static ApplicationInfo getApplicationInfoWithMetaData() {
		synchronized (PluginManager.class) {
			if (sAppInfo == null) {
				try {
					sAppInfo = sAppContext.getPackageManager().getApplicationInfo(sAppContext.getPackageName(), PackageManager.GET_META_DATA);
				} catch (PackageManager.NameNotFoundException e) {
					if (BaseConfiger.isDebug()) {
						e.printStackTrace();
					}
				} catch (RuntimeException e) {
					if (BaseConfiger.isDebug()) {
						e.printStackTrace();
					}
				}
			}
		}
		return sAppInfo;
	}
	
	/**
	 * Bound to the main Looper, so posted work runs on the UI thread whatever thread posts it.
	 */
	public static Handler getMainHandler(){
		synchronized (PluginManager.class) {
			if (sMainHandler == null) {
				sMainHandler = new Handler(Looper.getMainLooper());
			}
		}
		return sMainHandler;
	}
	
	/**
	 * Only the first call has any effect; later calls, even with other contexts, are ignored.
	 */
	public static synchronized void init(Context context){
		if (sAppContext == null) {
			sAppContext = context.getApplicationContext();
		}
	}
	
	/**
	 * Forwards the same flag to both the MegUtils and BaseConfiger debug switches.
	 */
	public static void setDebug(boolean isDebug){
		MegUtils.setDebug(isDebug);
		BaseConfiger.setDebug(isDebug);
	}

	/**
	 * 判断当前进程是否是主进程
	 *
	 * @return 主进程返回true，否则返回false
	 */
	public static boolean isMainProcess() {
		synchronized (PluginManager.class) {
			if (sAppProcessName == null) {
				ApplicationInfo info = sAppContext.getApplicationInfo();
				sAppProcessName = info.processName;
				int pid = android.os.Process.myPid();
				ActivityManager mActivityManager = (ActivityManager)
						sAppContext.getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningAppProcessInfo>
						psInfoList = mActivityManager != null ?
						mActivityManager.getRunningAppProcesses() : null;

				if (psInfoList != null) {
					for (ActivityManager.RunningAppProcessInfo psInfo : psInfoList) {
						if (psInfo.pid == pid) {
							sCurrentProcessName = psInfo.processName;
							break;
						}
					}
				}
				// If the running-process list is null or has no entry for this pid, the current
				// name stays null and the process counts as main. For example, app process "com.x"
				// against current "com.x:plugin" gives false.
				sIsMainProcess = TextUtils.isEmpty(sCurrentProcessName) ||
						TextUtils.equals(sAppProcessName, sCurrentProcessName);
			}
			return sIsMainProcess;
		}
	}
}
