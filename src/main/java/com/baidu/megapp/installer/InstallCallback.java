/*
 * Reports the result code once installing a named package has finished.
 */
package com.baidu.megapp.installer;

public interface InstallCallback {
	/**
	 * 安装完成回调
	 */
	void onInstallFinished(String packageName, int resultCode);
}
