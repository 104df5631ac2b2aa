/*
 * Plain serializable data holder for app configuration: a ConfigModel carries a key string and a
 * ConfigBean, whose single field holds a ZgxtUpdateConfigBean with the update fields (app URL,
 * version, channel, two int flags, start and end times, timestamp, message, MD5 and hotfix value).
 * Every class implements Serializable and the nested ones are static, so the whole tree can go
 * through Java serialization without pulling in any outer instance. No class validates or converts
 * anything, and each getter returns exactly what its setter stored.
 */
package service.config.model;

import java.io.Serializable;

/**
 * App配置数据模型
 */

public class ConfigModel implements Serializable {

    /**
     * No serialVersionUID is declared in any of these classes, so the runtime derives one from the
     * class structure, and adding or removing a field makes earlier serialized copies fail to
     * deserialize.
     */
    private ConfigBean config;
    private String key;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * Static nested, so an instance has no hidden reference to a ConfigModel; a null
     * zgxt_update_config means the nested update block was never set.
     */
    public static class ConfigBean implements Serializable {

        private ZgxtUpdateConfigBean zgxt_update_config;

        public ZgxtUpdateConfigBean getZgxt_update_config() {
            return zgxt_update_config;
        }

        public void setZgxt_update_config(ZgxtUpdateConfigBean zgxt_update_config) {
            this.zgxt_update_config = zgxt_update_config;
        }

        public static class ZgxtUpdateConfigBean implements Serializable {

            private String app_url;
            private String app_ver;
            private String channel_id;
            /**
             * Kept as int rather than boolean, so an unset flag reads as 0 and any other value
             * passes through unchanged.
             */
            private int is_enable;
            private int is_force;
            /**
             * The times and the timestamp are raw strings, and no parsing or ordering check
             * between start_time and end_time happens here.
             */
            private String end_time;
            private String start_time;
            private String timestamp;
            private String update_msg;
            private String android_md5;
            private String hotfix;

            public String getApp_url() {
                return app_url;
            }

            public void setApp_url(String app_url) {
                this.app_url = app_url;
            }

            public String getApp_ver() {
                return app_ver;
            }

            public void setApp_ver(String app_ver) {
                this.app_ver = app_ver;
            }

            public String getChannel_id() {
                return channel_id;
            }

            public void setChannel_id(String channel_id) {
                this.channel_id = channel_id;
            }

            public int getIs_enable() {
                return is_enable;
            }

            public void setIs_enable(int is_enable) {
                this.is_enable = is_enable;
            }

            public int getIs_force() {
                return is_force;
            }

            public void setIs_force(int is_force) {
                this.is_force = is_force;
            }

            public String getEnd_time() {
                return end_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getUpdate_msg() {
                return update_msg;
            }

            public void setUpdate_msg(String update_msg) {
                this.update_msg = update_msg;
            }

            public String getAndroid_md5() {
                return android_md5;
            }

            public void setAndroid_md5(String android_md5) {
                this.android_md5 = android_md5;
            }

            public String getHotfix() {
                return hotfix;
            }

            public void setHotfix(String hotfix) {
                this.hotfix = hotfix;
            }
        }
    }
}
