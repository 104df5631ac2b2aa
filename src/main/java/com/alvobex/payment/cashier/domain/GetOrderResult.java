/*
 * Use case that asks the repository for an order's payment result and turns the answer into a
 * ResponseValue for the UseCase callback. The presenter runs it through a UseCaseHandler with
 * RequestValues carrying the order number and token. The repository's reply is mapped to onSuccess
 * or onError on the callback obtained from getUseCaseCallback.
 */
package com.alvobex.payment.cashier.domain;

import com.alvobex.payment.cashier.data.model.OrderResultEntity;
import com.alvobex.payment.cashier.data.repository.PayDataSource;
import com.alvobex.payment.cashier.data.repository.PayRepostory;

import component.struct.executor.UseCase;

public class GetOrderResult extends UseCase<GetOrderResult.RequestValues, GetOrderResult.ResponseValue> {
    private PayRepostory payRepostory;

    public GetOrderResult(PayRepostory payRepostory) {
        this.payRepostory = payRepostory;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        payRepostory.getOrderResult(requestValues.params, new PayDataSource.GetOrderResultCallback() {
            @Override
            public void onResultOk(OrderResultEntity entity) {
                // The entity is wrapped even when null; it is the presenter that skips a null
                // result.
                ResponseValue payInfoResponse = new ResponseValue(entity);
                getUseCaseCallback().onSuccess(payInfoResponse);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);
            }
        });
    }


    public static final class ResponseValue implements UseCase.ResponseValue {
        public OrderResultEntity result;

        public ResponseValue(OrderResultEntity data) {
            this.result = data;
        }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public Params params;

        public RequestValues(Params params) {
            this.params = params;
        }

        /**
         * The network layer sends order_no as the order_no query parameter and token as the
         * Authorization header.
         */
        public static class Params {
            public String order_no;
            public String token;

        }
    }
}
