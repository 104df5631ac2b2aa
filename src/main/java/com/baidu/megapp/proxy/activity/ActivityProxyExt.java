package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * activity插件代理基类
 */
public class ActivityProxyExt extends ActivityProxy implements PluginMarker {
}
