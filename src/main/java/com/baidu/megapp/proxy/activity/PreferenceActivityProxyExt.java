package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * PreferenceActivity插件代理基类
 */
public class PreferenceActivityProxyExt extends PreferenceActivityProxy implements PluginMarker {

}
