/*
 * Eight plain enum constants, carrying no fields or methods of their own.
 */
package com.baidu.searchbox.aps.center.ui.center;

/**
 * 插件动作状态
 */
public enum PluginActionState {
    UPDATE,
    INSTALL,
    OPEN,
    ENTER,
    PAUSE,
    DOWNLOADING,
    INSTALLING,
    NET
}
