/*
 * Developer screen that lists the server and city hosts stored in the zgxt_sp_common_config
 * preferences and lets the user switch PassportInstance between online and offline, showing the
 * hosts again after each switch.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvobex.passport.PassportInstance;
import com.alvobex.passport.R;

import component.toolkit.utils.SPUtils;

/**
 * Passport developer page (PassportInstance.gotoPassportLog): shows the hosts in use and switches
 * them to the online or offline environment.
 */
@Route(path = "/pass/develop/change_environment")
public class PassEnvironmentActivity extends PassActivity implements View.OnClickListener {
    @Override
    protected Object getContentLayout() {
        return R.layout.activity_pass_environment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.tv_online).setOnClickListener(this);
        findViewById(R.id.tv_offline).setOnClickListener(this);
        showHosts();
    }

    private void showHosts() {
        // Missing keys read as empty strings, so an unset host shows as a blank line.
        SPUtils sp = SPUtils.getInstance("zgxt_sp_common_config");
        ((TextView) findViewById(R.id.tv_host)).setText(sp.getString("server_host_address", "") + "\n"
                + sp.getString("city_host_address", ""));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_online) {
            PassportInstance.getInstance().setOnlineUrl();
        } else {
            PassportInstance.getInstance().setOffLineUrl();
        }
        showHosts();
    }
}
