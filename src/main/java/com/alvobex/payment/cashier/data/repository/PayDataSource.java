package com.alvobex.payment.cashier.data.repository;

import com.alvobex.payment.cashier.data.model.OrderResultEntity;
import com.alvobex.payment.cashier.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.domain.GetOrderResult;
import com.alvobex.payment.cashier.domain.GetPayResult;

/**
 * Repository contract with the same two calls as RestApi. Its callbacks have the same shape but
 * are separate types, so an implementation that wraps RestApi must adapt one callback to the
 * other.
 */
public interface PayDataSource {
    void getPayInfo(GetPayResult.RequestValues.Params params, GetPayInfoCallback callback);

    void getOrderResult(GetOrderResult.RequestValues.Params params, GetOrderResultCallback callback);

    interface GetPayInfoCallback {
        void onResultOk(PayInfoEntity entity);

        void onError(Exception e);
    }

    interface GetOrderResultCallback {
        void onResultOk(OrderResultEntity entity);

        void onError(Exception e);
    }
}
