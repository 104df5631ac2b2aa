/*
 * Fallback preset callback that ignores every event and keeps the inherited empty onInit.
 */
package com.baidu.searchbox.aps.center.callback.impl;

import com.baidu.searchbox.aps.center.callback.PresetCallback;

import org.json.JSONObject;

/**
 * @description 默认的预置数据初始化回调实现类
 */
public class DefaultPresetCallback extends PresetCallback {

    @Override
    public void onEvent(String name, JSONObject extras) {

    }
}
