/*
 * Shows a web page under a title, both taken from the intent's WEB_TITLE and WEB_URL extras. The
 * title goes into tv_center_title and the URL is loaded once in onCreate. The /web/common route
 * lets other modules open it through ARouter with those two extras.
 */
package com.alvobex.passport.presentation.view.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alvobex.passport.R;

import pass.uniform.custom.constants.LoginPanelConstants;

/**
 * The agreement page: web_url under the title web_title.
 */
@Route(path = "/web/common")
public class WebCommonActivity extends PassActivity {
    @Override
    protected Object getContentLayout() {
        return R.layout.activity_web_common;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(R.id.tv_center_title)).setText(getIntent().getStringExtra(LoginPanelConstants.WEB_TITLE));
        ((WebView) findViewById(R.id.web_view)).loadUrl(getIntent().getStringExtra(LoginPanelConstants.WEB_URL));
    }
}
