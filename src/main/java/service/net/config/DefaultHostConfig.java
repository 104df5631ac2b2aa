/*
 * Supplies host base URLs to the network layer. Online hosts come from ServerConfig.HostUrls,
 * offline hosts are fixed test addresses, and debug is always off. One lazily created instance is
 * shared by all callers.
 */
package service.net.config;

import component.net.host.IHostConfig;

import uniform.custom.config.ServerConfig;

public class DefaultHostConfig implements IHostConfig {
    private static DefaultHostConfig instance;

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static DefaultHostConfig getInstance(){
        if (instance == null){
            instance = new DefaultHostConfig();
        }
        return instance;
    }

    @Override
    public String getServerOnlineHost() {

        return ServerConfig.HostUrls.apiBaseUrl;
    }

    @Override
    public String getFEOnlineHost() {

        return ServerConfig.HostUrls.feBaseUrl;
    }

    @Override
    public String getFEOfflineHost() {

        return "https://test.edu-app.example/h5/v2/";
    }

    @Override
    public String getServerOfflineHost() {

        return "https://test.edu-app.example/app/";
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
