/*
 * Mutable description of one plugin, carrying its metadata, version numbers, download and patch
 * locations, and flags. The package name is fixed by the constructor and only readable afterwards;
 * every other field is public and written directly by callers. toString dumps all fields in
 * declaration order for logging.
 */
package com.baidu.searchbox.aps.base;

public class PluginInfo {

    /**
     * The one field with no setter, so a PluginInfo stays tied to the package it was created for.
     */
    private String packageName;
    public String name;
    public String description;
    /**
     * Defaults to -1 until a caller assigns a real update version.
     */
    public long updateVersion = -1;
    public String iconUrl;
    public String downloadUrl;

    public boolean removable = true;
    public boolean visible = true;
    /**
     * Also defaults to -1 until assigned.
     */
    public long version = -1;
    public String signature;
    public String behavior;
    public String installTip;
    public int type;

    public boolean enable = true;
    public String invokeMethods;
    public boolean accessable = true;

    /**
     * Defaults to 10 unless a caller sets another value.
     */
    public int maxCache = 10;

    // 增量更新相关字段
    public String patchUrl;
    public String patchMd5;
    public String fullApkMd5;

    // 应用大小
    public String apkSize;
    // 依赖关系
    public String dependence;

    public boolean realtimeUpload = false;

    public boolean broken = false;
    public boolean needRemove = false;

    public String cmdList;

    public PluginInfo(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * Null strings come out as the text "null", so unset fields stay visible in the output.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("packageName=").append(packageName)
                .append(", name=").append(name)
                .append(", description=").append(description)
                .append(", updateVersion=").append(updateVersion)
                .append(", iconUrl=").append(iconUrl)
                .append(", downloadUrl=").append(downloadUrl)
                .append(", removable=").append(removable)
                .append(", visible=").append(visible)
                .append(", version=").append(version)
                .append(", signature=").append(signature)
                .append(", behavior=").append(behavior)
                .append(", installTip=").append(installTip)
                .append(", type=").append(type)
                .append(", enable=").append(enable)
                .append(", invokeMethods=").append(invokeMethods)
                .append(", accessable=").append(accessable)
                .append(", maxCache=").append(maxCache)
                .append(", patchUrl=").append(patchUrl)
                .append(", patchMd5=").append(patchMd5)
                .append(", fullApkMd5=").append(fullApkMd5)
                .append(", apkSize=").append(apkSize)
                .append(", dependence=").append(dependence)
                .append(", realtimeUpload=").append(realtimeUpload)
                .append(", broken=").append(broken)
                .append(", needRemove=").append(needRemove)
                .append(", cmdList=").append(cmdList);
        return sb.toString();
    }
}
