/*
 * Network service contract that registers a NetworkReceiver for network-state changes and returns
 * the main DefaultHostConfig.
 */
package service.interfaces.zgxt;

import service.net.config.DefaultHostConfig;
import service.net.receiver.NetworkReceiver;

/**
 * description: 网络服务
 */


public interface INetService {
    /**
     * 注册网络状态监听器
     *
     * @param networkReceiver
     */
    void registerReceiver(NetworkReceiver networkReceiver);

    DefaultHostConfig getMainHostConfig();
}
