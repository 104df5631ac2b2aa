/*
 * Holds a shared static plugin API object and forwards status codes to it only once assigned.
 */
package service.documentpreview.office;

import com.baidu.searchbox.plugin.api.b;

public class PluginApiHolder {
    public static b pluginApi;

    public static void reportStatus(int status) {
        if (pluginApi != null) {
            pluginApi.a(status, null);
        }
    }
}
