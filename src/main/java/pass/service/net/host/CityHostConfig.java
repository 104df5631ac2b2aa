/*
 * Supplies host settings for the city service: the online server host comes from AppOptions, the
 * offline server host is a fixed address, both front-end hosts are empty, and the debug flag is
 * read from ConfigIsDebug on every call.
 */
package pass.service.net.host;

import component.net.host.IHostConfig;

import pass.uniform.custom.constants.AppOptions;
import pass.uniform.custom.constants.ConfigIsDebug;

/**
 * Function：城市接口，config
 */
public class CityHostConfig implements IHostConfig {

    private static CityHostConfig instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static CityHostConfig getInstance() {
        if (instance == null) {
            instance = new CityHostConfig();
        }
        return instance;
    }


    @Override
    public String getServerOnlineHost() {
        return AppOptions.EnvironmentConfig.SERVER_URL_ONLINE_CITY_HOST;
    }

    @Override
    public String getServerOfflineHost() {
        return "https://archivesdev.example/";
    }

    @Override
    public String getFEOnlineHost() {
        return "";
    }

    @Override
    public String getFEOfflineHost() {
        return "";
    }

    @Override
    public boolean isDebug() {
        return ConfigIsDebug.getInstance().getIsDebug();
    }
}
