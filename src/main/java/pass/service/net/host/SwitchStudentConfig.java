/*
 * Supplies host settings for the student-switching service: the online server host comes from
 * AppOptions, the offline server host is a fixed address, both front-end hosts are empty, and
 * debug mode is read from ConfigIsDebug each time it is asked.
 */
package pass.service.net.host;

import component.net.host.IHostConfig;

import pass.uniform.custom.constants.AppOptions;
import pass.uniform.custom.constants.ConfigIsDebug;

/**
 * Function：切换学生，config
 */
public class SwitchStudentConfig implements IHostConfig {

    private static SwitchStudentConfig instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static SwitchStudentConfig getInstance() {
        if (instance == null) {
            instance = new SwitchStudentConfig();
        }
        return instance;
    }


    @Override
    public String getServerOnlineHost() {
        return AppOptions.EnvironmentConfig.SERVER_URL_ONLINE_SWITCH_STUDENT_HOST;
    }

    @Override
    public String getServerOfflineHost() {
        return "https://passportdev.example/";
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
