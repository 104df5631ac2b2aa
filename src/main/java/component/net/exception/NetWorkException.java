/*
 * Exception with an optional status code; the message-only constructor leaves the code at 0.
 */
package component.net.exception;

/**
 * 网络请求异常：HTTP状态码非2xx，或本地准备失败。
 */
public class NetWorkException extends Exception {
    private int code;

    public NetWorkException(String message) {
        super(message);
    }

    public NetWorkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
