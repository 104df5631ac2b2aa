/*
 * Eager singleton whose init starts the remote configuration zip download through
 * ConfigDownloadManager with the given context and parameters.
 */
package service.config;

import android.content.Context;

import java.util.Map;

/**
 * 远程配置入口：启动时按公共参数下载配置
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Map<String, String> params) {
        ConfigDownloadManager.getInstance().downloadZip(context, params);
    }
}
