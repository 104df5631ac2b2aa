package com.baidu.searchbox.aps.center.callback;

import org.json.JSONObject;

/**
 * @description 预置数据初始化回调抽象类
 */
public abstract class PresetCallback {

    /**
     * 初始化回调，在未导入过导出数据的情况下于启动时被调用
     */
    public void onInit() {

    }

    /**
     * 事件回调
     * @param name 事件名称
     * @param extras 附加数据
     */
    public abstract void onEvent(String name, JSONObject extras);
}
