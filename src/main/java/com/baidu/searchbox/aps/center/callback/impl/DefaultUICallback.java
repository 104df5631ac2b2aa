/*
 * Fallback UI callback that supplies no commands: both abstract lookups return null, and every
 * other hook keeps the base class's empty or zero default.
 */
package com.baidu.searchbox.aps.center.callback.impl;

import android.content.Context;

import com.baidu.searchbox.aps.center.callback.UICallback;

import java.util.List;

/**
 * @description 默认的UI回调实现类
 */
public class DefaultUICallback extends UICallback {

    @Override
    public List<CommonCmd> getCommands(Context context, String name, String packageName) {
        return null;
    }

    @Override
    public CommonCmd getCommand(Context context, String name, String packageName) {
        return null;
    }
}
