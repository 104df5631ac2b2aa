/*
 * Implements AppDataSource by sending each call, with the same arguments, to the delegate set in
 * the constructor. It adds no state, threading or error handling, so results reach the caller's
 * listener exactly as the delegate reports them.
 */
package com.zallalix.app.main.data.repository2;

import com.zallalix.app.main.data.repository.MainDataSource;
import com.zallalix.app.main.usecase.GuideUseCase;
import com.zallalix.app.main.usecase.WelcomeUseCase;

/**
 * Passes every call on to the wrapped data source.
 */
public class ForwardingDataSource implements AppDataSource {

    /**
     * Assigned only in the constructor. If null is passed in, every method throws
     * NullPointerException on its first call.
     */
    private AppDataSource delegate = null;

    public ForwardingDataSource(AppDataSource delegate) {
        this.delegate = delegate;
    }

    @Override
    public void fetchWelcome(WelcomeUseCase.WelcomeRequest.WelcomeParams params, WelcomeResultListener listener) {
        // Same listener instance is handed on, so callbacks are not wrapped or reordered.
        delegate.fetchWelcome(params, listener);
    }

    @Override
    public void fetchGuide(GuideUseCase.GuideRequest.GuideParams params, GuideResultListener listener) {
        delegate.fetchGuide(params, listener);
    }

    @Override
    public void fetchCommonDialog(String current_version_code, String device_id, MainDataSource.DialogCallback callback) {
        // Argument order matches the interface: the version code comes first, then the device id.
        delegate.fetchCommonDialog(current_version_code, device_id, callback);
    }

    @Override
    public void submitForm(String grade, String phone, MainDataSource.SubmitCallback callback) {
        delegate.submitForm(grade, phone, callback);
    }

    @Override
    public void fetchCommonResult(String type, MainDataSource.RecordCallback callback) {
        delegate.fetchCommonResult(type, callback);
    }

    @Override
    public void fetchGradeUpdate(String grade, MainDataSource.GradeUpdateCallback callback) {
        delegate.fetchGradeUpdate(grade, callback);
    }
}
