package pass.service.net.model;

/**
 * Envelope of a passport response: {code, data, err_msg, tips}. Code 200 is success.
 */
public class BaseModel<T> {
    public int code;
    public T data;
    public String err_msg;
    public String tips;

    public boolean isSuccess() {
        return code == 200;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public String getTips() {
        return tips == null || tips.isEmpty() ? err_msg : tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
