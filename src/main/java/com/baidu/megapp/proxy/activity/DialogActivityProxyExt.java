package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * dialogActivity插件代理基类
 */
public class DialogActivityProxyExt extends DialogActivityProxy implements PluginMarker {
}
