/*
 * Eagerly created singleton that holds two private description strings, coreDesc and uaDesc, both
 * starting as empty strings.
 */
package service.web.constants;

/**
 * UA 扩展：coreDesc 与 uaDesc 由宿主在启动时按字段名写入，AgentWebView 拼接到 UA
 */
public final class UAConstants {

    private static final UAConstants INSTANCE = new UAConstants();

    private String coreDesc = "";
    private String uaDesc = "";

    private UAConstants() {
    }

    public static UAConstants getInstance() {
        return INSTANCE;
    }
}
