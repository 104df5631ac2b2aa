/*
 * Groups stored plugin rows by package name, placing each row in one of the three PluginGroup
 * slots by its type 1, 2 or 3 and ignoring other types. If several rows share a package and type,
 * the last one read overwrites the earlier ones.
 */
package com.baidu.searchbox.aps.base.plugin;

import android.content.Context;

import com.baidu.searchbox.aps.base.PluginInfo;
import com.baidu.searchbox.aps.base.db.PluginDatabase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PluginGroupQuery {
	/**
	 * 按包名查询插件组，一个包的三类插件信息
	 */
	public static PluginGroup queryGroup(Context context, String pkg) {
		// A null or empty pkg yields an empty list, so the group comes back with all three slots
		// null.
		List<PluginInfo> infoList = PluginDatabase.getInstance(context).getPluginsByPackage(pkg);
		PluginGroup group = new PluginGroup();
		if (infoList != null) {
			for (PluginInfo info : infoList) {
				if (info == null) {
					continue;
				}
				if (info.type == 1) {
					group.firstInfo = info;
				} else if (info.type == 2) {
					group.secondInfo = info;
				} else if (info.type == 3) {
					group.thirdInfo = info;
				}
			}
		}
		return group;
	}
	
	/**
	 * 查询所有插件组，以包名分组
	 */
	public static Map<String, PluginGroup> queryAllGroups(Context context) {
		List<PluginInfo> allPluginList = PluginDatabase.getInstance(context).getAllPlugins();
		if (allPluginList == null) {
			return null;
		}
		Map<String, PluginGroup> groups = new HashMap<String, PluginGroup>();
		for (PluginInfo info : allPluginList) {
		    if (info == null) {
                continue;
            }
			String pkg = info.getPackageName();
			PluginGroup group;
			// A package gets a map entry even when none of its rows has type 1, 2 or 3; that group
			// then holds three nulls.
			if (groups.containsKey(pkg)) {
				group = groups.get(pkg);
			} else {
				group = new PluginGroup();
				groups.put(pkg, group);
			}
			
			if (info.type == 1) {
				group.firstInfo = info;
			} else if (info.type == 2) {
				group.secondInfo = info;
			} else if (info.type == 3) {
				group.thirdInfo = info;
			}
		}
		return groups;
	}
	
	public static class PluginGroup {
		public PluginInfo firstInfo;
		public PluginInfo secondInfo;
		public PluginInfo thirdInfo;
	}
}
