/*
 * Supplies the host addresses and debug flag behind IHostConfig: the online server and front-end
 * hosts come from AppOptions.EnvironmentConfig constants, the offline hosts are fixed strings, and
 * isDebug always returns false.
 */
package service.net.host;

import component.net.host.IHostConfig;

import uniform.custom.constants.AppOptions;

public class MainHostConfig implements IHostConfig {
    private static MainHostConfig instance;
    /**
     * Builds the instance on the first call and hands back that same object on every later call.
     */
    public static MainHostConfig getInstance(){
        if(instance==null){
            instance = new MainHostConfig();
        }
        return instance;
    }

    @Override
    public String getServerOnlineHost() {
        return AppOptions.EnvironmentConfig.SERVER_URL_ONLINE_HOST;
    }

    @Override
    public String getServerOfflineHost() {
        return "https://test.service.example/app/";
    }

    @Override
    public String getFEOnlineHost() {
        return AppOptions.EnvironmentConfig.FE_URL_ONLINE_HOST;
    }

    @Override
    public String getFEOfflineHost() {
        return "https://test.service.example/h5/v2/";
    }

    @Override
    public boolean isDebug() {
        return false;
    }
}
