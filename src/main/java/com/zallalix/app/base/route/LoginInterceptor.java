/*
 * An ARouter interceptor that holds back routes marked as needing login until the user signs in.
 * process looks for the marker in the URI query and then in the extras, saves the blocked request
 * in the pending fields, asks PassportManager for a login with GO_CONTINUE_ROUTE, and interrupts.
 * onEvent, subscribed in init, replays the saved request when EVENT_LOGIN carries that same code,
 * and the replay passes through process again, now logged in. Only the most recent blocked request
 * is kept.
 */
package com.zallalix.app.base.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;

import component.event.EventDispatcher;
import component.event.EventListener;
import component.event.EventMessage;

import service.passport.PassportManager;

import uniform.custom.constants.EventConstants;
import uniform.custom.constants.PassportConstants;

@Interceptor(name = "登录状态验证", priority = 1)
public class LoginInterceptor implements IInterceptor,EventListener {

    private final String loginCheckValue = "1";
    private final String loginCheckKey = "check_login";
    private Uri    pendingUri;
    private String pendingPath;
    private Bundle pendingExtras;

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // completion resolves the route first, so the URI, path and extras read below are filled
        // in.
        LogisticsCenter.completion(postcard);

        Uri uri = postcard.getUri();
        if (uri != null){
            // Only the query value "1" counts; any other value, or a missing parameter, falls
            // through to the extras check.
            if (loginCheckValue.equals(uri.getQueryParameter(loginCheckKey)) && !PassportManager.getInstance().isLogin()){
                pendingUri = uri;
                // 3145731: 登录完成后由本拦截器继续跳转的请求码
                PassportManager.getInstance().addLoginListener(true, PassportConstants.GO_CONTINUE_ROUTE);
                callback.onInterrupt(new Throwable("未登录"));
                return;
            }
        }

        Bundle extras = postcard.getExtras();
        if (extras != null) {
            String checkLoginValue = extras.getString(loginCheckKey);
            // The marker may be the string "1" or any non-zero int; Bundle returns null or 0 when
            // the key holds the other type, so the read that does not match fails quietly.
            int  checkLoginFlag  =extras.getInt(loginCheckKey,0);
            if (loginCheckValue.equals(checkLoginValue) || checkLoginFlag != 0) {
                if (!PassportManager.getInstance().isLogin()) {
                    // The copy keeps the saved extras apart from the postcard's bundle, and
                    // clearing pendingUri makes onEvent take the path branch.
                    pendingExtras = (Bundle) extras.clone();
                    pendingPath = postcard.getPath();
                    pendingUri = null;
                    PassportManager.getInstance().addLoginListener(true, PassportConstants.GO_CONTINUE_ROUTE);
                    callback.onInterrupt(new Throwable("未登录"));
                    return;
                }
            }
        }

        // 其他请求，放行验证
        callback.onContinue(postcard);
    }

    @Override
    public void init(Context context) {
        EventDispatcher.getInstance().subscribe(EventConstants.EVENT_LOGIN,this);
    }

    @Override
    public void onEvent(EventMessage msg) {
        if (msg.getType() == EventConstants.EVENT_LOGIN && msg.getData() != null && (int) msg.getData() == PassportConstants.GO_CONTINUE_ROUTE){
            //登录回调
            if (pendingUri != null){
                ARouter.getInstance().build(pendingUri).navigation();
            }else if (!TextUtils.isEmpty(pendingPath)){
                ARouter.getInstance().build(pendingPath).with(pendingExtras).navigation();

            }
        }
    }
}
