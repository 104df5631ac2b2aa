/*
 * Supplies online and offline server and page addresses, plus the debug flag.
 */
package component.net.host;

/**
 * 服务器与前端页面的线上、线下地址。
 */
public interface IHostConfig {

    String getServerOnlineHost();

    String getServerOfflineHost();

    String getFEOnlineHost();

    String getFEOfflineHost();

    boolean isDebug();
}
