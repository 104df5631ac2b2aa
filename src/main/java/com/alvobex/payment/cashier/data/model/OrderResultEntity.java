package com.alvobex.payment.cashier.data.model;

/**
 * trade/order/result 的返回：是否已支付
 */
public class OrderResultEntity {
    private boolean result;
    private String err_msg;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }

    public String getErr_msg() {
        return err_msg;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }
}
