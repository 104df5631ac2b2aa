/*
 * Hosts the invite-code login screen. It wires the WebrtcLoginUI from the layout to an
 * EntrancePresenterImp and to a DefaultInviteCodeAuthInfoImp, which carries presenter results back
 * to that view.
 */
package com.dorbevex.webrtc_1vn.activity.login;

import android.app.Activity;
import android.os.Bundle;

import com.dorbevex.webrtc_1vn.R;
import com.dorbevex.webrtc_1vn.callback.Entrance;

public class WebrtcInputInviteCodeActivity extends Activity{
    private WebrtcLoginUI loginUI;
    private Entrance.Presenter presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_layout);
        init();
    }

    private void init() {
        loginUI = findViewById(R.id.login_ui_w);
        setLoginUI();
    }

    private void setLoginUI() {
            presenter = new EntrancePresenterImp(this);
            DefaultInviteCodeAuthInfoImp defaultAuthInfo = new DefaultInviteCodeAuthInfoImp();
            defaultAuthInfo.setActivity(this);
            defaultAuthInfo.setViewCallback(loginUI);
            // The contract view is set before the enter listener is installed, so no press can
            // reach the presenter while its results would still be dropped.
            presenter.setContractView(defaultAuthInfo);
            loginUI.setIenterRoom(new WebrtcLoginUI.EnterRoom() {
            @Override
            public void enterRoom() {
                // Reads the invite code and nickname at press time, so each press sends a new
                // request with the current input.
                presenter.getRoomInfo(loginUI.getInviteCode(), loginUI.getNickName());
            }

            @Override
            public void logoutRoom() {
                finish();
            }
        });
    }
}
