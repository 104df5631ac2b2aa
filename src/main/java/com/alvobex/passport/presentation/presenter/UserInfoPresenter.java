/*
 * Loads the user index data for a user-info screen. requestUserIndex sends an empty request
 * through the shared UseCaseHandler, and the callback gives the view either indexBean or the
 * exception message, unless onDestroy has already cleared the view.
 */
package com.alvobex.passport.presentation.presenter;

import com.alvobex.passport.domain.UserIndexResult;
import com.alvobex.passport.presentation.view.panel.UserInfoView;

import component.struct.executor.UseCase;
import component.struct.executor.UseCaseHandler;

public class UserInfoPresenter {
    private UserInfoView userInfoView;
    private UseCaseHandler mUseCaseHandler;
    private UserIndexResult indexResult;

    public UserInfoPresenter(UserInfoView userInfoView, UseCaseHandler mUseCaseHandler, UserIndexResult indexResult) {
        this.userInfoView = userInfoView;
        this.mUseCaseHandler = mUseCaseHandler;
        this.indexResult = indexResult;
    }

    /**
     * Can be called repeatedly. Each call builds fresh request values and a fresh callback, and
     * each outcome reaches the view separately.
     */
    public void requestUserIndex() {
        mUseCaseHandler.execute(indexResult,
                new UserIndexResult.RequestValues(),
                new UseCase.UseCaseCallback<UserIndexResult.ResponseValue>() {
                    @Override
                    public void onSuccess(UserIndexResult.ResponseValue response) {
                        if (userInfoView != null) {
                            userInfoView.requestUserIndexSuccess(response.indexBean);
                        }
                    }

                    @Override
                    public void onError(Exception exception) {
                        if (userInfoView != null) {
                            userInfoView.requestError(exception.getMessage());
                        }
                    }
                });
    }

    /**
     * Leaves indexResult and the handler in place and only cuts off delivery to the view.
     */
    public void onDestroy() {
        userInfoView = null;
    }

}
