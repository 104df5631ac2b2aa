/*
 * Reads the running app's version name and code from the package manager. It also joins both into
 * a single line, which SuperLog writes as a log header. Each getter looks up package info for the
 * app's own package with no flags.
 */
package com.component.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager

object AppUtil {

    fun getAppVersionString(context: Context): String {
        // For example, version code 3 and version name "1.2" give "VERSION_CODE: 3  VERSION_NAME:
        // 1.2".
        return "VERSION_CODE: ${getVersionCode(context)}  VERSION_NAME: ${getVersionName(context)}"
    }

    /**
     * 获取当前程序的版本名
     */
    fun getVersionName(context: Context): String? {
        val pManager = context.packageManager
        //获取包信息
        var packageInfo: PackageInfo? = null
        // If the lookup fails, the stack trace is printed, packageInfo stays null, and the !!
        // below then throws.
        try {
            packageInfo = pManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        //返回版本名
        return packageInfo!!.versionName
    }

    fun getVersionCode(context: Context): Int {
        val pManager = context.packageManager
        //获取包信息
        var packageInfo: PackageInfo? = null
        try {
            packageInfo = pManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        //返回版本号
        return packageInfo!!.versionCode
    }
}
