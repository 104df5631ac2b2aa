/*
 * Turns install broadcasts into installer calls. A success broadcast carries the installed
 * package's destination, version and process mode; a failure broadcast carries its source file and
 * reason. Broadcasts are ignored unless the install permission is held.
 */
package com.baidu.megapp.installer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

class InstallReceiver extends BroadcastReceiver {

	final PackageInstaller installer;

	InstallReceiver(PackageInstaller manager) {
		this.installer = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every broadcast is gated here; without the installer's permission, neither success nor
		// failure is forwarded.
		if (context.checkCallingOrSelfPermission(PackageInstaller.getInstallPermission(context)) != PackageManager.PERMISSION_GRANTED) {
			return;
		}
		String action = intent.getAction();
		if ("com.baidu.megapp.installed".equals(action)) {
			String packageName = intent.getStringExtra("package_name");
			String dest = intent.getStringExtra("install_dest_file");
			// A missing version_code extra becomes 0, while missing string extras arrive as null
			// and are passed on unchanged.
			int versionCode = intent.getIntExtra("version_code", 0);
			String versionName = intent.getStringExtra("version_name");
			String processMode = intent.getStringExtra("process_mode");
			installer.onPackageInstalled(context, packageName, dest, versionCode, versionName,
					processMode);
		} else if ("com.baidu.megapp.installfail".equals(action)) {
			String packageName = intent.getStringExtra("package_name");
			String src = intent.getStringExtra("install_src_file");
			String errmsg = intent.getStringExtra("fail_reason");
			installer.onInstallFailed(packageName, src, errmsg);
		}
	}

}
