package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * avtivity插件半透明代理
 */
public class ActivityProxyTranslucentExt extends ActivityProxy implements PluginMarker {
}
