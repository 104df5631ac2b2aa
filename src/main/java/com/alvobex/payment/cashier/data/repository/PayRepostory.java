/*
 * Hands both payment queries unchanged to the PayDataSource supplied at construction; this is the
 * layer the use cases call into.
 */
package com.alvobex.payment.cashier.data.repository;

import com.alvobex.payment.cashier.domain.GetOrderResult;
import com.alvobex.payment.cashier.domain.GetPayResult;

public class PayRepostory implements PayDataSource {
    /**
     * Never reassigned after construction, so a null source makes every call fail with a
     * NullPointerException.
     */
    private PayDataSource payDataSource=null;

    public PayRepostory(PayDataSource payDataSource){
        this.payDataSource=payDataSource;
    }

    @Override
    public void getPayInfo(GetPayResult.RequestValues.Params params, GetPayInfoCallback callback) {
        payDataSource.getPayInfo(params,callback);
    }

    @Override
    public void getOrderResult(GetOrderResult.RequestValues.Params params, GetOrderResultCallback callback) {
        payDataSource.getOrderResult(params,callback);
    }
}
