package pass.service.net.exception;

/**
 * A passport failure with its code: a server code (401, 403, 20001, ...) or a local one (101-104).
 */
public class PassException extends Exception {
    /**
     * Public and mutable, so catch blocks may read or rewrite the code directly; getCode returns
     * this same field.
     */
    public int code;

    public PassException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
