/*
 * Holds one boolean, result, with bean-style isResult and setResult, the form JSON mappers use for
 * booleans.
 */
package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

/**
 * trade/order/result 的返回：是否已支付，未支付时 err_msg 说明原因
 */
public class OrderResultEntity extends BaseModel<OrderResultEntity> {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
