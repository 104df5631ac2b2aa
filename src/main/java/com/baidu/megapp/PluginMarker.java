/*
 * Empty marker interface that declares no methods.
 */
package com.baidu.megapp;

public interface PluginMarker {

}
