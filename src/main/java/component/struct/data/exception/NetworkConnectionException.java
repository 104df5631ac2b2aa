/*
 * Checked exception, so methods throwing it must declare it. Both constructors only delegate to
 * Exception.
 */
package component.struct.data.exception;

/**
 * 网络连接失败或服务器返回失败。
 */
public class NetworkConnectionException extends Exception {

    public NetworkConnectionException() {
        super();
    }

    public NetworkConnectionException(String message) {
        super(message);
    }
}
