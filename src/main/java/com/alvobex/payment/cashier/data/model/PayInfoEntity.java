/*
 * Two strings whose bean accessors keep the snake_case keys order_num and order_info, so a
 * name-based JSON mapper matches them without annotations. order_info stays plain text here.
 */
package com.alvobex.payment.cashier.data.model;

import service.net.model.BaseModel;

/**
 * trade/order/pay 的返回：订单号和调起支付用的信息（支付宝订单串或微信 JSON）
 */
public class PayInfoEntity extends BaseModel<PayInfoEntity> {
    private String order_num;
    private String order_info;

    public String getOrder_num() {
        return order_num;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public String getOrder_info() {
        return order_info;
    }

    public void setOrder_info(String order_info) {
        this.order_info = order_info;
    }
}
