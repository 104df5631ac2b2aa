package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * ActivityGroup插件代理基类
 */
public class ActivityGroupProxyExt extends ActivityGroupProxy implements PluginMarker {
}
