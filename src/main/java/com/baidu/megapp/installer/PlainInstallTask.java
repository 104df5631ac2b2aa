/*
 * A scheduler task that installs a package by name alone; its run passes null for the source,
 * exactly as NamedInstallTask does.
 */
package com.baidu.megapp.installer;

class PlainInstallTask implements com.baidu.megapp.install.InstallScheduler.Task {

	final PackageInstaller installer;

	final String packageName;

	final com.baidu.megapp.install.InstallCallback listener;

	PlainInstallTask(PackageInstaller installer, String packageName,
			com.baidu.megapp.install.InstallCallback listener) {
		this.installer = installer;
		this.packageName = packageName;
		this.listener = listener;
	}

	@Override
	public void run() {
		installer.install(packageName, null, listener);
	}

}
