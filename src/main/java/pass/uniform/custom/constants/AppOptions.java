/*
 * Groups request-parameter names and server host addresses under two nested interfaces. Fields
 * whose values come from SPUtils or from the ConfigIsDebug and ConfigUrl singletons are not
 * compile-time constants. They are computed once, when their nested interface is first
 * initialized, and keep those values for the rest of the process. Any saved host, ConfigUrl setter
 * or setIsDebug call must therefore happen before the first read of such a field.
 */
package pass.uniform.custom.constants;

import android.text.TextUtils;

import component.toolkit.utils.SPUtils;

/**
 * Desc  : 杂项常量
 */
public interface AppOptions {
    interface CommonConfig {
        String PARAM_DEV = "dev";
        String PARAM_PRODUCT_LINE = "product_line";
        String PARAM_CUID = "cuid";
        String PARAM_APP_VER = "app_v";
        String PARAM_SYS_VER = "sys_v";
        String PARAM_NET_ENV = "net_env";
        String PARAM_SCREEN = "screen";
        String PARAM_FROM = "from";
        String PARAM_FR = "fr";
        String PARAM_UID = "uid";
        String PARAM_PACKAGE_NAME = "package_name";

        /**
         * Read from the common-config store on first initialization; the value falls back to "1"
         * when the key is absent.
         */
        String ANDROID_PLATFORM = SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.platform, "1");
        String LOG_PRODUCT_LINE = SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.product_line, "20001");


        //请求编码
        String ENCODING_UTF8 = "utf-8";

    }

    /**
     * Both online flags are the negation of the debug flag, so calling setIsDebug(true) before
     * first use makes both false. Each online host prefers a non-empty value saved under its key
     * in the common-config store. TextUtils.isEmpty treats a missing (null) value and an empty one
     * alike, so with no saved server host the field takes ConfigUrl's online URL.
     */
    interface EnvironmentConfig {

            // 是否是线上服务端环境
            boolean IS_SERVER_ONLINE = !ConfigIsDebug.getInstance().getIsDebug();
            // 是否是线上前端环境
            boolean IS_FE_ONLINE = !ConfigIsDebug.getInstance().getIsDebug();
            // 线上域名
            String TEXT_SERVER_URL_ONLINE_HOST = ConfigUrl.getInstance().getOnline_host_url();
            // 线上域名，优先取sp中配置的地址
            String SERVER_URL_ONLINE_HOST = TextUtils.isEmpty(SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.KEY_SERVER_HOST_ADDRESS)) ? ConfigUrl.getInstance().getOnline_host_url() : SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.KEY_SERVER_HOST_ADDRESS);
            // 线下域名
            String SERVER_URL_OFFLINE_HOST = ConfigUrl.getInstance().getOffline_host_url();

            // 线上默认域名
            String TEXT_SERVER_URL_ONLINE_CITY_HOST = "https://archives.edu-platform.example/";
            String TEXT_SERVER_URL_ONLINE_SWITCH_STUDENT_HOST = "https://passport.edu-platform.example/";

            // 优先取sp中配置的地址，未配置时使用默认域名
            String SERVER_URL_ONLINE_CITY_HOST = TextUtils.isEmpty(SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.KEY_CITY_HOST_ADDRESS)) ? TEXT_SERVER_URL_ONLINE_CITY_HOST : SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.KEY_CITY_HOST_ADDRESS);

            /**
             * Same rule as the city host: a saved switch-student address wins, otherwise the
             * default declared above is used.
             */
            String SERVER_URL_ONLINE_SWITCH_STUDENT_HOST = TextUtils.isEmpty(SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.KEY_SWITCH_HOST_HOST_ADDRESS)) ? TEXT_SERVER_URL_ONLINE_SWITCH_STUDENT_HOST : SPUtils.getInstance(SPConstants.CommonConfig.NAME_SP_COMMON_CONFIG).getString(SPConstants.CommonConfig.KEY_SWITCH_HOST_HOST_ADDRESS);

            // 线下环境
            String SERVER_URL_OFFLINE_CITY_HOST = "https://archivesdev.edu-platform.example/";

            String SERVER_URL_OFFLINE_SWITCH_STUDENT_HOST = "https://passportdev.edu-platform.example/";

    }
}
