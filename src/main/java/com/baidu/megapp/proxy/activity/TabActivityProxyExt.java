package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * TabActivity插件代理基类
 */
public class TabActivityProxyExt extends TabActivityProxy implements PluginMarker {
}
