/*
 * A scheduler task that installs a package known only by name, with no APK path given.
 */
package com.baidu.megapp.installer;

class NamedInstallTask implements com.baidu.megapp.install.InstallScheduler.Task {

	final PackageInstaller installer;

	final String packageName;

	final com.baidu.megapp.install.InstallCallback listener;

	NamedInstallTask(PackageInstaller installer, String name,
			com.baidu.megapp.install.InstallCallback listener) {
		this.installer = installer;
		this.packageName = name;
		this.listener = listener;
	}

	@Override
	public void run() {
		installer.install(packageName, null, listener);
	}

}
