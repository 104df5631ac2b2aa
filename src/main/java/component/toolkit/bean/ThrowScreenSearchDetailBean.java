/*
 * Mutable Serializable holder for one device found by a screen-casting search; every field starts
 * as null or false until it is set.
 */
package component.toolkit.bean;

import java.io.Serializable;

/**
 * 投屏搜索到的设备：名称、ip、uid、是否已连接。
 */
public class ThrowScreenSearchDetailBean implements Serializable {
    private String name;
    private String ip;
    private String uid;
    /**
     * Defaults to false, so a new bean reads as not connected.
     */
    private boolean connect;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isConnect() {
        return connect;
    }

    public void setConnect(boolean connect) {
        this.connect = connect;
    }
}
