package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * ListActivity插件代理基类
 */
public class ListActivityProxyExt extends ListActivityProxy implements PluginMarker {
}
