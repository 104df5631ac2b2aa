/*
 * Sends the two cashier HTTP queries: one fetches the information needed to pay an order, the
 * other fetches an order's payment result. Each method looks up the IBaseApi service registered
 * under "pay_baseApi" and takes its common query parameters and URL builder. It adds its own
 * parameters and enqueues an asynchronous GET with the caller's token in the Authorization header.
 * The network callback's exception or data payload is then handed to the caller's callback, so
 * results arrive later, not when the method returns.
 */
package com.alvobex.payment.cashier.data.net;

import com.alvobex.payment.cashier.data.model.OrderResultEntity;
import com.alvobex.payment.cashier.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.domain.GetOrderResult;
import com.alvobex.payment.cashier.domain.GetPayResult;
import service.net.callback.ZgxtCallback;
import service.net.model.BaseModel;

import component.net.NetHelper;

import java.util.Map;

import service.interfaces.IBaseApi;
import service.interfaces.ServiceTransfer;

public class RestApiImpl implements RestApi {
    @Override
    public void getPayInfo(final GetPayResult.RequestValues.Params params, final GetPayInfoCallback callback) {
        try {
            // If the service lookup or the cast fails, the exception lands in the catch below and
            // the caller's callback is never invoked.
            IBaseApi iBaseApi = (IBaseApi) ServiceTransfer.$().getImplClass("pay_baseApi");
            Map<String, String> paramsMap = iBaseApi.getCommonParamsMap();
            paramsMap.put("oid", params.oid);
            paramsMap.put("channel", params.channel);
            paramsMap.put("scene", params.scene);
            String url = iBaseApi.buildUrl("trade/order/pay");
            NetHelper.getInstance().doGet().params(paramsMap).addHeader("Authorization", params.token).url(url).buildEvent().enqueue(new ZgxtCallback<PayInfoEntity>() {
                @Override
                public void handleException(Exception exception) {
                    callback.onError(exception);
                }

                @Override
                public void handleSuccess(BaseModel<PayInfoEntity> model) {
                    // Only the data part of the response model is passed on; it may be null, which
                    // the presenter checks for.
                    callback.onResultOk(model.getData());
                }
            });
        } catch (Exception e) {
            // Failures while building or enqueuing are only printed, so a caller waiting on the
            // callback gets neither onResultOk nor onError.
            e.printStackTrace();
        }
    }

    @Override
    public void getOrderResult(final GetOrderResult.RequestValues.Params params, final GetOrderResultCallback callback) {
        try {
            IBaseApi iBaseApi = (IBaseApi) ServiceTransfer.$().getImplClass("pay_baseApi");
            Map<String, String> paramsMap = iBaseApi.getCommonParamsMap();
            // Besides the common parameters, the result query sends only the order number.
            paramsMap.put("order_no", params.order_no);
            String url = iBaseApi.buildUrl("trade/order/result");
            NetHelper.getInstance().doGet().params(paramsMap).addHeader("Authorization", params.token).url(url).buildEvent().enqueue(new ZgxtCallback<OrderResultEntity>() {
                @Override
                public void handleException(Exception exception) {
                    callback.onError(exception);
                }

                @Override
                public void handleSuccess(BaseModel<OrderResultEntity> model) {
                    callback.onResultOk(model.getData());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
