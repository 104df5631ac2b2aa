package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

/**
 * ActivityGroup半透明代理
 */
public class ActivityGroupProxyTranslucentExt extends ActivityGroupProxy implements
        PluginMarker {
}
