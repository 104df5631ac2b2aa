package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * PreferenceActivity半透明代理
 */
public class PreferenceActivityProxyTranslucentExt extends PreferenceActivityProxy implements PluginMarker {

}
