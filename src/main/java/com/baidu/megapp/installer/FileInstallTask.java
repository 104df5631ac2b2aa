/*
 * A scheduler task that installs a package from an APK path on disk, forwarding the name, path and
 * callback to the installer in one call.
 */
package com.baidu.megapp.installer;

class FileInstallTask implements com.baidu.megapp.install.InstallScheduler.Task {

	final PackageInstaller installer;

	final String packageName;

	final String apkPath;

	final com.baidu.megapp.install.InstallCallback listener;

	FileInstallTask(PackageInstaller installer, String packageName, String path,
			com.baidu.megapp.install.InstallCallback callback) {
		this.installer = installer;
		this.packageName = packageName;
		this.apkPath = path;
		this.listener = callback;
	}

	@Override
	public void run() {
		installer.install(packageName, "file://" + apkPath, listener);
	}

}
