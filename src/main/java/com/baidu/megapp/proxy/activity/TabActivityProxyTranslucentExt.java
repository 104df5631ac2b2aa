package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * TabActivity半透明代理
 */
public class TabActivityProxyTranslucentExt extends TabActivityProxy implements PluginMarker {
}
