/*
 * Host base URLs for the API and front-end pages, each taken from shared preferences, with a
 * built-in default used when the stored value is null or empty. As interface constants they are
 * read once, when HostUrls is first used.
 */
package uniform.custom.config;

import android.text.TextUtils;

import component.toolkit.utils.SPUtils;

public interface ServerConfig {
    interface HostUrls{
        String apiBaseUrl = TextUtils.isEmpty(SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address"))
                                ? "https://app.example/naapi/" : SPUtils.getInstance("zgxt_sp_common_config").getString("server_host_address");
        String feBaseUrl = TextUtils.isEmpty(SPUtils.getInstance("zgxt_sp_common_config").getString("fe_host_address"))
                                ? "https://app.example/h5/v2/" : SPUtils.getInstance("zgxt_sp_common_config").getString("fe_host_address");
    }
}
