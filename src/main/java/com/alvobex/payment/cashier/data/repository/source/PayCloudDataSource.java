/*
 * Adapts the RestApi network callbacks to the PayDataSource callbacks. Each query is passed
 * straight to the RestApi, and its success entity or exception is relayed one-to-one to the
 * caller's callback, with no caching or transformation.
 */
package com.alvobex.payment.cashier.data.repository.source;

import com.alvobex.payment.cashier.data.model.OrderResultEntity;
import com.alvobex.payment.cashier.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.net.RestApi;
import com.alvobex.payment.cashier.data.repository.PayDataSource;
import com.alvobex.payment.cashier.domain.GetOrderResult;
import com.alvobex.payment.cashier.domain.GetPayResult;

/**
 * Description: 支付请求
 */
public class PayCloudDataSource implements PayDataSource {
    private final RestApi restApi;

    public PayCloudDataSource(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public void getPayInfo(GetPayResult.RequestValues.Params params, final GetPayInfoCallback callback) {
        // An anonymous adapter is needed because RestApi and PayDataSource declare separate
        // callback types, even though both carry the same entity.
        restApi.getPayInfo(params, new RestApi.GetPayInfoCallback() {
            @Override
            public void onResultOk(PayInfoEntity entity) {
                callback.onResultOk(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }

    @Override
    public void getOrderResult(GetOrderResult.RequestValues.Params params, final GetOrderResultCallback callback) {
        // The order result uses the same relay: whichever of the two methods the RestApi calls is
        // forwarded, and if it calls neither, nothing reaches the caller.
        restApi.getOrderResult(params, new RestApi.GetOrderResultCallback() {
            @Override
            public void onResultOk(OrderResultEntity entity) {
                callback.onResultOk(entity);
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }
        });
    }
}
