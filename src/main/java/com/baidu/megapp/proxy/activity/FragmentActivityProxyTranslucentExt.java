package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * FragmentActivity半透明代理
 */
public class FragmentActivityProxyTranslucentExt extends FragmentActivityProxy implements
        PluginMarker {
}
