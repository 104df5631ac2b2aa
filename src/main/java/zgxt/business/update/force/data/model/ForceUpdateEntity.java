/*
 * Holds one update record parsed from JSON by fastjson, mapping snake_case keys such as app_ver
 * and is_force onto fields that the update manager and update screen read.
 */
package zgxt.business.update.force.data.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class ForceUpdateEntity implements Serializable {

    @JSONField(name = "channel_id")
    public String channelId;
    @JSONField(name = "start_time")
    public String startTime;
    @JSONField(name = "end_time")
    public String endTime;
    @JSONField(name = "timestamp")
    public String timestamp;
    @JSONField(name = "app_ver")
    public String version;
    @JSONField(name = "app_url")
    public String app_url;
    @JSONField(name = "update_msg")
    public String updateMsg;
    @JSONField(name = "md5")
    public String md5;
    /**
     * Any nonzero value marks the update as forced, but ForceUpdateManager applies it only when
     * the server version is also newer than the installed one.
     */
    @JSONField(name = "is_force")
    public int isForce;
    @JSONField(name = "is_enable")
    public int isEnable;
}
