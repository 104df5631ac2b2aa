/*
 * Hands out the shared DefaultHostConfig and registers network-change receivers.
 */
package com.zallalix.app.base.serviceimpl;

import android.content.IntentFilter;
import android.net.ConnectivityManager;

import component.toolkit.utils.App;

import service.interfaces.zgxt.INetService;
import service.net.config.DefaultHostConfig;
import service.net.receiver.NetworkReceiver;

public class NetImpl  implements INetService {


    @Override
    public DefaultHostConfig getMainHostConfig() {
        return DefaultHostConfig.getInstance();
    }

    @Override
    public void registerReceiver(NetworkReceiver networkReceiver) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver is registered on the application context for CONNECTIVITY_ACTION, so it
        // must be unregistered on that same context.
        App.getInstance().app.registerReceiver(networkReceiver,filter);
    }
}
