/*
 * RootActivity subclass that carries PluginMarker and a context field referring to itself.
 */
package com.baidu.megapp.proxy.activity;

import android.content.Context;

import com.baidu.megapp.PluginMarker;

public class RootActivityExt extends RootActivity implements PluginMarker {
    /** 指向自身的Context **/
    protected Context extContext = this;
}
