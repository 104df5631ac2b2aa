/*
 * Turns connectivity broadcasts into EVENT_NETWORK_STATE_CHANGE events whose payload is 0 when
 * offline, or the current network type when connected. The last type is remembered, so while
 * connected an event is sent only when the type changes. Every offline broadcast sends 0.
 */
package service.net.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import component.event.EventDispatcher;
import component.event.EventMessage;
import component.thread.ThreadManager;
import component.toolkit.utils.LogUtils;
import component.toolkit.utils.NetworkUtils;
import component.toolkit.utils.ToastUtils;

import uniform.custom.constants.EventConstants;

/**
 * wifi: 1
 * wan: 2
 */
public class NetworkReceiver extends BroadcastReceiver {

    /**
     * 记录上次的网络状态
     */
    private int lastNetworkType = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean available = NetworkUtils.isNetworkAvailable();
        LogUtils.e("Log", "onReceive ..: " + (available ? "网络可用" : "网络不可用"));
        if (!available) {
            // The toast runs 5000 ms later and only if the network is still unavailable then, so a
            // brief drop shows no message.
            ThreadManager.getInstance().newTask(new Runnable() {
                @Override
                public void run() {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.t("网络连接已断开~");
                    }
                }
            }).build().executeDelayed(5000L);
            // Resetting to -1 makes the next connected broadcast always dispatch, even if the type
            // is the same as before the drop.
            lastNetworkType = -1;
            EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_NETWORK_STATE_CHANGE, 0));
        } else {
            //wifi
            int currentNetWorkType = NetworkUtils.isWifiAvailable() ? 1 : 2;
            // For example, with last type 1, another Wi-Fi broadcast sends nothing; a switch to
            // mobile sends 2 and stores 2.
            if (lastNetworkType == -1 || currentNetWorkType != lastNetworkType) {
                LogUtils.d("onReceive ..: " + currentNetWorkType);
                EventDispatcher.getInstance().dispatch(new EventMessage(EventConstants.EVENT_NETWORK_STATE_CHANGE, currentNetWorkType));
                lastNetworkType = currentNetWorkType;
            }

        }
    }
}
