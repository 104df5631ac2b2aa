/*
 * Shows the privacy agreement as a web page reached at a router path, and records the user's
 * consent. Route extras are injected into its fields at the start of initContent, and the base web
 * activity reads them through the overridden getters. A script call whose handler matches the
 * agreement bridge's name goes to that bridge, which calls onAgreed. Consent is then stored in
 * shared preferences, and the user is sent to the guide page on first entry or to the root page
 * otherwise.
 */
package com.zallalix.app.agreement;

import android.content.Intent;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.zallalix.app.agreement.bridge.AgreementBridge;
import com.zallalix.app.agreement.contract.AgreementView;

import component.toolkit.utils.SPUtils;

import service.extension.web.BaseWebActivity;

/**
 * 隐私政策
 */
@Route(path = "/privacy/agreement")
public class PrivacyAgreementActivity extends BaseWebActivity implements AgreementView {
    private String logTag = "PrivacyAgreementActivity";

    @Autowired(name = "title")
    protected String pageTitle;

    @Autowired(name = "url")
    protected String pageUrl;

    @Autowired(name = "refresh")
    protected boolean needRefresh;

    @Autowired(name = "login")
    protected boolean needLogin;

    @Autowired(name = "share")
    protected boolean shareable;

    @Autowired(name = "hideheader")
    protected boolean hideHeader = false;

    @Autowired(name = "is_display_back")
    protected boolean displayBack = false;


    @Override
    protected String getTitleText() {
        return pageTitle;
    }

    @Override
    protected boolean hasShareButton() {
        return shareable;
    }

    @Override
    protected boolean hasHeader() {
        return hideHeader;
    }

    @Override
    protected boolean isRefreshAllowed() {
        return needRefresh;
    }

    @Override
    protected String getUrl2() {
        return pageUrl;
    }

    @Override
    protected void initContent(Intent intent) {
        // Fields are filled here, before the base initContent runs; until then the getters return
        // null or false.
        ARouter.getInstance().inject(this);
        super.initContent(intent);
    }

    @Override
    protected String getHeadColor() {
        return null;
    }

    @Override
    public String onExtraBridge(final String handler, final String action, final boolean isSync, final String callbackId, final String callbackFunction, final JSONObject params) {
        try {
            if (AgreementBridge.HANDLE_NAME.equals(handler)) {
                // Invokes the bridge's static handle method reflectively and returns its String to
                // the page. An unknown action gives null, which is returned without reaching the
                // base handler. If the method lookup failed, HANDLE_METHOD is null and invoke
                // throws; the exception is caught and the call falls through to super.
                return (String) AgreementBridge.HANDLE_METHOD.invoke(null, action, isSync, callbackId, callbackFunction, params, PrivacyAgreementActivity.this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onExtraBridge(handler, action, isSync, callbackId, callbackFunction, params);
    }

    @Override
    public boolean isLeftButtonHidden() {
        // The back button is hidden unless the is_display_back extra was true.
        return !displayBack;
    }

    @Override
    public void onAgreed() {
        SPUtils.getInstance("zgxt_sp_common_config").putBoolean("is_agree_privacy_agreement", true);

        // first_entry_app defaults to true, so a missing key counts as a first entry. It is set to
        // false before navigating, so the guide page opens only once.
        if (SPUtils.getInstance("zgxt_sp_common_config").getBoolean("first_entry_app", true)) {
            SPUtils.getInstance("zgxt_sp_common_config").putBoolean("first_entry_app", false);
            ARouter.getInstance().build("/guide/page").navigation(this);
        } else {
            ARouter.getInstance().build("/root/page").navigation(this);
        }

        // Closes the agreement page after the next page has been started.
        finish();
    }

    @Override
    public void onBackClicked() {
        super.onBackClicked();
        finish();
    }
}
