/*
 * Shows a short, fixed toast on the application context for each custom passthrough push message.
 */
package com.zallalix.app.base.push;

import android.widget.Toast;

import component.toolkit.utils.App;

import service.push.message.PushMessage;
import service.push.listener.IPassthroughMsglistener;

/**
 * 处理自定义消息的监听器
 *
 */
public class PassthroughMsglistenerImpl implements IPassthroughMsglistener{

    @Override
    public void onRecive(PushMessage message) {
        // The message argument is not read, so every message shows the same text.
        Toast.makeText(App.getInstance().app,"收到自定义消息",Toast.LENGTH_SHORT).show();
    }

}
