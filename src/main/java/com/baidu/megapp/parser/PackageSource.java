/*
 * A read-only view of a plugin package's parsed manifest data, plus setDataDir to fix its data
 * directory; ArchivePackage implements it from an APK file.
 */
package com.baidu.megapp.parser;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

public interface PackageSource {

	public ActivityInfo getActivityInfo(String className);

	/**
	 * 插件Application 的类名
	 */
	public String getClassName();

    public ServiceInfo getServiceInfo(String className);

	public String getMainActivityName();

	public String getPackageName();

	public Bundle getMetaData();

    public void setDataDir(String dataDir);

	public int getActivityTheme(String name);

	public int getMainActivityTheme();

	public boolean isValid();

	/**
	 * The flags are PackageManager GET_* bits; ArchivePackage re-parses only when new bits are
	 * requested.
	 */
	public PackageInfo getPackageInfo(int flags);

}
