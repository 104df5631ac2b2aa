package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * ListActivity半透明代理
 */
public class ListActivityProxyTranslucentExt extends ListActivityProxy implements PluginMarker {
}
