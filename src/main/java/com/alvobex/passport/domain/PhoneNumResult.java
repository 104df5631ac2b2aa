/*
 * Declares a use case over LoginRepository with an empty request type and a response that wraps a
 * PhoneNum from the data model.
 */
package com.alvobex.passport.domain;

import com.alvobex.passport.data.model.PhoneNum;
import com.alvobex.passport.data.repository.LoginRepository;

import component.struct.executor.UseCase;

public class PhoneNumResult extends UseCase<PhoneNumResult.RequestValues, PhoneNumResult.ResponseValue> {

    private final LoginRepository loginRepository;

    public PhoneNumResult(LoginRepository loginRepository) {
        this.loginRepository = loginRepository;
    }

    @Override
    protected void executeUseCase(final RequestValues requestValues) {
    }

    public static final class RequestValues implements UseCase.RequestValues {

    }

    /**
     * Public field, so the receiver reads the PhoneNum directly. The constructor stores whatever
     * it is given, null included.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        public PhoneNum phoneNum;

        public ResponseValue(PhoneNum phoneNum) {
            this.phoneNum = phoneNum;
        }

    }
}
