/*
 * Plain mutable holder for one installed package's path, version and process mode.
 */
package com.baidu.megapp.installer;

public class InstallRecord {
	public String packageName;

	public String apkPath;

	public int versionCode;

	public String versionName;

	public String processMode;

}
