/*
 * Holds one plugin's metadata as public mutable fields, keyed by a package name that only a
 * constructor sets and getPackageName reads. Defaults mark a fresh instance as unversioned
 * (updateVersion and version are -1), enabled, visible, removable and accessible, with maxCache
 * 10. The copy constructor and toString each handle the instance fields one by one, so any new
 * field must be added to both or copies and log output will miss it.
 */
package com.baidu.searchbox.aps.base;

public class Plugin {

	/**
	 * No setter exists, so the package name stays fixed for the life of each instance.
	 */
	private String mPackageName;
	/**
	 * 插件显示的名称
	 */
	public String name;
	/**
	 * 	插件描述信息
	 */
	public String description;
	/**
	 * 插件更新版本
	 */
	public long updateVersion = -1;
	/**
	 * 	插件显示的图标
	 */
	public String iconUrl;
	/**
	 * 插件下载路径
	 */
	public String downloadUrl;
	/**
	 * 插件是否可移除
	 */
	public boolean removable = true;
	/**
	 * 是否显示插件
	 */
	public boolean visible = true;
	/**
	 * 插件的版本号
	 */
	public long version = -1;
	/**
	 * 防止插件被篡改的签名
	 */
	public String signature;
	public String behavior;
	public String installTip;
	/**
	 * Defaults to 0, which matches none of TYPE_INSTALL, TYPE_DOWNLOADING or TYPE_UPDATE declared
	 * below.
	 */
	public int type;
	/**
	 * 插件是否有效
	 */
	public boolean enable = true;
	/**
	 * 插件暴露出去的接口表示
	 */
	public String invokeMethods;
	/**
	 * 对外接口是否可访问
	 */
	public boolean accessable = true;
	/**
	 * 插件最大缓存数
	 */
	public int maxCache = 10;
	/**
	 * 插件下载时验证插件md5
	 */
	public String fullApkMd5;
	/**
	 * 插件大小
	 */
	public String apkSize;
	public boolean realtimeUpload = false;
	/**
	 * 下载补丁路径
	 */
	public String patchUrl;
	/**
	 * 下载补丁的md5
	 */
	public String patchMd5;
	/**
	 * 插件依赖其他插件
	 */
	public String dependence;
	public boolean broken = false;
	/**
	 * 插件是否从宿主中移除
	 */
	public boolean needRemove = false;
	/**
	 * 插件命令列表
	 */
	public String cmdList;
	/**
	 * 后缀
	 */
	public static final String APK_FILE_SUFFIX = ".apk";
	/**
	 * 安装
	 */
	public static final int TYPE_INSTALL = 1;
	/**
	 * 下载
	 */
	public static final int TYPE_DOWNLOADING = 2;
	/**
	 * 更新
	 */
	public static final int TYPE_UPDATE = 3;
	
	/**
	 * No null check: a null package name is stored as is and prints as "packageName=null".
	 */
	public Plugin(String packageName) {
		mPackageName = packageName;
	}
	
	/**
	 * Copies field values, so String fields end up shared with the source. A null argument throws
	 * NullPointerException on the first line. A field left out here keeps its default in the copy;
	 * for example, an omitted updateVersion would read -1 even if the source had 5.
	 */
	public Plugin(Plugin plugin){
		this.mPackageName = plugin.getPackageName();
		this.name = plugin.name;
		this.description = plugin.description;
		this.updateVersion = plugin.updateVersion;
		this.iconUrl = plugin.iconUrl;
		this.downloadUrl = plugin.downloadUrl;
		this.removable = plugin.removable;
		this.visible = plugin.visible;
		this.version = plugin.version;
		this.signature = plugin.signature;
		this.behavior = plugin.behavior;
		this.installTip = plugin.installTip;
		this.type = plugin.type;
		this.enable = plugin.enable;
		this.invokeMethods = plugin.invokeMethods;
		this.accessable = plugin.accessable;
		this.maxCache = plugin.maxCache;
		this.patchUrl = plugin.patchUrl;
		this.patchMd5 = plugin.patchMd5;
		this.fullApkMd5 = plugin.fullApkMd5;
		this.apkSize = plugin.apkSize;
		this.dependence = plugin.dependence;
		this.realtimeUpload = plugin.realtimeUpload;
		this.broken = plugin.broken;
		this.needRemove = plugin.needRemove;
		this.cmdList = plugin.cmdList;
	}
	
	public String getPackageName(){
		return mPackageName;
	}
	
	/**
	 * Renders name=value pairs joined by ", ". StringBuilder prints null references as "null", so
	 * new Plugin("a") starts "packageName=a, name=null, description=null, updateVersion=-1, ...".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("packageName").append("=").append(mPackageName).append(", ");
		sb.append("name").append("=").append(name).append(", ");
		sb.append("description").append("=").append(description).append(", ");
		sb.append("updateVersion").append("=").append(updateVersion).append(", ");
		sb.append("iconUrl").append("=").append(iconUrl).append(", ");
		sb.append("downloadUrl").append("=").append(downloadUrl).append(", ");
		sb.append("removable").append("=").append(removable).append(", ");
		sb.append("visible").append("=").append(visible).append(", ");
		sb.append("version").append("=").append(version).append(", ");
		sb.append("signature").append("=").append(signature).append(", ");
		sb.append("behavior").append("=").append(behavior).append(", ");
		sb.append("installTip").append("=").append(installTip).append(", ");
		sb.append("type").append("=").append(type).append(", ");
		sb.append("enable").append("=").append(enable).append(", ");
		sb.append("invokeMethods").append("=").append(invokeMethods).append(", ");
		sb.append("accessable").append("=").append(accessable).append(", ");
		sb.append("maxCache").append("=").append(maxCache).append(", ");
		sb.append("patchUrl").append("=").append(patchUrl).append(", ");
		sb.append("patchMd5").append("=").append(patchMd5).append(", ");
		sb.append("fullApkMd5").append("=").append(fullApkMd5).append(", ");
		sb.append("apkSize").append("=").append(apkSize).append(", ");
		sb.append("dependence").append("=").append(dependence).append(", ");
		sb.append("realtimeUpload").append("=").append(realtimeUpload).append(", ");
		sb.append("broken").append("=").append(broken).append(", ");
		sb.append("needRemove").append("=").append(needRemove).append(", ");
		// The last pair is appended without a trailing separator.
		sb.append("cmdList").append("=").append(cmdList);
		return sb.toString();
	}
}
