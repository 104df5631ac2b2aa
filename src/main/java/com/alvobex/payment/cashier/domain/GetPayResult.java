/*
 * Use case that fetches the information needed to start a payment and wraps it in a ResponseValue.
 * The presenter runs it through a UseCaseHandler. executeUseCase forwards the Params to the
 * repository and reports the reply through getUseCaseCallback as onSuccess or onError.
 */
package com.alvobex.payment.cashier.domain;

import com.alvobex.payment.cashier.data.model.PayInfoEntity;
import com.alvobex.payment.cashier.data.repository.PayDataSource;
import com.alvobex.payment.cashier.data.repository.PayRepostory;

import component.struct.executor.UseCase;

public class GetPayResult extends UseCase<GetPayResult.RequestValues, GetPayResult.ResponseValue> {
    private PayRepostory payRepostory;

    public GetPayResult(PayRepostory payRepostory) {
        this.payRepostory = payRepostory;
    }

    @Override
    protected void executeUseCase(RequestValues requestValues) {
        payRepostory.getPayInfo(requestValues.params, new PayDataSource.GetPayInfoCallback() {
            @Override
            public void onResultOk(PayInfoEntity data) {
                // A null entity is still wrapped and delivered as success, so callers must check
                // result for null.
                ResponseValue responseValue = new ResponseValue(data);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onError(Exception e) {
                getUseCaseCallback().onError(e);

            }
        });
    }

    public static final class ResponseValue implements UseCase.ResponseValue {
        public PayInfoEntity result;

        public ResponseValue(PayInfoEntity data) {
            this.result = data;
       }
    }

    public static final class RequestValues implements UseCase.RequestValues {
        public Params params;

        public RequestValues(Params params) {
            this.params = params;
        }

        /**
         * Each string field becomes a request parameter of the same name, except token, which is
         * sent in the Authorization header. channel holds the caller's numeric channel as text, so
         * 1 becomes "1".
         */
        public static class Params {
            public String oid;
            public String channel;
            public String scene;
            public String token;
        }
    }
}
