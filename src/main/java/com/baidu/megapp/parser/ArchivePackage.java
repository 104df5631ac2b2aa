/*
 * Reads a plugin APK's manifest data straight from the archive file and exposes it through
 * PackageSource. The constructor parses once with a fixed flag set and caches the activities,
 * services, permissions, version and label. A failed parse marks the object invalid instead of
 * throwing. getPackageInfo can later re-parse with extra flags, merging them into the cached set
 * while keeping the data directory set through setDataDir.
 */
package com.baidu.megapp.parser;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import java.io.File;
import java.util.HashMap;

public class ArchivePackage implements PackageSource {

	private final File apkFile;

	private String dataDir;

	private String label;

	private HashMap<String, ActivityInfo> activities = new HashMap<String, ActivityInfo> ();

	private HashMap<String, ServiceInfo> services = new HashMap<String, ServiceInfo> ();

	private PermissionInfo permissions[];

	private String mainActivity;

	private String className;

	private String packageName;

	private int versionCode;

	private String versionName;

	private final Context context;

	/**
	 * Starts true and is cleared only when the constructor's parse fails.
	 */
	private boolean valid = true;

	private Bundle metaData;

	private PackageInfo packageInfo;

	/**
	 * Flags the cached PackageInfo was parsed with; it only grows, in getPackageInfo.
	 */
	private int archiveFlags;

	public ArchivePackage(Context context, File apkFile) {
		this.context = context;
		this.apkFile = apkFile;
		loadFromArchive();
	}

	/**
	 * 从apk中获取到所有的包信息
	 */
	private void loadFromArchive() {
		archiveFlags  = PackageManager.GET_META_DATA
				| PackageManager.GET_PERMISSIONS
				| PackageManager.GET_CONFIGURATIONS
				| PackageManager.GET_SERVICES
				| PackageManager.GET_ACTIVITIES;
		// getPackageArchiveInfo returns null for an unparsable file, which applyPackageInfo
		// reports as failure.
		PackageInfo packageInfo =
				context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(),
						archiveFlags);
		if (!applyPackageInfo(packageInfo, true)) {
			valid = false;
		}
	}

	/**
	 * Copies one parse result into the fields and returns false on a null result or a missing
	 * applicationInfo. With refreshDataDir true, the data directory comes from the parse; with
	 * false, the stored one is written back into the new PackageInfo, so a re-parse keeps a
	 * directory set earlier.
	 */
	private boolean applyPackageInfo(PackageInfo packageInfo, boolean refreshDataDir) {
		if (packageInfo == null) {
			return false;
		}

		// Set before the applicationInfo check, so a failed parse can still leave the package
		// name.
		packageName = packageInfo.packageName;

		if (packageInfo.applicationInfo == null) {
			return false;
		}
		className = packageInfo.applicationInfo.className;
		label =
				(String) context.getPackageManager()
						.getApplicationLabel(packageInfo.applicationInfo);

		if (packageInfo.activities != null) {
			ActivityInfo[] activityInfos = packageInfo.activities;
			// If activities[0] is null, no main activity or meta-data is set, even when later
			// entries exist.
			if ((activityInfos.length > 0) && (activityInfos[0] != null)) {
				mainActivity = activityInfos[0].name;
				this.metaData = activityInfos[0].metaData;
			}
			for (ActivityInfo activityInfo : activityInfos) {
				if (activityInfo != null) {
					// The maps are never cleared: a duplicate or re-parsed name overwrites its
					// entry, and names from earlier parses stay.
					activities.put(activityInfo.name, activityInfo);
				}
			}
		}

		if (packageInfo.services != null) {
			for (ServiceInfo serviceInfo : packageInfo.services) {
				if (serviceInfo != null) {
					services.put(serviceInfo.name, serviceInfo);
				}
			}
		}
		permissions = packageInfo.permissions;
		versionCode = packageInfo.versionCode;
		versionName = packageInfo.versionName;
		this.packageInfo = packageInfo;
		this.packageInfo.applicationInfo = packageInfo.applicationInfo;
		// publicSourceDir is pointed at the archive file on every parse.
		this.packageInfo.applicationInfo.publicSourceDir = apkFile.getAbsolutePath();
		if (refreshDataDir) {
			dataDir =
					packageInfo.applicationInfo.dataDir;
		} else {
			this.packageInfo.applicationInfo.dataDir = dataDir;
		}
		return true;
	}

	@Override
	public String getClassName() {
		return className;
	}

	@Override
	public Bundle getMetaData () {
		return metaData;
	}

	@Override
	public ActivityInfo getActivityInfo(String className) {
		if (null == className) {
			return null;
		}
		return activities.get(className);
	}

	@Override
	public ServiceInfo getServiceInfo(String className) {
		if (null == className) {
			return null;
		}
		return services.get(className);
	}

	@Override
	public String getMainActivityName() {
		return mainActivity;
	}

	@Override
	public String getPackageName() {
		return packageName;
	}

	@Override
	public void setDataDir(String dataDir) {
		// Stored even without a PackageInfo, so a later successful re-parse still applies it.
		this.dataDir = dataDir;
		if ((null != packageInfo) && (null != packageInfo.applicationInfo)) {
			packageInfo.applicationInfo.dataDir = dataDir;
		}
	}

	@Override
	public int getActivityTheme(String name) {
		if (null == name) {
			return android.R.style.Theme;
		}

		ActivityInfo activityInfo = activities.get(name);
		// Falls back to the default theme for an unknown activity or a theme resource of 0.
		if ((null == activityInfo) || (activityInfo.getThemeResource() == 0)) {
			return android.R.style.Theme;
		} else {
			return activityInfo.getThemeResource();
		}
	}

	@Override
	public int getMainActivityTheme() {
		return getActivityTheme(mainActivity);
	}

	@Override
	public boolean isValid() {
		return valid;
	}

	@Override
	public PackageInfo getPackageInfo(int flags) {
		// A re-parse happens only when flags adds bits. For example, with archiveFlags 6 and flags
		// 1: diff 7, and 1|7=7 > 6, so it re-parses with 7. With flags 2: diff 4, and 2|4=6 is not
		// > 6, so the cache is used.
		int diffFlag = flags ^ archiveFlags;
		if ((diffFlag > 0) &&
				((flags | diffFlag) > archiveFlags)) {
			PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(
					apkFile.getAbsolutePath(), archiveFlags | flags);
			if (packageInfo != null) {
				// Flags are merged only on success, so a repeat request reuses the result. The
				// returned field is null if every parse failed.
				if (applyPackageInfo(packageInfo, false)) {
					archiveFlags = archiveFlags | flags;
				}
			}
		}
		return packageInfo;
	}
}
