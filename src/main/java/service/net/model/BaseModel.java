/*
 * Generic envelope for one API response: an int code, a typed payload and two message strings.
 * isSuccess compares the code with ZgxtCode.STATUS_SUCCESS.
 */
package service.net.model;

import java.io.Serializable;

import service.net.ZgxtCode;

/**
 * 接口返回的公共结构：{code, data, err_msg, tips}
 */
public class BaseModel<T> implements Serializable {

    /**
     * Field names follow the response keys as written, err_msg included.
     */
    private int code;
    private T data;
    private String err_msg;
    private String tips;

    /**
     * The code alone decides success; err_msg and tips are not consulted.
     */
    public boolean isSuccess() {
        return code == ZgxtCode.STATUS_SUCCESS;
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
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }
}
