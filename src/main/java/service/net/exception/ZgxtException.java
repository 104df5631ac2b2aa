/*
 * Checked exception that carries an int code beside the message, read back through getCode.
 */
package service.net.exception;

/**
 * 业务异常：服务端返回的错误码和提示（或本地映射的网络错误码，见 ZgxtCode）
 */
public class ZgxtException extends Exception {

    private final int code;

    public ZgxtException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
