/*
 * Marks the FragmentActivity proxy as plugin-side by adding PluginMarker.
 */
package com.baidu.megapp.proxy.activity;

import com.baidu.megapp.PluginMarker;

public class FragmentActivityProxyExt extends FragmentActivityProxy implements PluginMarker {
}
