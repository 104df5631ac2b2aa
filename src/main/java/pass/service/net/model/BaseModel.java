package pass.service.net.model;

/**
 * Envelope of a passport response: {code, data, err_msg, tips}. Code 200 is success.
 */
public class BaseModel<T> {
    private int code;
    private T data;
    private String err_msg;
    private String tips;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public String getTips() {
        return tips == null || tips.isEmpty() ? err_msg : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
